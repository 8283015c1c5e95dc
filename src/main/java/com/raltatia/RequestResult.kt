package com.raltatia

sealed class RequestResult {
    data class Success(
        val data: ByteArray = byteArrayOf(),
        val headerFields: Map<String, List<String>> = mapOf()
    ) : RequestResult() {

        /**
         * Arrays compare by identity in a data class, so equality is defined here by the byte
         * content plus the header map.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (!data.contentEquals(other.data)) return false
            if (headerFields != other.headerFields) return false

            return true
        }

        /**
         * Kept consistent with equals: two results with equal bytes and headers get the same hash.
         */
        override fun hashCode(): Int {
            var result = data.contentHashCode()
            result = 31 * result + headerFields.hashCode()
            return result
        }
    }

    data class EndpointError(val responseCode: Int) : RequestResult()
    /**
     * Singletons carry no data, so they can be compared with == or matched in a when.
     */
    object NoConnection : RequestResult()
    object NoData : RequestResult()
    data class UnknownError(val throwable: Throwable? = null, val message: String = "") :
        RequestResult()

    data class EncryptionError(val throwable: Throwable? = null, val message: String = "") :
        RequestResult()
}
