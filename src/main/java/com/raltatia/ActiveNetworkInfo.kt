package com.raltatia

/** Type, subtype and connected flag of the active network; -1, -1 and null when unknown. */
data class ActiveNetworkInfo(
    val type: Int,
    val subtype: Int,
    val isConnected: Boolean?
)
