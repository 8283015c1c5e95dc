/*
 * Converts Location values to and from JSON text with org.json, so a location can be kept as a
 * string and rebuilt later. parseLocation reads every key with a fallback, so blank or partial
 * input still yields a Location. toJsonString writes each field but leaves out the three nullable
 * altitude fields when they are null, and parseLocation reads those missing keys back as null.
 */
package com.raltatia

import org.json.JSONObject

class LocationJsonCodec : JsonCodec {

    override fun parseLocation(input: String): Location {

        // Blank text becomes an empty object because JSONObject throws on empty input; every field
        // then takes its default.
        val jsonObject = when {
            input.isBlank() -> JSONObject()
            else -> JSONObject(input)
        }

        val latitude = jsonObject.optDouble("latitude", 0.0)
        val longitude = jsonObject.optDouble("longitude", 0.0)
        // A missing provider reads as "saved", while missing timestamps read as -1 and missing
        // coordinates as 0.0.
        val provider = jsonObject.optString("provider", "saved")
        val elapsedTime = jsonObject.optLong("elapsedRealTimeMillis", -1)
        val receiveTime = jsonObject.optLong("receiveTime", -1)
        val utcTime = jsonObject.optLong("utcTime", -1)
        val altitude = jsonObject.optDouble("altitude", 0.0)

        // Speed, bearing and accuracy become 0f whenever the helper yields null for the key.
        val speed = jsonObject.getFloatOrNull("speed") ?: 0f
        val bearing = jsonObject.getFloatOrNull("bearing") ?: 0f
        val accuracy = jsonObject.getFloatOrNull("accuracy") ?: 0f

        val satelliteCount = jsonObject.optInt("satelliteCount", 0)
        val isFromMockProvider = jsonObject.optBoolean("isFromMockProvider", false)
        // These three stay null when absent, which keeps them symmetric with toJsonString omitting
        // null values.
        val mslAltitude = jsonObject.getDoubleOrNull("mslAltitudeMeters")
        val mslAltitudeAccuracy = jsonObject.getFloatOrNull("mslAltitudeAccuracyMeters")
        val altitudeAccuracy = jsonObject.getFloatOrNull("altitudeAccuracyMeters")

        return Location(
            latitude,
            longitude,
            provider,
            elapsedTime,
            receiveTime,
            utcTime,
            altitude,
            speed,
            bearing,
            accuracy,
            satelliteCount,
            isFromMockProvider,
            mslAltitude,
            mslAltitudeAccuracy,
            altitudeAccuracy
        )
    }

    override fun toJsonString(input: Location): String {

        return JSONObject().apply {
            put("latitude", input.latitude)
            put("longitude", input.longitude)
            put("provider", input.provider)
            put("elapsedRealTimeMillis", input.elapsedRealTimeMillis)
            put("receiveTime", input.receiveTime)
            put("utcTime", input.utcTime)
            put("altitude", input.altitude)
            put("speed", input.speed)
            put("bearing", input.bearing)
            put("accuracy", input.accuracy)
            put("satelliteCount", input.satelliteCount)
            put("isFromMockProvider", input.isFromMockProvider)
            input.mslAltitudeMeters?.let {
                put("mslAltitudeMeters", it)
            }
            input.mslAltitudeAccuracyMeters?.let {
                put("mslAltitudeAccuracyMeters", it)
            }
            input.altitudeAccuracyMeters?.let {
                put("altitudeAccuracyMeters", it)
            }
        }.toString()
    }
}
