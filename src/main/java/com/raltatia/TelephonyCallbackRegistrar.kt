/*
 * Registers one of two telephony callbacks on the supplied executor. The cell-state listener is
 * used when both fine location and phone state permissions are granted, and the basic phone-state
 * callback otherwise. Unregistering removes the basic callback and also the extended one if it was
 * ever created. A null telephony manager turns every call into a no-op.
 */
package com.raltatia

import android.telephony.TelephonyManager
import java.util.concurrent.Executor

class TelephonyCallbackRegistrar(
    private val telephonyManager: TelephonyManager?,
    private val permissionChecker: PermissionChecker,
    telephonyPhysicalChannelConfigMapper: ListToStringMapper,
    private val executor: Executor,
) : TelephonyCallbacks(
    telephonyPhysicalChannelConfigMapper
) {

    private val telephonyCallback = PhoneStateCallback(this)
    private lateinit var extendedTelephonyCallback: CellStateListener

    override fun unregisterCallbacks() {
        telephonyManager?.unregisterTelephonyCallback(telephonyCallback)
        // Without this check, reading the lateinit property before any permitted registration
        // would throw UninitializedPropertyAccessException.
        if (::extendedTelephonyCallback.isInitialized) {
            telephonyManager?.unregisterTelephonyCallback(extendedTelephonyCallback)
        }
    }

    override fun registerCallbacks() {
        if (permissionChecker.hasFineLocationPermission() && permissionChecker.hasPhoneStatePermission()) {
            // Each permitted registration creates a new listener and replaces the stored
            // reference.
            extendedTelephonyCallback =
                CellStateListener(this)

            telephonyManager?.registerTelephonyCallback(
                executor,
                extendedTelephonyCallback
            )

        } else {
            telephonyManager?.registerTelephonyCallback(executor, telephonyCallback)
        }
    }
}
