/*
 * Reports the active network's state through ConnectivityManager. It reads the network only while
 * permissions.hasNetworkStatePermission() is true and a manager exists; otherwise both methods
 * report no connected network.
 */
package com.raltatia;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkStateProvider {

    @Nullable
    public final ConnectivityManager connectivityManager;

    @NotNull
    public final PermissionChecker permissions;

    public NetworkStateProvider(@Nullable ConnectivityManager connectivityManager, @NotNull PermissionChecker permissionChecker) {
        this.connectivityManager = connectivityManager;
        this.permissions = permissionChecker;
    }

    /**
     * Returns false when the permission is missing, the manager is null, there is no active
     * network, or the active network is not connected.
     */
    public final boolean isConnected() {
        NetworkInfo networkInfo;
        if (!this.permissions.hasNetworkStatePermission()) {
            return false;
        }
        if (!this.permissions.hasNetworkStatePermission() || this.connectivityManager == null) {
            networkInfo = null;
        } else {
            networkInfo = this.connectivityManager.getActiveNetworkInfo();
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    @NotNull
    public final ActiveNetworkInfo getNetworkInfo() {
        NetworkInfo networkInfo;
        if (!this.permissions.hasNetworkStatePermission() || this.connectivityManager == null) {
            networkInfo = null;
        } else {
            networkInfo = this.connectivityManager.getActiveNetworkInfo();
        }
        if (networkInfo == null) {
            // Type -1, subtype -1 and a null connected flag mean no network info could be read.
            // This differs from a known network that is disconnected, whose flag is false.
            return new ActiveNetworkInfo(-1, -1, null);
        }
        return new ActiveNetworkInfo(networkInfo.getType(), networkInfo.getSubtype(), Boolean.valueOf(networkInfo.isConnected()));
    }
}
