/*
 * Converts latency results to and from LatencyResultItem storage rows. decode rebuilds a
 * LatencyResult from the stored fields, including latenciesJson. encode derives summary statistics
 * from the result's latency list and writes that list twice: once as JSON and once as a
 * three-decimal string.
 */
package com.raltatia

import java.text.DecimalFormat
import java.util.Collections

import org.json.JSONArray

class SpeedResultItemMapper : JsonCodec {
    override fun decode(input: Any): Any {
        val item = input as LatencyResultItem
        return SpeedMeasurementResult.LatencyResult(item.endpointName, item.endpointUrl, item.serverIp, item.serverHost, item.latenciesJson)
    }

    override fun encode(input: Any): Any {
        val latencyResult = input as SpeedMeasurementResult.LatencyResult
        val endpoint = latencyResult.endpoint
        val name = endpoint.name
        val url = endpoint.url
        val serverIp = latencyResult.serverIp
        val averageLatency = latencyResult.averageLatency()
        val latencies = latencyResult.results
        // Takes the median and truncates it to three decimals by multiplying by 1000 and casting
        // to int, so 12.34567 becomes 12.345. An empty or null list gives -1.
        val percentile = (((if (latencies != null && latencies.size != 0) SpeedMeasurementResult.percentile(latencies, 50) else -1f)
            * 1000f).toInt() / 1000f)
        // Finds the smallest non-negative latency and rounds it, so [-1, 20.4, 18.6] gives 19. A
        // list of only negative values rounds Float.MAX_VALUE to Int.MAX_VALUE, and an empty list
        // gives -1.
        val round = Math.round(latencyResult.results?.takeIf { it.size != 0 }
            ?.fold(Float.MAX_VALUE) { min, value -> if (value >= 0f && value < min) value else min } ?: -1f)
        val round2 = Math.round(
            latencyResult.results?.takeIf { it.size != 0 }?.let { Collections.max(it) } ?: -1f)
        val num = latencyResult.results.size
        val jsonArray = JSONArray()
        for (next in latencyResult.results) {
            jsonArray.put(next)
        }
        val jsonString = jsonArray.toString()
        val serverHost = latencyResult.serverHost
        val results = latencyResult.results
        // Computes the share of latencies above zero, so 3 of 4 gives 0.75. An empty list gives
        // -1.
        val countGreaterThanZero =
            results?.takeUnless { it.isEmpty() }?.filter { it > 0 }?.size?.toFloat()?.div(results.size)
                ?: -1f
        val formatted = latencyResult.results
        val decimalFormat = DecimalFormat("0.000")
        val size = formatted.size
        val sb = StringBuilder()
        for (i in 0 until size) {
            var valueOf = formatted.get(i).toString()
            try {
                valueOf = decimalFormat.format(formatted.get(i))
            } catch (ignored: IllegalArgumentException) {
            }
            // DecimalFormat may produce a comma separator in some locales, so commas become dots.
            // Spaces are stripped at the end, so 12.0 and 15.5 give [12.000,15.500].
            sb.append(valueOf.replace(",", "."))
            if (i < size - 1) {
                sb.append(", ")
            }
        }
        return LatencyResultItem(
            name,
            url,
            serverIp,
            averageLatency,
            percentile,
            round,
            round2,
            num,
            "[${sb.toString().replace(" ", "")}]",
            serverHost,
            countGreaterThanZero,
            jsonString
        )
    }
}
