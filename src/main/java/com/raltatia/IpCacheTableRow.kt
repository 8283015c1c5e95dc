package com.raltatia

data class IpCacheTableRow(
    val rowId: Long,
    val ipAddress: String,
    val lastModificationDate: Long,
    val location: Location2
) {
    /**
     * Gives the row id the shorter label "id"; the other fields keep their names.
     */
    override fun toString(): String {
        return "IpCacheTableRow(id=$rowId, ipAddress=$ipAddress, lastModificationDate=$lastModificationDate, location=$location)"
    }
}
