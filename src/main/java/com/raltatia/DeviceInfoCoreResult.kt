/*
 * Holds optional device storage and RAM byte counts and parses them from a JSON object string,
 * where each count may be missing on its own.
 */
package com.raltatia

import org.json.JSONException
import org.json.JSONObject

data class DeviceInfoCoreResult(
    val storageFreeBytes: Long?,
    val storageUsedBytes: Long?,
    val ramFreeBytes: Long?,
    val ramUsedBytes: Long?,
) {
    object Parser {

        @JvmStatic
        fun parse(output: String?): DeviceInfoCoreResult? {
            // Null, empty or whitespace-only input returns null before any JSON parsing is tried.
            if (output.isNullOrEmpty() || output.isBlank()) {
                return null
            }

            return try {
                val jsonObject = JSONObject(output)
                val storageFreeBytes = jsonObject.getLongOrNull("DEVICE_STORAGE_FREE_BYTES")
                val storageUsedBytes = jsonObject.getLongOrNull("DEVICE_STORAGE_USED_BYTES")
                val ramFreeBytes = jsonObject.getLongOrNull("DEVICE_RAM_FREE_BYTES")
                val ramUsedBytes = jsonObject.getLongOrNull("DEVICE_RAM_USED_BYTES")
                DeviceInfoCoreResult(
                        storageFreeBytes = storageFreeBytes,
                        storageUsedBytes = storageUsedBytes,
                        ramFreeBytes = ramFreeBytes,
                        ramUsedBytes = ramUsedBytes,
                )
            }  catch (throwable: JSONException) {
                null
            }
        }
    }
}
