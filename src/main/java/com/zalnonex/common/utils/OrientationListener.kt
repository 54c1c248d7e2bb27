/*
 * Reads the device's geomagnetic rotation vector sensor and hands azimuth, pitch and roll, in
 * degrees, to one callback. The init block looks up the SensorManager and the default sensor of
 * that type; if the device has none, the sensor is null and start() registers nothing. start() and
 * stop() register and unregister this object as the listener. Each event is turned into a rotation
 * matrix, then into orientation angles in radians, then into degrees. The callback should be set
 * before start(), because events that arrive with no callback are dropped.
 */
package com.zalnonex.common.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.zalnonex.secret.sub.swipbackact.log.Logger2

/**
 * 描述 ：获取手机传感器 判断手机当前状态
 */
class OrientationListener(mContext: Context) :
    SensorEventListener {

    private val context: Context
    private val sensorManager: SensorManager
    /**
     * Null on devices without a geomagnetic rotation vector sensor, which makes start() a no-op.
     */
    private val orientationSensor: Sensor?
    private val rotationMatrix = FloatArray(9)
    /**
     * Reused on every event: rotationMatrix holds the 3x3 matrix as 9 floats and orientationAngles
     * holds azimuth, pitch and roll in radians, so each event allocates no new arrays.
     */
    private val orientationAngles = FloatArray(3)
    private var callback: OrientationCallback? = null


    fun setCallback(callback: OrientationCallback?) {
        this.callback = callback
    }

    fun start() {
        if (orientationSensor != null) {
            // 采样周期和最大上报延迟均为 100000 微秒
            sensorManager.registerListener(
                this, orientationSensor,
                100000, 100000
            )
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    //手机方向发生改变时回调
    override fun onSensorChanged(event: SensorEvent) {
        // Any exception from the conversion is caught and logged here, so it never leaves
        // onSensorChanged.
        try {
            val sensor = event.sensor
            if (sensor.type == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) {
                //旋转矢量需要转换一下，欧拉角的单位为弧度，转换成角度更加直观
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values.clone())
                SensorManager.getOrientation(rotationMatrix, orientationAngles)
                // Radians are converted to degrees, for example an azimuth of π/2 rad becomes 90°.
                val azimuth = Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
                val pitch = Math.toDegrees(orientationAngles[1].toDouble()).toFloat()
                val roll = Math.toDegrees(orientationAngles[2].toDouble()).toFloat()
                if (callback != null) {
                    callback!!.onOrientationChanged(azimuth, pitch, roll)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            Logger2.error("OrientationListener","SensorData,error:"+e.message)
        }
    }

    /**
     * Accuracy changes are ignored, and readings are forwarded whatever their accuracy.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    //角度变化回调接口
    interface OrientationCallback {
        fun onOrientationChanged(
            azimuth: Float,
            pitch: Float,
            roll: Float
        )
    }

    init {
        context = mContext
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
    }
}
