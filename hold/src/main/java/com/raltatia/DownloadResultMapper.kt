/*
 * Flattens a DownloadSpeedResult into a string-keyed map for reporting. Time, file sizes, times
 * and events are added only when they are not null, while every other key is always present,
 * possibly with a null value.
 */
package com.raltatia

class DownloadResultMapper : Mapper {

    override fun map(input: Any): Any {
        // Any input that is not a DownloadSpeedResult throws ClassCastException here.
        val result: DownloadSpeedResult = input as DownloadSpeedResult
        val hashMap = hashMapOf<String, Any?>("SP_DL_TTS" to result.tts, "SP_DL_SPEED" to result.speed, "SP_DL_SPEED_TRIMMED" to result.speedTrimmed, "SP_DL_SIZE" to result.size)
        result.time?.let { hashMap.put("SP_DL_TIME", it) }
        result.fileSizes?.let { hashMap.put("SP_DL_FILESIZES", it) }
        result.times?.let { hashMap.put("SP_DL_TIMES", it) }
        hashMap["SP_CDN"] = result.cdn
        hashMap["SP_DL_IP"] = result.ip
        hashMap["SP_DL_HOST"] = result.host
        hashMap["SP_DL_THREADS"] = result.threads
        hashMap["SP_DL_UNRELIABLE"] = result.unreliable
        result.events?.let { hashMap.put("SP_DL_EVENTS", it) }
        return hashMap
    }

}
