package com.raltatia

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

class ConnectivityStatusProvider(
    private val deviceSdk: DeviceSdk,
    private val wifiManager: WifiManager,
    private val connectivityManager: ConnectivityManager,
    private val networkCallbackMonitor: NetworkCallbackMonitor,
    private val permissionChecker: PermissionChecker,
    private val ipV4Obfuscator: Ipv4Obfuscator,
    private val ipV6Obfuscator: Ipv6Obfuscator,
    private val currentWifiStatus: WifiStatus,
    private val configRepository: ConfigRepository
) : NetworkStateRepository {

    override val wifiStatusText: String
        get() = currentWifiStatus.text

    /**
     * Cellular is checked first, so the Wi-Fi state is resolved only when cellular is not
     * CONNECTED; UNKNOWN for either counts as not connected.
     */
    override fun isConnected(): Boolean {
        return resolveConnectionState(NetworkCapabilities.TRANSPORT_CELLULAR, ConnectivityManager.TYPE_MOBILE)== ConnectionState.CONNECTED
                || resolveConnectionState(NetworkCapabilities.TRANSPORT_WIFI, ConnectivityManager.TYPE_WIFI)== ConnectionState.CONNECTED
    }

    /**
     * Yields null both when the permission is missing and when no address survives filtering, so
     * callers never receive an empty list.
     */
    override val dnsServerAddresses: ArrayList<String>?
        get() =
            if (permissionChecker.hasPermission()) {
                val dnsInetAddresses = ArrayList<InetAddress>()
                for (network in connectivityManager.allNetworks) {
                    connectivityManager.getNetworkCapabilities(network)
                    ?.let {networkCapabilities ->
                        when (activeNetworkType) {
                            ConnectivityManager.TYPE_MOBILE,
                            ConnectivityManager.TYPE_MOBILE_DUN,
                            ConnectivityManager.TYPE_MOBILE_HIPRI,
                            ConnectivityManager.TYPE_MOBILE_MMS,
                            ConnectivityManager.TYPE_MOBILE_SUPL -> {
                                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                                    connectivityManager
                                        .getLinkProperties(network)
                                        ?.let { dnsInetAddresses.addAll(it.dnsServers) }
                                }
                            }
                            // WIMAX shares the Wi-Fi branch but still needs TRANSPORT_WIFI and
                            // internet capability before its DNS servers are added.
                            ConnectivityManager.TYPE_WIFI,
                            ConnectivityManager.TYPE_WIMAX ->
                                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                                    connectivityManager
                                        .getLinkProperties(network)
                                        ?.let { dnsInetAddresses.addAll(it.dnsServers) }
                                }
                        }
                    }
                }

                ArrayList<String>().apply {
                    dnsInetAddresses
                        .forEach asInetAddress@{
                            // Private and link-local servers become null here and are skipped by
                            // the null check below.
                            val ip = if(it.isSiteLocalAddress || it.isLinkLocalAddress) {
                                null
                            } else if(configRepository.getConfig()
                                    .connectivityConfig.settings.obfuscateIps
                            ) {
                                when(it) {
                                    is Inet4Address -> ipV4Obfuscator.obfuscate(it.hostAddress)
                                    is Inet6Address -> ipV6Obfuscator.obfuscate(it.hostAddress)
                                    else -> it.hostAddress
                                }
                            } else {
                                it.hostAddress
                            }
                            ip?.let { nonNullIp ->
                                this@apply.add(nonNullIp)
                            }
                        }
                }.takeIf { it.isNotEmpty() }
            } else null

    override val isWifiEnabled: Boolean
        get() = wifiManager.isWifiEnabled

    /**
     * Null without the permission, so "unknown" stays distinct from "not metered".
     */
    override val isActiveNetworkMetered: Boolean?
        get() = if (permissionChecker.hasPermission()) {
            connectivityManager.isActiveNetworkMetered
        } else {
            null
        }

    /**
     * Yields -1 when there is no active network info, the value that describeNetworkType labels
     * "None".
     */
    override val activeNetworkType: Int
        get() = (connectivityManager.activeNetworkInfo?.type ?: -1)
            .apply { describeNetworkType(this) }

    /**
     * Below Android N the platform value is not read and null is returned.
     */
    override val restrictBackgroundStatus: Int?
        get() = if (deviceSdk.isAtLeastN()) {
            connectivityManager.restrictBackgroundStatus
        } else {
            null
        }

    /**
     * Returns the subtype of the first network, in allNetworks order, whose legacy type is
     * TYPE_MOBILE, or NETWORK_TYPE_UNKNOWN when none is found.
     */
    override val mobileNetworkSubtype: Int
        get() {
            for (network in connectivityManager.allNetworks) {
                connectivityManager.getNetworkInfo(network)?.apply {
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        return subtype
                    }
                }
            }
            return TelephonyManager.NETWORK_TYPE_UNKNOWN
        }

    /**
     * Enum ordinal of the active network's state, or null when there is no active network info.
     */
    override val stateOrdinal: Int?
        get() = connectivityManager.activeNetworkInfo?.state?.ordinal

    override val detailedStateOrdinal: Int?
        get() = connectivityManager.activeNetworkInfo?.detailedState?.ordinal

    /**
     * Never null despite the nullable type: a missing ordinal falls through the elvis to false.
     */
    override val isDetailedStateConnected: Boolean?
        get() = detailedStateOrdinal?.let { detailedStateOrdinal ->
            NetworkInfo.DetailedState.CONNECTED.ordinal == detailedStateOrdinal
        } ?: false

    override val isActiveNetworkConnected: Boolean?
        get() = connectivityManager.activeNetworkInfo?.isConnected


    /**
     * Passes TYPE_WIFI for both parameters, so on Q and later it goes to hasTransport and below Q
     * it is compared against the legacy active type.
     */
    override val wifiConnectionState: ConnectionState
        get() = resolveConnectionState(ConnectivityManager.TYPE_WIFI,
            ConnectivityManager.TYPE_WIFI)

    override val connectionState: ConnectionState
        get() = resolveConnectionState(ConnectivityManager.TYPE_MOBILE,
            ConnectivityManager.TYPE_MOBILE)

    /**
     * Returns UNKNOWN when the needed network data is missing, CONNECTED when every active check
     * passes, and DISCONNECTED otherwise; overTransport is used only on Q and later, forNetwork
     * only below.
     */
    private fun resolveConnectionState(overTransport: Int,
                                       forNetwork: Int): ConnectionState {
        return if (deviceSdk.isAtLeastQ()) {
            val network = connectivityManager.activeNetwork
            // No capabilities for the active network, for example when there is none, gives
            // UNKNOWN instead of DISCONNECTED.
            val nc = connectivityManager.getNetworkCapabilities(network)
                ?: return ConnectionState.UNKNOWN

            // All three clauses must hold. Each config-driven clause passes outright when its
            // setting is off. Example: with requireInternetCheck on and no active network info,
            // isActiveNetworkConnected is null, null == true is false, and the result is
            // DISCONNECTED even if the transport matches. The VALIDATED clause is skipped below P
            // or without the permission.
            if (nc.hasTransport(overTransport) &&
                    (!configRepository.getConfig().connectivityConfig.settings.requireInternetCheck
                            || isActiveNetworkConnected == true && isDetailedStateConnected == true) &&
                    (!configRepository.getConfig().connectivityConfig.settings.checkNotMetered
                            || !deviceSdk.isAtLeastP()
                            || !permissionChecker.hasPermission()
                            || connectivityManager.activeNetwork?.let { activeNetwork ->
                        connectivityManager.getNetworkCapabilities(activeNetwork)
                            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    } == true)
            ) {
                ConnectionState.CONNECTED
            } else {
                ConnectionState.DISCONNECTED
            }
        } else {
            val active = connectivityManager.activeNetworkInfo
            if (active != null) {
                // Requires both a connected active network and a matching legacy type, so an
                // active Wi-Fi network asked about as TYPE_MOBILE gives DISCONNECTED, not UNKNOWN.
                val connected = active.isConnected && active.type == forNetwork
                describeNetworkType(active.type)
                active.isConnected
                if (connected) {
                    ConnectionState.CONNECTED
                } else {
                    ConnectionState.DISCONNECTED
                }
            } else {
                // Below Q, a missing active network info gives UNKNOWN.
                ConnectionState.UNKNOWN
            }
        }
    }

    /**
     * Each of the three listener kinds goes to the monitor's matching overload; a listener should
     * be removed with the same instance that was added.
     */
    override fun addStatusListener(listener: NetworkStateRepository.NetworkCallbackListener) {
        networkCallbackMonitor.addListener(listener)
    }

    override fun removeStatusListener(listener: NetworkStateRepository.NetworkCallbackListener) {
        networkCallbackMonitor.removeListener(listener)
    }

    override fun addConnectivityListener(listener: ConnectivityNetworkCallbackListener) {
        networkCallbackMonitor.addListener(listener)
    }

    override fun removeConnectivityListener(listener: ConnectivityNetworkCallbackListener) {
        networkCallbackMonitor.removeListener(listener)
    }

    override fun addCapabilityListener(listener: CapabilityNetworkCallbackListener) {
        networkCallbackMonitor.addListener(listener)
    }

    override fun removeCapabilityListener(listener: CapabilityNetworkCallbackListener) {
        networkCallbackMonitor.removeListener(listener)
    }

    companion object {
        @JvmStatic
        fun describeNetworkType(type: Int): String = when (type) {
            ConnectivityManager.TYPE_WIFI -> "WIFI ($type)"
            ConnectivityManager.TYPE_MOBILE -> "Mobile ($type)"
            -1 -> "None ($type)"
            else -> "Unknown type ($type)"
        }
    }
}
