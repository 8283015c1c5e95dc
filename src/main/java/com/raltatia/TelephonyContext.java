/*
 * Bundles the Android Context, an optional TelephonyManager, and the permission, SDK, subscription
 * and DeviceInfo2 helpers, so that code needing several of them can receive one object.
 */
package com.raltatia;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TelephonyContext {

    @NotNull
    public final Context context;

    /**
     * Null when no TelephonyManager was passed in; it is stored unchecked, so every reader must
     * test it before use.
     */
    @Nullable
    public final TelephonyManager telephonyManager;

    @NotNull
    public final PermissionChecker permissionChecker;

    @NotNull
    public final DeviceSdk deviceInfo;

    @NotNull
    public final SubscriptionProvider subscriptionInfo;

    @NotNull
    public final DeviceInfo2 cellInfoProvider;

    /**
     * Only stores the references given; no Android calls are made here.
     */
    public TelephonyContext(@NotNull Context context, @Nullable TelephonyManager telephonyManager, @NotNull PermissionChecker permissionChecker, @NotNull DeviceSdk deviceSdk, @NotNull SubscriptionProvider subscriptionProvider, @NotNull DeviceInfo2 cellInfoProvider) {
        this.context = context;
        this.telephonyManager = telephonyManager;
        this.permissionChecker = permissionChecker;
        this.deviceInfo = deviceSdk;
        this.subscriptionInfo = subscriptionProvider;
        this.cellInfoProvider = cellInfoProvider;
    }
}
