/*
 * Immutable record of DHCP fields, each one an Int that may be null.
 */
package com.raltatia

internal data class DhcpStatusCoreResult(
    val dns1: Int?,
    val dns2: Int?,
    val gateway: Int?,
    val ipAddress: Int?,
    val leaseDuration: Int?,
    val netmask: Int?,
    val serverAddress: Int?
)
