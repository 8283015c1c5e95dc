/*
 * Holds an optional HTTP response code and header lists, both null by default.
 */
package com.raltatia

data class ConnectionDetail(
				val responseCode: Int? = null
				, val headers: Map<String, List<String>>? = null
)
