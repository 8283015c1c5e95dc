package com.raltatia

/** The device's public IP address, null when it could not be found. */
data class PublicIpInfo(val publicIp: String?)
