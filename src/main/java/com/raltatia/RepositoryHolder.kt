/*
 * Holds a KeyValueReader in a private field and exposes nothing else.
 */
package com.raltatia

internal class RepositoryHolder(
    private val keyValueRepository: KeyValueReader
) {
}
