/*
 * Pairs a stored IP address with its id, last modification time and location, printed under the
 * label IpCache.
 */
package com.raltatia

data class IpAddressJob(
    val id: Long,
    val ipAddress: String,
    val lastModificationDate: Long,
    val location: Location2
) {
    override fun toString(): String =
        "IpCache(id=$id, ipAddress=$ipAddress, lastModificationDate=$lastModificationDate, location=$location)"
}
