/*
 * Draws a shaded disc with an outlined ring at the view's centre. While it animates, the radius
 * grows step by step from a quarter to half the view width and then jumps back. Colours, stroke
 * width, duration and auto-start are read once from XML attributes at construction. onSizeChanged
 * stores the size and sets the starting radius; with auto-start it also launches a lazily built
 * infinite ValueAnimator, whose update callback advances the radius and redraws. stopShimmer, also
 * called on detach, cancels the animator and drops it, so a later start builds a new one.
 */
package com.zalnonex.house.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import com.zalnonex.house.R

class ShimmerCircleView @JvmOverloads constructor( context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0,defStyleRes:Int=0 ):
    View(context, attrs, defStyleAttr,defStyleRes) {

    private var layoutWidth: Float = 0F
    private var layoutHeight: Float = 0F
    private var radius: Float = 0F

    private var autoStart = false
    private var animator: ValueAnimator? = null
    /**
     * Serves both as the ring thickness and as the radius step added on every animation frame.
     */
    private var strokeWidth = defaultStrokeWidth
    private lateinit var ringPaint: Paint
    private var duration = 100L
    private lateinit var circlePaint: Paint

    companion object {
        private var defaultStrokeWidth = 2f
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val ringColorDefault = ContextCompat.getColor(context, R.color.bg_color_ebebeb)
        val circleColorDefault = ContextCompat.getColor(context, R.color.bg_color_33d8d8d8)
        var ringColor = ringColorDefault
        var circleColor = circleColorDefault
        if (null != attrs) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ShimmerCircleView);
            try {
                autoStart =
                    typedArray.getBoolean(R.styleable.ShimmerCircleView_shimmer_auto_start, false)
                ringColor =
                    typedArray.getColor(R.styleable.ShimmerCircleView_shimmer_ring_color, ringColor)
                circleColor = typedArray.getColor(
                    R.styleable.ShimmerCircleView_shimmer_circle_color,
                    circleColor
                )
                strokeWidth =
                    typedArray.getDimension(R.styleable.ShimmerCircleView_shimmer_ring_stroke, strokeWidth)
                // Read as whole milliseconds, with a default of 100.
                duration = typedArray.getInteger(
                    R.styleable.ShimmerCircleView_shimmer_duration,
                    this.duration.toInt()
                ).toLong()
            } finally {
                typedArray.recycle()
            }
        }
        ringPaint= Paint().apply {
            color=ringColor
            style=Paint.Style.STROKE
            strokeWidth=this@ShimmerCircleView.strokeWidth
            isAntiAlias=true
        }
        circlePaint= Paint().apply {
            color=circleColor
            style=Paint.Style.FILL
            isAntiAlias=true
        }
        // During construction the width is still zero, so this only has an effect once a size is
        // known.
        clampRadius()
    }

    private fun clampRadius() {
        // Example: a width of 200 with a radius of 0 gives a radius of 50.
        if (getViewWidth() > 0 && (radius <= 0 || radius > getViewWidth() / 2)) {
            radius = getViewWidth() / 4
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.layoutWidth=w.toFloat()
        this.layoutHeight=h.toFloat()
        clampRadius()
        invalidateAndMaybeStart()
    }

    private fun invalidateAndMaybeStart() {
        invalidate()
        if (autoStart) {
            startShimmer()
        }
    }

    /**
     * 启动动画
     */
    fun startShimmer() {
        val animator=getAnimator()
        // Keeps repeated size changes with auto-start from restarting a cycle that is already
        // running.
        if (animator.isRunning) { //已启动
            return
        }
        animator.start()
    }

    @NonNull
    private fun getAnimator(): ValueAnimator {
        if (null == animator) {
            animator=ValueAnimator.ofFloat(0f,1f).apply {
                this.duration=this@ShimmerCircleView.duration
                repeatCount=ValueAnimator.INFINITE
                repeatMode=ValueAnimator.RESTART
                addUpdateListener(object: ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        // The step is added per frame and ignores the animated value. With width
                        // 200 and stroke 2, the radius runs 52, 54 … 98, then reaches 100 and
                        // drops back to 50.
                        radius+=strokeWidth
                        if (radius>=getViewWidth()/2) {
                            radius=getViewWidth()/4
                        }
                        invalidate()
                    }

                })
            }
        }
        return animator!!
    }

    fun stopShimmer() {
        if (null!=animator) {
            animator!!.cancel()
            animator=null
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (null != canvas) {
            // Both circles use the same radius. The fill is drawn after the stroked ring and
            // covers the ring's inner half, so only the outer half of the stroke stays visible.
            canvas.drawCircle(getViewWidth() / 2, getViewHeight() / 2, getViewRadius(), ringPaint)
            canvas.drawCircle(getViewWidth() / 2, getViewHeight() / 2, getViewRadius(), circlePaint)
        }
    }

    private fun getViewWidth(): Float {
        // Falls back to the view's current width until onSizeChanged has stored one.
        return if (layoutWidth <= 0) width.toFloat() else layoutWidth
    }

    private fun getViewHeight(): Float {
        return if (layoutHeight <= 0) height.toFloat() else layoutHeight
    }

    private fun getViewRadius(): Float {
        // Protects drawing from an unset or oversized radius by using the same quarter-width
        // default as clampRadius.
        return if (radius <= 0 || radius > getViewWidth() / 2) {
            getViewWidth() / 4
        } else radius
    }
    init {
        initAttributes(context,attrs)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShimmer()
    }
}
