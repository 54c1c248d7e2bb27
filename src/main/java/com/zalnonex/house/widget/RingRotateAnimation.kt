/*
 * Rotates a view through a three-point swing: from the start angle to the middle angle, then to
 * the end angle, then back to the start. Absolute pivots are set when the animation is built, and
 * initialize resolves the pivot again against the view and parent sizes. A listener installed at
 * construction runs the animation three extra times. Each repeat shortens the duration and narrows
 * the swing. Start, repeat and end are passed to the optional WidgetEventListener as onAttach,
 * onUpdate and onDetach.
 */
package com.zalnonex.house.widget

import android.view.animation.Animation
import android.view.animation.Transformation

class RingRotateAnimation(
    private var startDegrees: Float,
    private var middleDegrees: Float,
    private var endDegrees: Float,
    private var pivotXType: Int,
    private var pivotXValue: Float,
    private var pivotYType: Int,
    private var pivotYValue: Float) :Animation(){
    private var pivotX = 0f
    private var pivotY = 0f
    var listener: WidgetEventListener? = null

    companion object {
        private val TAG = RingRotateAnimation::class.java.simpleName
    }

    /**
     * Absolute pivots need no sizes, so they are set here and can be used before initialize runs;
     * other pivot types stay at 0 until then.
     */
    private fun initPivot() {
        if (pivotXType == Animation.ABSOLUTE) {
            pivotX = pivotXValue
        }
        if (pivotYType == Animation.ABSOLUTE) {
            pivotY = pivotYValue
        }
    }

    private fun setupAnimationListener() {
        repeatCount = 3
        setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                val repeatCount = animation.repeatCount
                val mEventListener = listener
                mEventListener?.onAttach(if (animation is RingRotateAnimation) animation else null)
            }

            override fun onAnimationEnd(animation: Animation) {
                val repeatCount = animation.repeatCount
                val mEventListener = listener
                mEventListener?.onDetach(if (animation is RingRotateAnimation) animation else null)
            }

            override fun onAnimationRepeat(animation: Animation) {
                // Worked trace with middle 30, end -30 and duration 1000. The first repeat takes
                // the >=20 branch: 750 ms and a ±15 swing. The second repeat has middle 15: 375 ms
                // and ±5. The third has middle 5: 375/5*4 = 300 ms, middle 5-7 = -2 and end -5+7 =
                // 2.
                var duration = this@RingRotateAnimation.duration / 5 * 4
                var extra = 7f
                var endXDelta = endDegrees + extra
                var fromXDelta = middleDegrees - extra
                if (middleDegrees >= 20) {
                    duration = this@RingRotateAnimation.duration / 4 * 3
                    extra = 15f
                    fromXDelta = extra
                    endXDelta = -extra
                } else if (middleDegrees < 20 && middleDegrees >= 15) {
                    duration = this@RingRotateAnimation.duration / 2
                    extra = 5f
                    fromXDelta = extra
                    endXDelta = -extra
                }
                this@RingRotateAnimation.duration = duration
                // The start offset only delays the first run; clearing it keeps the later repeats
                // back to back.
                if (startOffset != 0L) {
                    startOffset = 0
                }
                setAngleRange(fromXDelta, endXDelta)
                val mEventListener = listener
                mEventListener?.onUpdate(if (animation is RingRotateAnimation) animation else null)
            }
        }
        )

    }

    fun setAngleRange(middle: Float, end: Float) {
        this.middleDegrees = middle
        this.endDegrees = end
    }

    /**
     * reset() clears the running state first, so the new range and duration apply from the next
     * start; a null offset keeps the current one.
     */
    fun resetWithDuration(middle: Float, end: Float, duration: Long, startOffset: Long?) {
        reset()
        this.middleDegrees = middle
        this.endDegrees = end
        this.duration = duration
        startOffset?.let { this.startOffset = it }
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        var interpolatedDegrees: Float
        // Time is split 1/4, 1/2, 1/4, and each segment starts where the previous one ended. For
        // example, start 0, middle 30 and end -30 at time 0.5 give 30 + (-60)*0.25*2 = 0.
        if (interpolatedTime <= 0.25f) {
            interpolatedDegrees = startDegrees + (middleDegrees - startDegrees) * interpolatedTime * 4
        } else if (interpolatedTime > 0.25f && interpolatedTime < 0.75f) {
            interpolatedDegrees = middleDegrees + (endDegrees - middleDegrees) * (interpolatedTime - 0.25f) * 2
        } else {
            interpolatedDegrees = endDegrees + (startDegrees - endDegrees) * (interpolatedTime - 0.75f) * 4
        }
        // The pivot is multiplied by scaleFactor so that it stays in place when the view is drawn
        // at a scaled size.
        val scale = scaleFactor
        if (pivotX == 0.0f && pivotY == 0.0f) {
            t.matrix.setRotate(interpolatedDegrees)
        } else {
            t.matrix.setRotate(interpolatedDegrees, pivotX * scale, pivotY * scale)
        }
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth)
        pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight)
    }

    init {
        initPivot()
        setupAnimationListener()
    }
}
