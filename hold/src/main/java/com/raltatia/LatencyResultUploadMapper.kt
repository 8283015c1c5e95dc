/*
 * Flattens a latency result into a flat key–value map for upload. Top-level flags keep fixed keys.
 * Each job's fields get keys numbered by the job's position in the list.
 */
package com.raltatia

class LatencyResultUploadMapper : Converter2 {

    override fun map(input: Any): Map<String, Any?> {
        // The cast throws ClassCastException for any input that is not a LatencyResult.
        val latencyResult = input as LatencyResult
        val resultMap = HashMap<String, Any?>()

        // Null values are left out of the map entirely rather than stored as null entries.
        latencyResult.unreliable?.let {
            resultMap[LATENCY_UNRELIABLE] = it
        }
        latencyResult.events?.let {
            resultMap[LATENCY_EVENTS] = it
        }
        // The index comes from forEachIndexed and starts at zero, so with two jobs the second
        // job's mean is stored under SP_HTTP_LAT_1_MEAN. A job whose fields are all null adds no
        // keys, which leaves a gap in the numbering.
        latencyResult.jobs.forEachIndexed { index, job ->
            job.name?.let { resultMap[buildLatencyKey(NAME_SUFFIX, index)] = it }
            job.url?.let { resultMap[buildLatencyKey(URL_SUFFIX, index)] = it }
            job.mean?.let { resultMap[buildLatencyKey(MEAN_SUFFIX, index)] = it }
            job.median?.let { resultMap[buildLatencyKey(MEDIAN_SUFFIX, index)] = it }
            job.success?.let { resultMap[buildLatencyKey(SUCCESS_SUFFIX, index)] = it }
            job.max?.let { resultMap[buildLatencyKey(MAX_SUFFIX, index)] = it }
            job.min?.let { resultMap[buildLatencyKey(MIN_SUFFIX, index)] = it }
            job.full?.let { resultMap[buildLatencyKey(FULL_SUFFIX, index)] = it }
            job.nr?.let { resultMap[buildLatencyKey(NR_SUFFIX, index)] = it }
            job.ip?.let { resultMap[buildLatencyKey(IP_SUFFIX, index)] = it }
            job.host?.let { resultMap[buildLatencyKey(HOST_SUFFIX, index)] = it }
        }

        return resultMap
    }

    companion object {
        const val LATENCY_PREFIX = "SP_HTTP_LAT_"
        const val LATENCY_UNRELIABLE = "SP_LAT_UNRELIABLE"
        const val LATENCY_EVENTS = "SP_LAT_EVENTS"
        const val NAME_SUFFIX = "_NAME"
        const val URL_SUFFIX = "_URL"
        const val MEAN_SUFFIX = "_MEAN"
        const val MEDIAN_SUFFIX = "_MEDIAN"
        const val SUCCESS_SUFFIX = "_SUCC"
        const val MAX_SUFFIX = "_MAX"
        const val MIN_SUFFIX = "_MIN"
        const val FULL_SUFFIX = "_FULL"
        const val NR_SUFFIX = "_NR"
        const val IP_SUFFIX = "_IP"
        const val HOST_SUFFIX = "_HOST"

        /**
         * Puts the index between the shared prefix and the suffix; for example, ("_HOST", 3) gives
         * "SP_HTTP_LAT_3_HOST".
         */
        @JvmStatic
        fun buildLatencyKey(propertySuffix: String, resultIndex: Int) =
            "$LATENCY_PREFIX${resultIndex}$propertySuffix"
    }
}
