/*
 * Holds one row of the job results table. Equality is still the generated data-class equality over
 * all six constructor properties.
 */
package com.raltatia

data class JobResultTableRow(val id : Long, val taskId : Long, val timeInMillis: Long,
                             val taskName: String, val type : String, val data : String) {

    // Hashed and printed in column order, which differs from the constructor order
    override fun hashCode(): Int {
        // Hashes the same six properties that equals compares, so equal rows still get equal
        // hashes. Any new constructor property must be added here by hand.
        var result = id.hashCode()
        result = 31 * result + taskId.hashCode()
        result = 31 * result + taskName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + timeInMillis.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String =
        "JobResultTableRow(id=$id, taskId=$taskId, taskName=$taskName, type=$type, timeInMillis=$timeInMillis, data=$data)"
}
