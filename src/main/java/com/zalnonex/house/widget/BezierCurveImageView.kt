/*
 * Image view that cuts its drawing to a shape: none, a closed curve of four cubic segments, a
 * circle, or a rectangle with per-corner radii. Attributes are read once in init, and the path,
 * paint and layer bounds are created only when a shape is set. onSizeChanged records the view size
 * in layerRect and rebuilds the path through refreshRegion. onDraw draws the image into an
 * offscreen layer, then drawShapeStroke paints the optional border and erases everything outside
 * the path. When clipBackground is set, draw also clips the whole view, background included, to
 * the same path.
 */
package com.zalnonex.house.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.zalnonex.house.R
import com.zalnonex.secret.sub.swipbackact.log.Logger2

/**
 * 文件描述：自定义形状（圆角、圆形、曲线）的图片
 */
open class BezierCurveImageView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
	/**
	 * Full view bounds from (0,0) to (w,h), with no padding removed; used as the saveLayer bounds
	 * and as the outer rectangle that the shape is cut out of on newer API levels.
	 */
	private var layerRect: RectF? = null
	private var path: Path? = null
	private var paint: Paint? = null
	private var drawFilter: PaintFlagsDrawFilter? = null
	private var shapeType = 0 //0:无形状、1:贝塞尔曲线、2:圆形、其他:圆角矩形
	/**
	 * Border width in pixels; 0 means no border is drawn.
	 */
	private var strokeWidth = 0
	private var clipBackground = false

	/**
	 * 圆角数组，8个值与[Path.addRoundRect]一样
	 */
	private val corners = FloatArray(8)
	/**
	 * Set once refreshRegion has built the path and cleared on every draw, so the next
	 * onSizeChanged rebuilds the path even if the size is the same.
	 */
	private var regionRefreshed = false
	private var strokeColor = Color.WHITE

	init {
		initAttributes(context, attrs)
	}

	/**
	 * With null attrs, shapeType stays 0 and the corners stay zero, so none of the drawing objects
	 * are created.
	 */
	private fun initAttributes(context: Context, attrs: AttributeSet?) {
		if (attrs != null) {
			val typedArray =
				context.obtainStyledAttributes(attrs, R.styleable.BezierCurveImage)
			shapeType =
				typedArray.getInt(R.styleable.BezierCurveImage_beziercurve_as_type, 0)
			strokeColor = typedArray.getColor(
				R.styleable.BezierCurveImage_beziercurve_stroke_color,
				Color.WHITE
			)
			strokeWidth = typedArray.getDimensionPixelSize(
				R.styleable.BezierCurveImage_beziercurve_stroke_width,
				0
			)
			clipBackground = typedArray.getBoolean(
				R.styleable.BezierCurveImage_beziercurve_clip_background,
				false
			)

			//圆角
			val corner = typedArray.getDimensionPixelSize(
				R.styleable.BezierCurveImage_beziercurve_corner,
				0
			)
			// Each corner falls back to the shared corner value, so corner=8px with only
			// top_left=0 gives radii 0, 8, 8, 8.
			val cornerTopLeft = typedArray.getDimensionPixelSize(
				R.styleable.BezierCurveImage_beziercurve_corner_top_left,
				corner
			)
			val cornerTopRight = typedArray.getDimensionPixelSize(
				R.styleable.BezierCurveImage_beziercurve_corner_top_right,
				corner
			)
			val cornerBottomLeft = typedArray.getDimensionPixelSize(
				R.styleable.BezierCurveImage_beziercurve_corner_bottom_left,
				corner
			)
			val cornerBottomRight = typedArray.getDimensionPixelSize(
				R.styleable.BezierCurveImage_beziercurve_corner_bottom_right,
				corner
			)
			typedArray.recycle()

			// 顺时针
			corners[0] = cornerTopLeft.toFloat()
			corners[1] = cornerTopLeft.toFloat()
			corners[2] = cornerTopRight.toFloat()
			corners[3] = cornerTopRight.toFloat()
			corners[4] = cornerBottomRight.toFloat()
			corners[5] = cornerBottomRight.toFloat()
			corners[6] = cornerBottomLeft.toFloat()
			corners[7] = cornerBottomLeft.toFloat()
		}

		// For shape type 0, path, paint and layerRect stay null, and every later step checks this
		// before using them.
		if (shapeType != 0) {
			layerRect = RectF()
			path = Path()
			paint = Paint(Paint.ANTI_ALIAS_FLAG)
			paint!!.isAntiAlias = true
			paint!!.color = Color.WHITE
			drawFilter = PaintFlagsDrawFilter(
				0,
				Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
			)
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// The path is rebuilt when it has not been built yet or when the stored bounds no longer
		// match the new size.
		if (shapeType != 0 && (!regionRefreshed
					|| layerRect?.width() == 0f || layerRect?.height() == 0f
					|| layerRect?.width() != w.toFloat() || layerRect?.height() != h.toFloat())
		) {
			layerRect?.set(0f, 0f, w.toFloat(), h.toFloat())
			refreshRegion()
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
	}

	/**
	 * 刷新区域
	 */
	private fun refreshRegion() {
		Logger2.log(
			TAG,
			"refreshRegion isRefreshRegion:$regionRefreshed, mLayer:$layerRect"
		)
		// The shape is fitted inside the padding; for a 100x80 view with 10px padding on every
		// side, rect is (10,10,90,70).
		if (layerRect != null) {
			val width = layerRect!!.width().toInt()
			val height = layerRect!!.height().toInt()
			val rect = RectF()
			rect.left = paddingLeft.toFloat()
			rect.top = paddingTop.toFloat()
			rect.right = width - paddingRight.toFloat()
			rect.bottom = height - paddingBottom.toFloat()
			if (path != null) {
				path!!.reset()
				// Traced for a 300x300 rect at the origin, the curve starts at (150,299) and
				// passes through (299,150), (150,1) and (1,150) before returning to (150,299).
				if (shapeType == 1) {
					val width_rect = rect.width()
					val height_rect = rect.height()
					val left_rect = rect.left
					val top_rect = rect.top
					path!!.moveTo(
						width_rect / 2 + left_rect,
						top_rect + height_rect - height_rect * 0.0033333334f
					)
					path!!.cubicTo(
						left_rect + width_rect * 0.82026666f,
						top_rect + height_rect * 0.99666667f,
						left_rect + 0.99666667f * width_rect,
						0.82026666f * height_rect + top_rect,
						left_rect + 0.99666667f * width_rect,
						top_rect + height_rect * 0.5f
					)
					path!!.cubicTo(
						left_rect + 0.99666667f * width_rect,
						height_rect * 0.17466667f + top_rect,
						left_rect + 0.8286667f * width_rect,
						top_rect + height_rect * 0.0033333334f,
						left_rect + 0.5f * width_rect,
						top_rect + height_rect * 0.0033333334f
					)
					path!!.cubicTo(
						left_rect + 0.17133334f * width_rect,
						top_rect + height_rect * 0.0033333334f,
						0.0033333334f * width_rect + left_rect,
						height_rect * 0.17466667f + top_rect,
						0.0033333334f * width_rect + left_rect,
						top_rect + height_rect * 0.5f
					)
					path!!.cubicTo(
						0.0033333334f * width_rect + left_rect,
						0.82026666f * height_rect + top_rect,
						left_rect + width_rect * 0.17973332f,
						top_rect + height_rect * 0.99666667f,
						left_rect + 0.5f * width_rect,
						top_rect + height_rect * 0.99666667f
					)
				} else if (shapeType == 2) {
					// The radius is half the shorter side of the padded rect, but the centre is
					// the view's centre; a 200x100 view with no padding gives radius 50 at
					// (100,50).
					val radius = (if (rect.width() >= rect.height()) rect.height() else rect.width()) / 2
					val point = PointF((width / 2).toFloat(), (height / 2).toFloat())
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
						path!!.addCircle(
							point.x,
							point.y,
							radius,
							Path.Direction.CW
						)
						path!!.moveTo(0f, 0f)
						path!!.moveTo(width.toFloat(), height.toFloat())
					} else {
						// circleTop + radius equals point.y, so this circle has the same centre
						// and radius as the one in the branch above.
						val circleTop = point.y - radius
						path!!.moveTo(rect.left, circleTop)
						path!!.addCircle(
							point.x,
							circleTop + radius,
							radius,
							Path.Direction.CW
						)
					}
				} else {
					// Any other shape type gives a rounded rectangle over the padded rect, using
					// the per-corner radii from the attributes.
					path!!.addRoundRect(rect, corners, Path.Direction.CW)
				}
			}
			regionRefreshed = true
		}
	}

	/**
	 * The clip is applied before super.draw so that the background is shaped too; save and restore
	 * keep the clip from affecting anything drawn after this view.
	 */
	override fun draw(canvas: Canvas?) {
		if (shapeType != 0 && clipBackground) {
			canvas?.save()
			if (path != null && canvas != null) {
				canvas.clipPath(path!!)
			}
			super.draw(canvas)
			canvas?.restore()
		} else {
			super.draw(canvas)
		}
	}

	/**
	 * The layer is only opened for a shape, and layerRect is non-null in exactly that case.
	 */
	override fun onDraw(canvas: Canvas?) {
		if (shapeType != 0 && canvas != null) {
			//在离屏图层中绘制，便于后续混合
			canvas.saveLayer(layerRect, null, Canvas.ALL_SAVE_FLAG)
		}
		super.onDraw(canvas)
		if (shapeType != 0) {
			drawShapeStroke(canvas)
			canvas?.restore()
		}
	}

	/**
	 * 画形状
	 */
	private fun drawShapeStroke(canvas: Canvas?) {
		// Clearing the flag here is what lets the next onSizeChanged rebuild the path.
		regionRefreshed = false
		if (canvas != null) {
			// The view is left with a hardware layer after every shaped draw, whatever layer type
			// it had before.
			setLayerType(LAYER_TYPE_SOFTWARE, null)
			var mode: PorterDuff.Mode?
			if (paint != null && path != null) {
				canvas.drawFilter = drawFilter
				// DST_OUT first erases a band 2*strokeWidth wide centred on the path, then the
				// same band is painted in strokeColor; the outer half is removed by the fill step
				// below, so strokeWidth 4 leaves a 4px border inside the shape.
				if (strokeWidth > 0) {
					mode = PorterDuff.Mode.DST_OUT
					paint!!.xfermode = PorterDuffXfermode(mode)
					paint!!.color = Color.WHITE
					paint!!.strokeWidth = (2 * strokeWidth).toFloat()
					paint!!.style = Paint.Style.STROKE
					canvas.drawPath(path!!, paint!!)
					mode = PorterDuff.Mode.SRC_OVER
					paint!!.xfermode = PorterDuffXfermode(mode)
					paint!!.color = strokeColor
					paint!!.style = Paint.Style.STROKE
					canvas.drawPath(path!!, paint!!)
				}
				paint!!.color = Color.WHITE
				paint!!.style = Paint.Style.FILL
				// DST_IN with the filled path keeps only the layer pixels inside the shape.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
					mode = PorterDuff.Mode.DST_IN
					paint!!.xfermode = PorterDuffXfermode(mode)
					canvas.drawPath(path!!, paint!!)
				} else {
					// The layer rectangle minus the path is erased with DST_OUT, which also leaves
					// only the pixels inside the shape.
					mode = PorterDuff.Mode.DST_OUT
					paint!!.xfermode = PorterDuffXfermode(mode)
					if (layerRect != null) { //相减
						val rawPath = Path()
						rawPath.addRect(
							0f,
							0f,
							layerRect!!.width(),
							layerRect!!.height(),
							Path.Direction.CW
						) //顺时针
						rawPath.op(path!!, Path.Op.DIFFERENCE)
						canvas.drawPath(rawPath, paint!!)
					}
				}
			}
			setLayerType(LAYER_TYPE_HARDWARE, null)
		}
	}

	companion object {
		val TAG by lazy { BezierCurveImageView::class.java.simpleName }
	}
}
