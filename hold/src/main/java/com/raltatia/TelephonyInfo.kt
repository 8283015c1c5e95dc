/*
 * Reads radio, SIM and data-connection facts from TelephonyManager and related system services,
 * returning null or a fallback when the API level, a permission or a system feature rules a value
 * out. Cell-level getters all go through cellsInfo(), which asks the CellInfoProvider for its
 * cached list. The companion helpers then pick the first registered cell of one technology and
 * expose its identity or signal strength. Each getter does its own lookup, so two getters can see
 * different lists if the provider's cache changes between calls. Service-state values come from
 * ServiceStateHolder, and the network type can come from NetworkStateRepository when phone
 * permissions are missing.
 */
package com.raltatia

import android.content.ContentResolver
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthWcdma
import android.telephony.NetworkRegistrationInfo
import android.telephony.TelephonyManager

import java.util.Locale
import java.util.regex.Pattern

/**
 * telephonyManager and serviceStateHolder are nullable, and every read through them uses safe
 * calls, so a missing service gives null instead of a crash. subscriptionId is used by apnName
 * below API 30 and returned by telephonySubscriptionId there.
 */
internal class TelephonyInfo(
    private val deviceSdk: DeviceSdk,
    private val parentApplication: DeviceInfo2,
    private val telephonyManager: TelephonyManager?,
    private val permissionChecker: PermissionChecker,
    private val telephonySubscriptions: TelephonySubscriptions,
    private val serviceStateHolder: ServiceStateHolder?,
    private val networkStateRepository: NetworkStateRepository,
    private val networkGenerationChecker: NetworkTypeResolver,
    private val cellsInfoRepository: CellInfoProvider,
    private val subscriptionId: Int,
    private val cellConfig: CellConfig,
    private val contentResolver: ContentResolver,
    private val packageManager: PackageManager,
    private val connectivityManager: ConnectivityManager,
) {

    /**
     * Matches any of three spellings of the carrier aggregation flag followed by "=" and true or
     * false, with optional spaces around "="; for "mIsUsingCarrierAggregation = true", group 1 is
     * the name and group 2 is "true".
     */
    internal val carrierAggregationPattern: Pattern =
        Pattern.compile("(mIsUsingCarrierAggregation|isUsingCarrierAggregation|IsUsingCarrierAggregation)\\s*=\\s*(true|false)")

    /**
     * Every GSM identity getter re-reads the cell list and returns null when no registered GSM
     * cell is present.
     */
    fun gsmCid(): Int? = registeredGsmIdentity(cellsInfo())?.cid

    fun gsmLac(): Int? = registeredGsmIdentity(cellsInfo())?.lac

    fun gsmMcc(): Int? = registeredGsmIdentity(cellsInfo())?.mcc

    fun gsmMnc(): Int? = registeredGsmIdentity(cellsInfo())?.mnc

    /**
     * arfcn and bsic are read only from API 24; below that they are null even when a registered
     * GSM cell exists.
     */
    fun gsmArfcn(): Int? = if (deviceSdk.isApi24Plus()) {
        registeredGsmIdentity(cellsInfo())?.arfcn
    } else {
        null
    }

    fun gsmBsic(): Int? = if (deviceSdk.isApi24Plus()) {
        registeredGsmIdentity(cellsInfo())?.bsic
    } else {
        null
    }

    /**
     * Signal values come from the same first registered GSM cell that the identity getters use.
     */
    fun gsmLevel(): Int? = registeredGsmSignal(cellsInfo())?.level

    fun gsmDbm(): Int? = registeredGsmSignal(cellsInfo())?.dbm

    fun gsmAsuLevel(): Int? = registeredGsmSignal(cellsInfo())?.asuLevel

    /**
     * All CDMA and EVDO signal getters return null unless a registered CDMA cell is in the list.
     */
    fun cdmaLevel(): Int? = registeredCdmaSignal(cellsInfo())?.cdmaLevel

    fun cdmaAsuLevel(): Int? = registeredCdmaSignal(cellsInfo())?.asuLevel

    fun cdmaDbm(): Int? = registeredCdmaSignal(cellsInfo())?.cdmaDbm

    fun cdmaEcio(): Int? = registeredCdmaSignal(cellsInfo())?.cdmaEcio

    fun cdmaEvdoDbm(): Int? = registeredCdmaSignal(cellsInfo())?.evdoDbm

    fun cdmaEvdoEcio(): Int? = registeredCdmaSignal(cellsInfo())?.evdoEcio

    fun cdmaEvdoLevel(): Int? = registeredCdmaSignal(cellsInfo())?.evdoLevel

    fun cdmaEvdoSnr(): Int? = registeredCdmaSignal(cellsInfo())?.evdoSnr

    /**
     * Unlike the other getters, these checks count any cell of the type, registered or not.
     */
    fun hasCdmaCell(): Boolean = cellsInfo().any { it is CellInfoCdma }

    fun hasGsmCell(): Boolean = cellsInfo().any { it is CellInfoGsm }

    fun hasLteCell(): Boolean = cellsInfo().any { it is CellInfoLte }

    fun hasWcdmaCell(): Boolean = cellsInfo().any { it is CellInfoWcdma }

    /**
     * LTE identity fields come from the first registered LTE cell; they are null when there is
     * none.
     */
    fun lteCi(): Int? = registeredLteIdentity(cellsInfo())?.ci

    fun ltePci(): Int? = registeredLteIdentity(cellsInfo())?.pci

    fun lteTac(): Int? = registeredLteIdentity(cellsInfo())?.tac

    fun lteLevel(): Int? = registeredLteSignal(cellsInfo())?.level

    fun lteDbm(): Int? = registeredLteSignal(cellsInfo())?.dbm

    fun lteAsuLevel(): Int? = registeredLteSignal(cellsInfo())?.asuLevel

    /**
     * Timing advance is read from the LTE signal strength object, not from the identity.
     */
    fun lteTimingAdvance(): Int? = registeredLteSignal(cellsInfo())?.timingAdvance

    fun lteMcc(): Int? = registeredLteIdentity(cellsInfo())?.mcc

    fun lteMnc(): Int? = registeredLteIdentity(cellsInfo())?.mnc

    fun lteEarfcn(): Int? = if (deviceSdk.isApi24Plus()) {
        registeredLteIdentity(cellsInfo())?.earfcn
    } else {
        null
    }

    /**
     * rsrq and rssnr are gated at API 34 here; below it they are null even with a registered LTE
     * cell.
     */
    fun lteRsrq(): Int? = if (deviceSdk.isApi34Plus()) {
        registeredLteSignal(cellsInfo())?.rsrq
    } else {
        null
    }

    fun lteRssnr(): Int? = if (deviceSdk.isApi34Plus()) {
        registeredLteSignal(cellsInfo())?.rssnr
    } else {
        null
    }

    // With no configured range, any NR cell counts
    fun nrArfcnInRange(): Boolean = cellsInfo().any {
        // The API check comes first inside the lambda, so below API 33 every element fails and the
        // result is false. The is-check must precede the cast on the next branch, because && stops
        // before a non-NR cell reaches it. Both bounds are inclusive: with min 600000 and max
        // 700000, a cell at 632628 counts. When only one bound is zero, for example min 0 and max
        // 500000, it is treated as a real range.
        deviceSdk.isApi33Plus() && it is CellInfoNr && if (cellConfig.nrCellMinNrarfcn == 0L && cellConfig.nrCellMaxNrarfcn == 0L) {
            true
        } else {
            val cellIdentity = it.cellIdentity as CellIdentityNr

            cellConfig.nrCellMinNrarfcn <= cellIdentity.nrarfcn && cellIdentity.nrarfcn <= cellConfig.nrCellMaxNrarfcn
        }
    }

    /**
     * CDMA identity values are the raw ints from the first registered CDMA cell.
     */
    fun cdmaBasestationId(): Int? = registeredCdmaIdentity(cellsInfo())?.basestationId

    fun cdmaLatitude(): Int? = registeredCdmaIdentity(cellsInfo())?.latitude

    fun cdmaLongitude(): Int? = registeredCdmaIdentity(cellsInfo())?.longitude

    fun cdmaNetworkId(): Int? = registeredCdmaIdentity(cellsInfo())?.networkId

    fun cdmaSystemId(): Int? = registeredCdmaIdentity(cellsInfo())?.systemId

    fun wcdmaCid(): Int? = registeredWcdmaIdentity(cellsInfo())?.cid

    fun wcdmaLac(): Int? = registeredWcdmaIdentity(cellsInfo())?.lac

    fun wcdmaMcc(): Int? = registeredWcdmaIdentity(cellsInfo())?.mcc

    fun wcdmaMnc(): Int? = registeredWcdmaIdentity(cellsInfo())?.mnc

    fun wcdmaPsc(): Int? = registeredWcdmaIdentity(cellsInfo())?.psc

    /**
     * uarfcn is read only from API 24; the other WCDMA identity fields have no gate.
     */
    fun wcdmaUarfcn(): Int? = if (deviceSdk.isApi24Plus()) {
        registeredWcdmaIdentity(cellsInfo())?.uarfcn
    } else {
        null
    }

    fun wcdmaDbm(): Int? = registeredWcdmaSignal(cellsInfo())?.dbm

    fun wcdmaLevel(): Int? = registeredWcdmaSignal(cellsInfo())?.level

    fun wcdmaAsuLevel(): Int? = registeredWcdmaSignal(cellsInfo())?.asuLevel

    /**
     * Both the phone numbers permission and a READY SIM are required; if either is missing the
     * result is null.
     */
    fun groupIdLevel1(): String? = if (
        permissionChecker.hasReadPhoneNumbersPermission() &&
        telephonyManager?.simState == TelephonyManager.SIM_STATE_READY
    ) {
        telephonyManager?.groupIdLevel1
    } else {
        null
    }

    /**
     * Branch order decides the source. With the parent's API 29 flag, an API 33+ device and
     * neither permission, the repository answers. With API 30+ and a permission, the answer is
     * dataNetworkType; otherwise it is the legacy networkType. Any null result becomes
     * NETWORK_TYPE_UNKNOWN, so this never returns null.
     */
    fun networkType(): Int {
        val hasRequiredPermission = permissionChecker.hasReadPhoneNumbersPermission() ||
            permissionChecker.hasPhoneStatePermission()

        return when {
            parentApplication.isApi29Plus && deviceSdk.isApi33Plus() && !hasRequiredPermission ->
                networkStateRepository.currentNetworkType()
            deviceSdk.isApi30Plus() && hasRequiredPermission -> telephonyManager?.dataNetworkType
            else -> telephonyManager?.networkType
        } ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
    }

    /**
     * Phone state permission is enough at any API level, while the phone numbers permission counts
     * only from API 24.
     */
    fun voiceNetworkType(): Int? = when {
        telephonyManager == null -> null
        permissionChecker.hasPhoneStatePermission() -> telephonyManager.voiceNetworkType
        permissionChecker.hasReadPhoneNumbersPermission() && deviceSdk.isApi24Plus() ->
            telephonyManager.voiceNetworkType
        else -> null
    }

    /**
     * Carrier id name needs API 29; the specific carrier id name below needs API 33.
     */
    fun simCarrierIdName(): String? = if (deviceSdk.isApi29Plus()) {
        telephonyManager?.simCarrierIdName as String?
    } else {
        null
    }

    fun simSpecificCarrierIdName(): String? = if (deviceSdk.isApi33Plus()) {
        telephonyManager?.simSpecificCarrierIdName as String?
    } else {
        null
    }

    fun simCarrierId(): Int? = if (deviceSdk.isApi29Plus()) {
        telephonyManager?.simCarrierId
    } else {
        null
    }

    fun simSpecificCarrierId(): Int? = if (deviceSdk.isApi33Plus()) {
        telephonyManager?.simSpecificCarrierId
    } else {
        null
    }

    /**
     * A null manager or an empty list gives null. ["310260","310410"] becomes "[310260,310410]",
     * and any exception while reading also gives null.
     */
    fun equivalentHomePlmns(): String? {
        return try {
            if (deviceSdk.isApi28Plus() && permissionChecker.hasReadPhoneNumbersPermission()) {
                telephonyManager?.equivalentHomePlmns.orEmpty()
                    .takeIf { it.isNotEmpty() }
                    ?.joinToString(",", "[", "]")
            } else {
                null
            }
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * A null manager is treated as SIM_STATE_UNKNOWN, so it returns null like an absent SIM does.
     */
    fun apnName(): String? = when (telephonyManager?.simState ?: TelephonyManager.SIM_STATE_UNKNOWN) {
        TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_UNKNOWN -> null
        else -> {
            // From API 30 the APN is the active network's extra info. Below that, it is read from
            // the preferred-APN row of this subscription.
            val apn = if (deviceSdk.isApi30Plus()) {
                connectivityManager.activeNetworkInfo?.extraInfo
            } else {
                val subId = subscriptionId
                if (subId > -1) {
                    val subIdString = String.format(Locale.ENGLISH, "subId/%d", subId)
                    val uri: Uri = Uri.withAppendedPath(Uri.parse("content://telephony/carriers/preferapn"), subIdString)

                    // use closes the cursor on every path, and a null cursor falls through to
                    // null.
                    contentResolver.query(uri, arrayOf("apn"), null, null, null).use {
                        if (it?.moveToFirst() == true) {
                            it.getString(it.getColumnIndex("apn"))
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
            }
            // An empty APN string is reported as null; null stays null.
            apn.takeUnless { it?.isEmpty() == true }
        }
    }

    /**
     * From API 35 the code is read only on devices with the CDMA telephony feature. On API 33 and
     * 34 it is read unconditionally, and below 33 it is null.
     */
    fun manufacturerCode(): String? = when {
        deviceSdk.isApi35Plus() && packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA) ->
            telephonyManager?.manufacturerCode
        !deviceSdk.isApi35Plus() && deviceSdk.isApi33Plus() ->
            telephonyManager?.manufacturerCode

        else -> null
    }

    fun typeAllocationCode(): String? = if (deviceSdk.isApi33Plus()) {
        telephonyManager?.typeAllocationCode
    } else {
        null
    }

    fun activeModemCount(): Int? = if (deviceSdk.isApi30Plus()) {
        telephonyManager?.activeModemCount
    } else {
        null
    }

    /**
     * Returns NO_SIM_SUBSCRIPTIONS (-1), not 0, when multi-SIM is unsupported or the manager is
     * null.
     */
    fun phoneCount(): Int {
        return if (deviceSdk.supportsMultiSim()) {
            telephonyManager?.phoneCount ?: NO_SIM_SUBSCRIPTIONS
        } else {
            NO_SIM_SUBSCRIPTIONS
        }
    }

    fun supportedModemCount(): Int? = if (deviceSdk.isApi30Plus()) {
        telephonyManager?.supportedModemCount
    } else {
        null
    }

    /**
     * Gated on Build.VERSION directly rather than deviceSdk; the capability is passed by name as a
     * string.
     */
    fun slicingConfigSupported(): Boolean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        try {
            telephonyManager?.isRadioInterfaceCapabilitySupported(
                "CAPABILITY_SLICING_CONFIG_SUPPORTED",
            )
        } catch (ex: IllegalStateException) {
            // Telephony service may be unavailable
            null
        }
    } else {
        null
    }

    fun disabledDataReasons(): String? {
        // Nothing is read below API 31; there phone state permission is enough, and phone numbers
        // or SMS permission count only from API 28, since && binds tighter than ||.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (permissionChecker.hasPhoneStatePermission() ||
            (permissionChecker.hasReadPhoneNumbersPermission() || permissionChecker.hasReadSmsPermission()) &&
            deviceSdk.isApi28Plus())
        ) {
            try {
                // Keeps the codes for which data is not enabled. A null manager counts as enabled,
                // so the result is "[]". If the codes are [a, b] and only b is disabled, the
                // result is "[b]".
                TelephonyCapabilityCodes.disabledDataReasonsCodesToReport.filterNot {
                    telephonyManager?.isDataEnabledForReason(it) ?: true
                }.toString()
            } catch (e: IllegalStateException) {
                // Telephony service may be unavailable
                null
            }
        } else {
            null
        }
    }

    /**
     * Needs both API 28 and the FEATURE_TELEPHONY_DATA system feature; otherwise null.
     */
    fun dataCapable(): Boolean? = if (deviceSdk.isApi28Plus() &&
        packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_DATA)
    ) {
        telephonyManager?.isDataCapable
    } else {
        null
    }

    /**
     * Any one of the three permissions suffices, but only from API 34.
     */
    fun dataEnabled(): Boolean? = if ((permissionChecker.hasReadPhoneNumbersPermission() ||
            permissionChecker.hasPhoneStatePermission() ||
            permissionChecker.hasReadSmsPermission()) &&
        deviceSdk.isApi34Plus()
    ) {
        telephonyManager?.isDataEnabled
    } else {
        null
    }

    /**
     * Same permission rule as dataEnabled, gated at API 31 through Build.VERSION instead of
     * deviceSdk.
     */
    fun dataConnectionAllowed(): Boolean? = if ((permissionChecker.hasPhoneStatePermission() ||
            permissionChecker.hasReadPhoneNumbersPermission() ||
            permissionChecker.hasReadSmsPermission()) &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    ) {
        telephonyManager?.isDataConnectionAllowed
    } else {
        null
    }

    /**
     * Connection status of the first registered LTE cell; null when there is no such cell or the
     * device is below API 29.
     */
    fun lteConnectionStatus(): Int? {
        return if (deviceSdk.isApi29Plus() && deviceSdk.isApi29Plus()) {
            cellsInfo().firstOrNull { it is CellInfoLte && it.isRegistered }
                ?.let { (it as CellInfoLte).cellConnectionStatus }
        } else {
            null
        }
    }

    /**
     * Checks each listed capability in order. On full success it returns the list as a string,
     * which may be "[]". If Telephony throws partway, it keeps what was gathered, or returns null
     * if nothing was.
     */
    fun premiumCapabilities(): String? {
        return if (deviceSdk.isApi36Plus() && permissionChecker.hasPhoneStatePermission()) {
            val capabilities = mutableListOf<Int>()
            try {
                for (capability in TelephonyCapabilityCodes.premiumCapabilities) {
                    if (telephonyManager?.isPremiumCapabilityAvailableForPurchase(capability) == true) {
                        capabilities.add(capability)
                    }
                }
                capabilities.toString()
            } catch (e: IllegalStateException) {
                // Report whatever was collected before Telephony failed
                e.message
                capabilities.takeIf { it.isNotEmpty() }?.toString()
            }
        } else {
            null
        }
    }

    /**
     * Each helper returns data from the first registered cell of its type, so the order of the
     * provider's list decides between several registered cells. Each returns null when none is
     * registered.
     */
    companion object {

        /**
         * Returned by phoneCount when the count cannot be read.
         */
        const val NO_SIM_SUBSCRIPTIONS = -1

        fun registeredWcdmaSignal(cellsInfo: List<CellInfo>): CellSignalStrengthWcdma? {
            return cellsInfo.firstOrNull { it is CellInfoWcdma && it.isRegistered }
                ?.let { (it as CellInfoWcdma).cellSignalStrength }
        }

        fun registeredCdmaSignal(cellsInfo: List<CellInfo>): CellSignalStrengthCdma? {
            return cellsInfo.firstOrNull { it is CellInfoCdma && it.isRegistered }
                ?.let { (it as CellInfoCdma).cellSignalStrength }
        }

        fun registeredLteSignal(cellsInfo: List<CellInfo>): CellSignalStrengthLte? {
            return cellsInfo.firstOrNull { it is CellInfoLte && it.isRegistered }
                ?.let { (it as CellInfoLte).cellSignalStrength }
        }

        fun registeredGsmSignal(cellsInfo: List<CellInfo>): CellSignalStrengthGsm? {
            return cellsInfo.firstOrNull { it is CellInfoGsm && it.isRegistered }
                ?.let { (it as CellInfoGsm).cellSignalStrength }
        }

        fun registeredGsmIdentity(cellsInfo: List<CellInfo>): CellIdentityGsm? {
            return cellsInfo.firstOrNull { it is CellInfoGsm && it.isRegistered }
                ?.let { (it as CellInfoGsm).cellIdentity }
        }

        fun registeredLteIdentity(cellsInfo: List<CellInfo>): CellIdentityLte? {
            return cellsInfo.firstOrNull { it is CellInfoLte && it.isRegistered }
                ?.let { (it as CellInfoLte).cellIdentity }
        }

        fun registeredCdmaIdentity(cellsInfo: List<CellInfo>): CellIdentityCdma? {
            return cellsInfo.firstOrNull { it is CellInfoCdma && it.isRegistered }
                ?.let { (it as CellInfoCdma).cellIdentity }
        }

        fun registeredWcdmaIdentity(cellsInfo: List<CellInfo>): CellIdentityWcdma? {
            return cellsInfo.firstOrNull { it is CellInfoWcdma && it.isRegistered }
                ?.let { (it as CellInfoWcdma).cellIdentity }
        }
    }

    /**
     * Below API 29 this is null. Otherwise an array of 20000 and 10000 is rendered as "[20000,
     * 10000]", and a missing holder or state gives null.
     */
    fun cellBandwidths(): String? = if (!deviceSdk.isApi29Plus()) {
        null
    } else {
        serviceStateHolder?.serviceState?.cellBandwidths?.contentToString()
    }

    /**
     * takeIf is applied after the state is read, so below API 30, or with no holder or state, the
     * result is an empty list, never null.
     */
    fun networkRegistrationInfos(): List<NetworkRegistrationInfo> = (serviceStateHolder?.serviceState)
        ?.takeIf { deviceSdk.isApi30Plus() }?.networkRegistrationInfoList
        .orEmpty()

    /**
     * From API 30 the manager's own subscription id is used, which is null if the manager is
     * missing; below that the constructor's subscriptionId is returned.
     */
    fun telephonySubscriptionId(): Int? = if (deviceSdk.isApi30Plus()) {
        telephonyManager?.subscriptionId
    } else {
        subscriptionId
    }

    /**
     * Hands the manager to the provider on every call; the provider decides whether its cached
     * list is reused.
     */
    private fun cellsInfo() = cellsInfoRepository.getCachedCellInfo(telephonyManager)
}
