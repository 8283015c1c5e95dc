/*
 * Converts download speed results between a JSONObject and a DownloadSpeedResult, in both
 * directions. fromJson takes the shared result fields from MapTo.fromJson and then reads the
 * download-specific keys, while toJson starts from the superclass output and adds the same keys.
 * Keys read with org.json's getLong, getInt or getString throw JSONException when missing or not
 * convertible, so they are required input; download_last_time, download_file_sizes, download_times
 * and download_events go through the getLongOrNull and getStringOrNull helpers instead.
 */
package com.raltatia

import org.json.JSONObject

internal class DownloadSpeedResultMapper : MapTo<DownloadSpeedResult>() {

	override fun fromJson(entry: Any): DownloadSpeedResult {
		// The cast throws ClassCastException for anything that is not a JSONObject, such as a
		// JSONArray or a raw string.
		val jsonObject = entry as JSONObject
		// Supplies id, taskId, taskName, jobType, dataEndpoint and timeOfResult, which are copied
		// unchanged into the result below.
		val commonData = MapTo.fromJson(jsonObject)

		val downloadTimeResponse = jsonObject.getLong("download_time_response")
		val downloadSpeed = jsonObject.getLong("download_speed")
		val trimmedDownloadSpeed = jsonObject.getLong("trimmed_download_speed")
		val downloadFileSize = jsonObject.getLong("download_file_size")
		val downloadLastTime = getLongOrNull(jsonObject, "download_last_time")
		val downloadFileSizes = getStringOrNull(jsonObject, "download_file_sizes")
		val downloadTimes = getStringOrNull(jsonObject, "download_times")
		val downloadCdnName = jsonObject.getString("download_cdn_name")
		val downloadIp = jsonObject.getString("download_ip")
		val downloadHost = jsonObject.getString("download_host")
		val downloadThreadCount = jsonObject.getInt("download_thread_count")
		val downloadUnreliability = jsonObject.getInt("download_unreliability")
		val downloadEvents = getStringOrNull(jsonObject, "download_events")
		val downloadTestDuration = jsonObject.getLong("download_test_duration")

		return DownloadSpeedResult(
			id = commonData.id,
			taskId = commonData.taskId,
			taskName = commonData.taskName,
			jobType = commonData.jobType,
			dataEndpoint = commonData.dataEndpoint,
			timeOfResult = commonData.timeOfResult,

			downloadTimeResponse = downloadTimeResponse,
			downloadSpeed = downloadSpeed,
			trimmedDownloadSpeed = trimmedDownloadSpeed,
			downloadFileSize = downloadFileSize,
			downloadLastTime = downloadLastTime,
			downloadFileSizes = downloadFileSizes,
			downloadTimes = downloadTimes,
			downloadCdnName = downloadCdnName,
			downloadIp = downloadIp,
			downloadHost = downloadHost,
			downloadThreadCount = downloadThreadCount,
			downloadUnreliability = downloadUnreliability,
			downloadEvents = downloadEvents,
			downloadTestDuration = downloadTestDuration
		)
	}

	override fun toJson(data: DownloadSpeedResult): JSONObject {
		// super.toJson writes the common fields, and apply adds the download keys to that same
		// object before returning it.
		return super.toJson(data).apply {
			put("download_speed", data.downloadSpeed)
			put("trimmed_download_speed", data.trimmedDownloadSpeed)
			put("download_file_size", data.downloadFileSize)
			// If any value passed to put here is null, org.json's put removes the key rather than
			// storing a JSON null, so absent optional values stay absent.
			put("download_last_time", data.downloadLastTime)
			put("download_file_sizes", data.downloadFileSizes)
			put("download_times", data.downloadTimes)
			put("download_cdn_name", data.downloadCdnName)
			put("download_ip", data.downloadIp)
			put("download_host", data.downloadHost)
			put("download_thread_count", data.downloadThreadCount)
			put("download_unreliability", data.downloadUnreliability)
			put("download_events", data.downloadEvents)
			put("download_time_response", data.downloadTimeResponse)
			put("download_test_duration", data.downloadTestDuration)
		}
	}
}
