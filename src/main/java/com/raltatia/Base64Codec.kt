package com.raltatia

/**
 * Turns bytes into Base64 text and back.
 */
interface Base64Codec {
    fun encodeBase64(bytes: ByteArray): String

    /**
     * Bytes given to encodeBase64 decode back to the same bytes.
     */
    fun decodeBase64(data: String): ByteArray
}
