package com.raltatia

import android.os.StatFs

/** Reads storage sizes from the file system. */
class StorageInfo {
    /** The total size in bytes of the file system that holds the path. */
    fun getTotalStorageBytesForPath(path: String): Long = StatFs(path).totalBytes
}
