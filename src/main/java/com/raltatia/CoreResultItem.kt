package com.raltatia

/** One device report of a CORE job, as the key-value map that is stored and uploaded. */
interface CoreResultItem {
    /**
     * Values may be null. The keys are the field names that are stored and uploaded.
     */
    fun toMap(): Map<String, Any?>
}
