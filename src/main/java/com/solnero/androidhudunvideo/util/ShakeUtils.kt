/*
 * Between start() and stop() this object is the accelerometer listener. Each event with an x, y or
 * z magnitude over the threshold calls the listener, so one shake can fire it several times.
 * Without a sensor service or an accelerometer, start registers nothing.
 */
package com.solnero.androidhudunvideo.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Shake detection on the accelerometer: between start and stop, an axis reading above
 * [SHAKE_THRESHOLD] calls the listener.
 */
class ShakeUtils(context: Context) : SensorEventListener {

    interface OnShakeListener {
        fun onShake()
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var onShakeListener: OnShakeListener? = null

    fun setOnShakeListener(listener: OnShakeListener?) {
        onShakeListener = listener
    }

    fun start() {
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return
        // Readings are in m/s² and include gravity, so a phone at rest shows about 9.8 on one axis
        // and stays under 19.
        if (event.values.take(3).any { Math.abs(it) > SHAKE_THRESHOLD }) onShakeListener?.onShake()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        private const val SHAKE_THRESHOLD = 19f
    }
}
