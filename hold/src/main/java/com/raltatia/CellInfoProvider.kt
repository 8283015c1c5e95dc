/*
 * Reads the device's cell information from a TelephonyManager, caches it per key from CellInfoKeys
 * for a configured freshness window, and turns the first registered cell into a
 * CellIdentityRecord. getRegisteredCellIdentity reads through getCachedCellInfo. That method
 * refetches through fetchAllCellInfo when an entry is missing or stale, then records the result
 * with storeCellInfo. Both cache methods lock on the instance, so the two maps are only read or
 * written under that lock.
 */
package com.raltatia

import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

class CellInfoProvider(
    private val deviceSdk: DeviceSdk,
    private val parentApplication: DeviceInfo2,
    private val permissionChecker: PermissionChecker,
    private val cellInfoUpdaterFactory: CellInfoUpdaterFactory,
    private val dateTimeRepository: DateTimeRepository,
    cellConfig: CellConfig,
) {
    /**
     * Age limit in milliseconds; an entry whose age reaches this value exactly is already treated
     * as stale.
     */
    private val cacheDurationMillis = cellConfig.freshnessMs
    /**
     * Cell lists and their store times use the same key, and storeCellInfo writes both maps
     * together.
     */
    private val cellInfoCache = HashMap<Int, List<CellInfo>>()
    private val cacheTimestamps = HashMap<Int, Long>()

    /**
     * Takes only the first cell flagged as registered, so any later registered cells are ignored.
     * Returns null when the list is empty, no cell is registered, or the cell type matches no
     * branch. Each return inside with leaves the whole method, not just the when branch.
     */
    fun getRegisteredCellIdentity(tm: TelephonyManager?): CellIdentityRecord? {
        // Identity of the first registered cell in the cached list
        val registered = getCachedCellInfo(tm).firstOrNull { cellInfo -> cellInfo.isRegistered }
        return when {
            // TD-SCDMA and NR cells are only mapped when isApi29Plus holds; otherwise they fall
            // through to else and yield null. The fields inside still check SDK_INT one by one.
            deviceSdk.isApi29Plus() && registered is CellInfoTdscdma -> with(registered.cellIdentity) {
                return CellIdentityRecord(
                    generation = NetworkGeneration.THREE_G,
                    mcc = if (Build.VERSION.SDK_INT >= 28) mccString else null,
                    mnc = if (Build.VERSION.SDK_INT >= 28) mncString else null,
                    lacOrTac = if (Build.VERSION.SDK_INT >= 28) lac else null,
                    psc = null,
                    cid = if (Build.VERSION.SDK_INT >= 28) cid.toLong() else null,
                    bandwidth = null,
                    uarfcn = if (Build.VERSION.SDK_INT >= 29) uarfcn else null,
                    earfcn = if (Build.VERSION.SDK_INT >= 28) cpid else null,
                    uarfcn3g = null,
                    bsic = null,
                )
            }
            deviceSdk.isApi29Plus() && registered is CellInfoNr -> with(registered.cellIdentity as CellIdentityNr) {
                return CellIdentityRecord(
                    generation = NetworkGeneration.FIVE_G,
                    mcc = if (Build.VERSION.SDK_INT >= 29) mccString else null,
                    mnc = if (Build.VERSION.SDK_INT >= 29) mncString else null,
                    lacOrTac = if (Build.VERSION.SDK_INT >= 29) tac else null,
                    psc = if (Build.VERSION.SDK_INT >= 29) pci else null,
                    cid = if (Build.VERSION.SDK_INT >= 29) nci.toLong() else null,
                    bandwidth = null,
                    uarfcn = if (Build.VERSION.SDK_INT >= 29) nrarfcn else null,
                    earfcn = null,
                    uarfcn3g = null,
                    bsic = null,
                )
            }
            // Below API 28 the integer mcc and mnc are turned into text, so a code such as 1
            // becomes "1" with no leading zeros.
            registered is CellInfoLte -> with(registered.cellIdentity) {
                return CellIdentityRecord(
                    generation = NetworkGeneration.FOUR_G,
                    mcc = if (Build.VERSION.SDK_INT >= 28) mccString else mcc.toString(),
                    mnc = if (Build.VERSION.SDK_INT >= 28) mncString else mnc.toString(),
                    lacOrTac = tac,
                    psc = pci,
                    cid = ci.toLong(),
                    bandwidth = if (Build.VERSION.SDK_INT >= 28) bandwidth else null,
                    uarfcn = if (Build.VERSION.SDK_INT >= 24) earfcn else null,
                    earfcn = null,
                    uarfcn3g = null,
                    bsic = null,
                )
            }
            registered is CellInfoWcdma -> with(registered.cellIdentity) {
                return CellIdentityRecord(
                    generation = NetworkGeneration.THREE_G,
                    mcc = if (Build.VERSION.SDK_INT >= 28) mccString else mcc.toString(),
                    mnc = if (Build.VERSION.SDK_INT >= 28) mncString else mnc.toString(),
                    lacOrTac = lac,
                    psc = psc,
                    cid = cid.toLong(),
                    bandwidth = null,
                    uarfcn = if (Build.VERSION.SDK_INT >= 24) uarfcn else null,
                    earfcn = null,
                    uarfcn3g = psc,
                    bsic = null,
                )
            }
            registered is CellInfoGsm -> with(registered.cellIdentity) {
                return CellIdentityRecord(
                    generation = NetworkGeneration.TWO_G,
                    mcc = if (Build.VERSION.SDK_INT >= 28) mccString else mcc.toString(),
                    mnc = if (Build.VERSION.SDK_INT >= 28) mncString else mnc.toString(),
                    lacOrTac = lac,
                    psc = null,
                    cid = cid.toLong(),
                    bandwidth = null,
                    uarfcn = if (Build.VERSION.SDK_INT >= 24) arfcn else null,
                    earfcn = null,
                    uarfcn3g = psc,
                    bsic = if (Build.VERSION.SDK_INT >= 24) bsic else null,
                )
            }
            // CDMA has no MCC. Its system ID fills mnc, its network ID fills lacOrTac and its base
            // station ID fills cid, and the cell counts as TWO_G.
            registered is CellInfoCdma -> with(registered.cellIdentity) {
                return CellIdentityRecord(
                    generation = NetworkGeneration.TWO_G,
                    mcc = null,
                    mnc = systemId.toString(),
                    lacOrTac = networkId,
                    psc = null,
                    cid = basestationId.toLong(),
                    bandwidth = null,
                    uarfcn = null,
                    earfcn = null,
                    uarfcn3g = null,
                    bsic = null,
                )
            }
            else -> null
        }
    }

    /**
     * Builds the list in two steps. First it takes a TelephonyManager snapshot gated by
     * permission. Then, where API 29 and precise location allow, it tries a fresh fetch through a
     * CellInfoFetcher. It never returns null: a null tm, a missing permission or a
     * SecurityException all give an empty list.
     */
    fun fetchAllCellInfo(tm: TelephonyManager?): List<CellInfo> {
        // From API 29 precise location is required; older devices need only the basic permission.
        val hasPermission = if (deviceSdk.isApi29Plus()) {
            permissionChecker.hasPreciseLocation()
        } else {
            permissionChecker.hasBasicPermission()
        }
        var cellInfos = if (hasPermission) {
            try {
                tm?.allCellInfo ?: emptyList()
            } catch (_: SecurityException) {
                emptyList()
            }
        } else {
            emptyList()
        }
        // The fresh fetch needs the device check, the application's own API 29 flag and precise
        // location together.
        if (deviceSdk.isApi29Plus() && parentApplication.isApi29Plus && permissionChecker.hasPreciseLocation()) {
            val factory = cellInfoUpdaterFactory
            // A mode of 0 or a device below API 29 selects DirectCellInfoFetcher; any other mode
            // selects ExecutorCellInfoFetcher.
            val result: CellInfoFetcher = if (factory.deviceSdk.isApi29Plus() && factory.cellConfig.updaterExecutorMode != 0) {
                // Mode 2 uses the secondary executor, every other mode the default one
                val executor = when (factory.cellConfig.updaterExecutorMode) {
                    1 -> factory.executors.defaultExecutor
                    2 -> factory.executors.secondaryExecutor
                    else -> factory.executors.defaultExecutor
                }
                ExecutorCellInfoFetcher(
                    factory.cellInfoSource,
                    executor,
                )
            } else {
                DirectCellInfoFetcher()
            }
            val freshInfos = result.fetch(tm)
            // An empty fresh result keeps the earlier snapshot instead of replacing it.
            if (freshInfos.isNotEmpty()) {
                cellInfos = freshInfos
            }
        }
        return cellInfos
    }

    /**
     * Returns the cached list while it is fresh and refetches otherwise. Example: with freshness
     * 10000 ms and an entry stored at 5000, a call at 14000 sees 9000 ms and reuses the list. A
     * call at 15000 sees 10000 ms and refetches.
     */
    fun getCachedCellInfo(tm: TelephonyManager?): List<CellInfo> {
        synchronized(this) {
            if (tm == null) return emptyList()
            val subscriptionId = CellInfoKeys.keyFor(tm, deviceSdk)
            val currentTimeMillis = dateTimeRepository.currentTimeMillis()
            // A missing timestamp reads as 0, which the check below treats as never fetched.
            val lastEntryTime = cacheTimestamps[subscriptionId] ?: 0L
            return if (lastEntryTime <= 0 || currentTimeMillis - lastEntryTime >= cacheDurationMillis) {
                // fetchAllCellInfo never returns null, so this always stores a list. An empty list
                // is stored too and is served until it ages out. storeCellInfo takes the same lock
                // again, which the JVM monitor allows for the thread already holding it.
                storeCellInfo(fetchAllCellInfo(tm), tm)
                cellInfoCache[subscriptionId] ?: emptyList()
            } else {
                cellInfoCache[subscriptionId] ?: emptyList()
            }
        }
    }

    /**
     * A null list is ignored and leaves any earlier entry and its timestamp as they were.
     * Otherwise both maps are overwritten, using the current time as the timestamp.
     */
    fun storeCellInfo(cellInfo: List<CellInfo>?, tm: TelephonyManager) {
        synchronized(this) {
            if (cellInfo == null) return
            val subscriptionId = CellInfoKeys.keyFor(tm, deviceSdk)
            cellInfoCache[subscriptionId] = cellInfo
            cacheTimestamps[subscriptionId] = dateTimeRepository.currentTimeMillis()
        }
    }
}
