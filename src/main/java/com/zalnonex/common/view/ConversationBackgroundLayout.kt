/*
 * A RelativeLayout that moves itself by up to 20 px on X and Y as the device tilts. On API levels
 * above O it owns an OrientationListener with itself as the callback; on older levels there is no
 * listener and the sensor stays off. Listening depends on sensorEnabled, the listening flag and
 * being attached to a window. The host drives it through setHidden, setUserVisibleHint or
 * startListening, and detaching from the window always stops it. While the sensor is enabled the
 * view measures itself 40 px larger than its specs in each dimension.
 */
package com.zalnonex.common.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.zalnonex.common.utils.OrientationListener
import kotlin.math.abs

/**
 * 带动画的背景
 */
class ConversationBackgroundLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), OrientationListener.OrientationCallback {

    companion object

    /** 方向监听器. */
    private val orientationListener: OrientationListener?

    /** 监听器开关. */
    private var listening = false

    /** 为 false 时 setHidden/setUserVisibleHint 方式不尝试启动 sensor listener. */
    private var sensorEnabled = false

    private var azimuth = 0f
    private var pitch = 0f
    private var roll = 0f

    /**
     * These hold the translations applied last and are compared with new values so unchanged ones
     * are not set again.
     */
    private var translationXOffset = 0f
    private var translationYOffset = 0f

    init {
        // "> O" means API 27 or higher; API 26 and below get no listener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            orientationListener = OrientationListener(context)
            orientationListener.setCallback(this)
            sensorEnabled = true
        } else {
            orientationListener = null
            sensorEnabled = false
        }
    }

    /**
     * 设置是否可以开启传感器监听
     */
    fun setSensored(isSensored: Boolean) {
        // Below API 27 the argument is ignored and the flag is forced to false. Disabling the
        // sensor also stops a running listener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            this.sensorEnabled = isSensored
            if (!sensorEnabled) {
                stopListening()
            }
        } else {
            this.sensorEnabled = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (sensorEnabled) {
            // For example, a width spec of 1080 px gives a measured width of 1120 px; an
            // UNSPECIFIED spec of size 0 gives 40 px.
            val width = MeasureSpec.getSize(widthMeasureSpec) + 40
            val height = MeasureSpec.getSize(heightMeasureSpec) + 40
            setMeasuredDimension(width.toFloat().toInt(), height.toFloat().toInt())
        }
    }

    /** 当对象接收新的方向度量时触发.  */
    override fun onOrientationChanged(azimuth: Float, pitch: Float, roll: Float) {
        // Only pitch and roll changes move the view. Azimuth is stored but never used for
        // translation.
        if (this.pitch != pitch || this.roll != roll) {
            val newRoll = limitSensorSize(roll)
            // Roll drives X and negated pitch drives Y, for example a pitch of -12° becomes
            // translationY = 12. The clamped degree value is used directly as pixels.
            val newPitch = limitSensorSize(-pitch)

            // X is updated only when the new value differs from both the stored offset and the
            // current translationX.
            if (translationXOffset == newRoll || translationX == newRoll) {
                //存第二次保持倾斜角度
            } else {
                //存储上次的角度
                translationX = newRoll
                translationXOffset = newRoll
            }

            // Y follows the same rule as X, using translationYOffset and translationY.
            if (translationYOffset == newPitch || translationY == newPitch) {
                //存第二次保持倾斜角度
            } else {
                //存储上次的角度
                translationY = newPitch
                translationYOffset = newPitch
            }

            this.azimuth = azimuth
            this.pitch = pitch
            this.roll = roll
        }
    }

    /**
     * Applies a dead zone to readings under 5° and clamps the rest to ±20. For example, 3.2 gives
     * 0, 12 gives 12, 35 gives 20, and -25 gives -20.
     */
    private fun limitSensorSize(data: Float): Float {
        val offset = 5
        val limitOffset = 20
        return if (abs(data) < offset) {
            0f
        } else {
            if (data >= limitOffset) {
                limitOffset.toFloat()
            } else if (data <= -limitOffset) {
                (-limitOffset).toFloat()
            } else {
                data
            }
        }
    }

    /**
     * Stopping on detach means the sensor registration does not outlive the window, and
     * startListening refuses to start while the view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopListening()
    }

    /** 开启监听器.  */
    fun startListening() {
        // All three conditions must hold, and the listening flag keeps repeated calls from
        // registering twice.
        if (sensorEnabled && !listening && isAttachedToWindow()) {
            orientationListener?.start()
            listening = true
        }
    }

    /** 停止监听器.  */
    fun stopListening() {
        if (listening) {
            orientationListener?.stop()
            listening = false
        }
    }

    /**
     * hidden = true stops listening and false starts it, which is the reverse of
     * setUserVisibleHint's polarity.
     */
    fun setHidden(hidden: Boolean) {
        if (hidden) {
            stopListening()
        } else {
            startListening()
        }
    }

    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            startListening()
        } else {
            stopListening()
        }
    }
}
