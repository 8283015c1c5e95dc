/*
 * Keeps the latest sensor value, accuracy and reading time as events arrive and exposes them
 * read-only. stopListening unregisters it from the sensor manager.
 */
package com.raltatia

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class SensorReadingListener internal constructor(
    private val sensorManager: SensorManager,
    private val dateTimeRepository: DateTimeRepository
) : SensorEventListener {

    private var sensor: Sensor? = null

    var lastValue: Float? = null
        private set

    var lastAccuracy: Int? = null
        private set

    /**
     * Stays 0 until the first event arrives.
     */
    var lastReadingTimeMillis: Long = 0L
        private set

    override fun onSensorChanged(event: SensorEvent?) {
        // The time is recorded even for a null event, so a null event clears the value and
        // accuracy but still updates the timestamp.
        lastReadingTimeMillis = dateTimeRepository.getGpsTimeMillis()
        // Only the first element of the values array is kept, and first() throws on an empty
        // array.
        lastValue = event?.values?.first()
        lastAccuracy = event?.accuracy
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // implementation not needed, already handled in onSensorChanged
    }

    fun stopListening() {
        sensorManager.unregisterListener(this, sensor)
        sensor = null
    }
}
