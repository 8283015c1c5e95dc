/*
 * Function object that returns the total storage bytes for a given path.
 */
package com.raltatia

class StorageSupplier(
    private val storageInfo: StorageInfo
): (String) -> Long {
    override fun invoke(path: String): Long {
        return storageInfo.getTotalStorageBytesForPath(path)
    }

}
