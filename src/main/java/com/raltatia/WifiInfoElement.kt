package com.raltatia

data class WifiInfoElement(
    val encodedBytes: String,
    val id: Int,
    val ext: Int
) {
    // Hash combines id, ext and encodedBytes in that order
    override fun hashCode(): Int {
        // Uses the same three fields as the generated equals, so hashing stays consistent with
        // equality. Example: id 1, ext 2 gives 1023 plus encodedBytes.hashCode().
        var result = id
        result = result * 31 + ext
        result = result * 31 + encodedBytes.hashCode()
        return result
    }

    /**
     * Labelled WifiInformationElementItem, and fields are printed in a different order from the
     * constructor.
     */
    override fun toString(): String =
        "WifiInformationElementItem(id=$id, ext=$ext, encodedBytes=$encodedBytes)"
}
