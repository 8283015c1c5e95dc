/*
 * Records an IP seen on a given connection type at a given time, with an optional VPN flag.
 */
package com.raltatia

data class IpAddress(
    val networkConnectionType: Int,
    val ip: String?,
    val time: Long,
    val isNotVpn: Boolean?
) {
    override fun toString(): String =
        "PublicIp(networkConnectionType=$networkConnectionType, ip=$ip, time=$time, isNotVpn=$isNotVpn)"
}
