/*
 * Draws one line of text that scrolls left across the view; the view is its own Runnable, and a
 * Handler reposts it every 10 ms. Each run subtracts speed from xLocation and invalidates, and
 * onDraw then applies repeatType: 1 wraps the text back to the right edge, 2 keeps appending
 * copies of text so the loop seems endless, and any other value stops after one pass. setContent
 * builds text from the given string plus a run of spaces sized by setTextDistance. appendContent
 * adds to it while scrolling and trims the front of content once it grows long, shifting xLocation
 * so nothing jumps. Start, stop, attach and detach remove pending callbacks before reposting, and
 * the callback gets onRefresh on start, onHide on stop and onShow at each cycle end.
 */
package com.zalnonex.house.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.TintTypedArray
import com.zalnonex.house.R
import com.zalnonex.house.utils.DisplayUtils
import com.zalnonex.secret.sub.swipbackact.log.Logger2

class MarqueeTextView : View, Runnable {

    companion object {
        private val TAG = MarqueeTextView::class.java.simpleName
        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating, so 15 dp at density 2.0
         * gives 30.5, which becomes 30. With a null context the density is 0, so the result is 0.
         */
        fun dpToPx(context: Context?, dpValue: Float): Int {
            val scale = context?.resources?.displayMetrics?.density ?: 0f
            return (dpValue * scale + 0.5f).toInt()
        }
    }

    private var paint: TextPaint? = null
    /**
     * Pixels moved left per 10 ms tick; readAttributes raises it to at least the padding_1
     * dimension.
     */
    private var speed = 3.0f
    private var clickStop = false
    /**
     * In dp; it is converted to pixels only when given to the paint.
     */
    private var textSize = 15f
    private var textColor = Color.WHITE
    /**
     * Spaces placed after each string so repeated or appended copies are kept apart; built by
     * setTextDistance, and setContent builds it first while it is empty.
     */
    private var blackSpaces = ""
    /**
     * The string actually drawn; in mode 2 it holds several copies of text.
     */
    private var content: String? = null
    /**
     * Last string set, plus separator; appendContent extends it.
     */
    private var text: String = ""
    private var distanceDp: Int = 50
    /**
     * Separator width in pixels, always a whole multiple of one space width.
     */
    private var textDistance: Int = 0
    private var textHeight: Float = 0.toFloat()
    private var oneBlackWidth: Float = 0.0f
    /**
     * X of content's left edge; it goes negative as the text leaves on the left.
     */
    private var xLocation: Float = 0.toFloat()
    private var textBounds: Rect? = null
    /**
     * Width used for end-of-cycle tests: one copy of text plus textDistance in mode 2, otherwise
     * the measured width of the whole content.
     */
    private var contentWidth: Int = 0
    /**
     * Fraction of the view width where the text starts, clamped to 0..1 in onDraw; 1 is the right
     * edge.
     */
    private var startLocationRatio: Float = 1.0f

    /**
     * 1 wraps to the right edge, 2 loops appended copies, and any other value stops after one
     * pass.
     */
    private var repeatType: Int = 1 // 重播类型

    private var rolling = false
    /**
     * When true, setContent moves the text back to its start position.
     */
    private var resetLocation = true
    /**
     * Makes the next onDraw, when the width is known, rebuild the separator and start position;
     * setRepetType sets it again.
     */
    private var resetInit = true
    private var marqueeHandler: Handler? = null
    /**
     * Mode 2 only: the number of copies appended since setContent, compared against how many
     * copies have scrolled off.
     */
    private var repeatCount: Int = 0

    private var callback: WidgetActionListener? = null

    // Lazily creates the handler on the current thread's looper, falling back to the main looper
    private fun obtainHandler(): Handler {
        if (marqueeHandler == null) {
            marqueeHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        }
        return marqueeHandler!!
    }

    fun setOnMarqueeCallback(callback: WidgetActionListener?) {
        this@MarqueeTextView.callback = callback
    }

    private fun setResetLocation(isResetLocation: Boolean) {
        this@MarqueeTextView.resetLocation = isResetLocation;
    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Attributes must be read first because initPaint takes textColor and textSize from them.
        readAttributes(attrs)
        initPaint()
        initClickListener()
    }

    private fun initClickListener() {
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Clicks toggle scrolling only when the clickable-stop attribute is set; otherwise
                // they are ignored.
                if (clickStop) {
                    if (rolling) {
                        stopMarquee()
                    } else {
                        startMarquee()
                    }
                }
            }
        })
    }

    @SuppressLint("RestrictedApi")
    private fun readAttributes(attrs: AttributeSet?) {
        var typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.MarqueeTextView)
        typedArray?.apply {
            textColor = getColor(R.styleable.MarqueeTextView_marqueeview_text_color, textColor)
            clickStop = getBoolean(R.styleable.MarqueeTextView_marqueeview_isclickalbe_stop, clickStop)
            resetLocation = getBoolean(R.styleable.MarqueeTextView_marqueeview_is_resetLocation, resetLocation)
            speed = getFloat(R.styleable.MarqueeTextView_marqueeview_text_speed, speed)
            textSize = getFloat(R.styleable.MarqueeTextView_marqueeview_text_size, textSize)
            distanceDp = getInteger(R.styleable.MarqueeTextView_marqueeview_text_distance, distanceDp)
            startLocationRatio = getFloat(R.styleable.MarqueeTextView_marqueeview_text_startlocationdistance, startLocationRatio)
            repeatType = getInt(R.styleable.MarqueeTextView_marqueeview_repet_type, repeatType)
            recycle()
        }
        // Floors the speed at this dimension, so a zero or tiny attribute value still moves the
        // text.
        val resetSpeed = this@MarqueeTextView.context.resources.getDimension(R.dimen.padding_1);
        speed = if (speed < resetSpeed) resetSpeed else speed
    }


    private fun initPaint() {
        textBounds = Rect();
        paint = TextPaint(Paint.ANTI_ALIAS_FLAG).also {
            it.strokeWidth = 0.5f;
            it.style = Paint.Style.FILL_AND_STROKE;
            it.color = textColor;
            it.textSize = dpToPx(context, this@MarqueeTextView.textSize).toFloat();
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs on the first draw and after setRepetType, because width is only valid once the view
        // is laid out.
        if (resetInit) {
            setTextDistance(distanceDp);
            if (startLocationRatio < 0) {
                startLocationRatio = 0.0f;
            } else if (startLocationRatio > 1) {
                startLocationRatio = 1f;
            }
            // For example, width 1000 with ratio 1 starts at 1000 (the right edge), and ratio 0.5
            // starts at 500.
            xLocation = width.times(startLocationRatio)//刚开始时的位置
            resetInit = false;
        }
        when (repeatType) {
            1 -> {
                // Once the whole content is past the left edge (contentWidth 400, xLocation -400),
                // this reports the cycle and restarts at the right edge, ignoring
                // startLocationRatio.
                if (contentWidth <= -xLocation) {
                    oneCycleEnd()
                    xLocation = width.toFloat() //重置回开头位置
                }
            }
            2 -> {
                if (xLocation < 0) {
                    // Copies fully scrolled off; xLocation -950 with contentWidth 300 gives 3.
                    // This local shadows the field.
                    val repeatCount = ((-xLocation) / contentWidth).toInt()
                    // When scrolled copies catch up with appended copies, one more copy is added
                    // so content never runs out on the right.
                    if (repeatCount >= this@MarqueeTextView.repeatCount) {
                        this@MarqueeTextView.repeatCount++
                        if (content!!.length > text.length * 5 && repeatCount > 10) {
                            if (-xLocation > contentWidth) {
                                content = content!!.substring(text.length) + text
                                xLocation += contentWidth;
                                this@MarqueeTextView.repeatCount--
                            } else {
                                content += text;
                            }
                        } else {
                            content += text;
                        }
                    }
                }
                // This is an exact float comparison, so the cycle end is reported only when
                // xLocation lands exactly on a multiple of contentWidth, which depends on the
                // start position and speed.
                if ((-xLocation) % contentWidth == 0f) {
                    oneCycleEnd()
                }
            }
            else -> {
                // Other modes report the cycle and stop once the content has fully passed.
                if (contentWidth < -xLocation) {//走完一圈
                    oneCycleEnd()
                    stopMarquee();
                }
            }
        }
        // Puts the baseline at the vertical centre plus half of textHeight, which is set only as a
        // side effect of measureTextWidth.
        content?.run { canvas.drawText(this, xLocation, this@MarqueeTextView.height / 2 + textHeight / 2, paint!!) }
    }

    private fun oneCycleEnd() {
        Logger2.debug(
            TAG, "oneCycleEndneCycleEnd: 3 contentWidth:" + contentWidth + ",newWidth:" + measureTextWidth(content) + ",xLocation:" + (-xLocation)
                    + ",repetCount:" + repeatCount + ",newW:" + measureTextWidth(text)
        )
        // Logs the widths and notifies the listener through onShow.
        callback?.onShow();
    }

    fun setRepetType(type: Int) {
        this@MarqueeTextView.repeatType = type;
        // Forces onDraw to recompute the separator and start position; setContent then rebuilds
        // content for the new mode.
        resetInit = true;
        setContent(text);
    }

    override fun run() {
        // The loop ends by not reposting once stopped or when there is no text.
        if (!rolling || this@MarqueeTextView.text.isEmpty()) {
            return;
        }
        xLocation -= speed  //左移动
        invalidate();
        // One step per about 10 ms, so the text moves roughly speed × 100 pixels per second.
        obtainHandler().postDelayed(this@MarqueeTextView, 10)
    }


    fun startMarquee() {
        if (rolling.not()) {
            // Removing first keeps a second run from being queued if one is still pending.
            obtainHandler().removeCallbacks(this@MarqueeTextView)
            this@MarqueeTextView.rolling = true
            obtainHandler().postDelayed(this@MarqueeTextView, 10)
            // onRefresh fires only on a real transition from stopped to rolling.
            callback?.onRefresh();
        }
    }

    fun stopMarquee() {
        rolling = false;
        obtainHandler().removeCallbacks(this@MarqueeTextView)
        callback?.onHide();
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching removes callbacks but keeps rolling, so reattaching resumes the loop.
        if (rolling) {
            obtainHandler().removeCallbacks(this@MarqueeTextView)
            obtainHandler().postDelayed(this@MarqueeTextView, 10)
        }
    }

    override fun onDetachedFromWindow() {
        obtainHandler().removeCallbacks(this@MarqueeTextView)
        super.onDetachedFromWindow()
    }

    private fun setClickStop(isClickStop: Boolean) {
        this@MarqueeTextView.clickStop = isClickStop
    }


    private fun setContinueble(continueble: Int) {
        this@MarqueeTextView.repeatType = continueble;
    }

    private val blacktWidth: Float
        get() {
            // The width of one space is taken as the difference between these two measurements.
            val oneWidth = measureTextWidth("en en")
            val twoWidth = measureTextWidth("enen")
            return oneWidth.minus(twoWidth)
        }


    private fun measureTextWidth(content: String?): Float {
        content ?: return 0.0f;
        if (content === "") return 0.0f;
        if (textBounds == null) {
            textBounds = Rect()
        }
        // Uses glyph bounds from getTextBounds; as a side effect it updates textHeight for onDraw.
        paint!!.getTextBounds(content, 0, content.length, textBounds)
        textHeight = contentHeight
        return textBounds!!.width().toFloat()
    }

    private val contentHeight: Float
        get() {
            val fontMetrics = paint!!.fontMetrics
            // Half of the font's top-to-bottom extent, used to lower the baseline from the centre.
            return Math.abs(fontMetrics.bottom - fontMetrics.top) / 2
        }


    fun setTextColor(textColorId: Int) {
        // The argument is a color resource id; 0 is ignored, and the paint gets the resolved
        // color.
        if (textColorId == 0) {
            return
        }
        textColor = textColorId
        paint!!.color = resources.getColor(textColor)
    }

    fun setTextSize(size: Float) {
        if (size > 0) {
            textSize = size
            paint!!.textSize = dpToPx(context, size).toFloat()
            // Recomputes the width with the new pixel size, using the same formula as mode 2.
            contentWidth = (measureTextWidth(text) + textDistance).toInt()
        }
    }

    fun setTextSpeed(speed: Float) {
        this@MarqueeTextView.speed = speed;
    }


    /**
     * Converts dp to pixels, rounds down to whole spaces (at least one) and sets textDistance to
     * count × space width. For example, 50 dp at density 2 is 100 px; with 8 px spaces, count is
     * 12 and textDistance is 96.
     */
    fun setTextDistance(textdistance: Int /*dp*/) {
        oneBlackWidth = blacktWidth;
        val textdistance2: Int = dpToPx(context, textdistance.toFloat());
        var count = (textdistance2 / oneBlackWidth).toInt()
        count = if (count == 0) 1 else count;
        textDistance = (oneBlackWidth * count).toInt()
        val black = StringBuilder();
        // The range 0..count is inclusive, so count + 1 spaces are appended (13 when count is 12).
        for (i in 0..count) {
            black.append(" ");
        }
        blackSpaces = black.toString();
        Logger2.info(
            TAG,
            "setTextDistance textdistance2:" + textdistance2 + ",textdistance:" + textDistance + ",repetType:" + repeatType + ",count:" + count + ",oneBlack_width:" + oneBlackWidth + ",black_count:" + blackSpaces
        )
    }

    /**
     * Returns the time in ms for contentWidth to scroll past: contentWidth / speed ticks times 10
     * ms. For example, 600 px at speed 3 is 200 ticks, or 2000 ms. Empty input returns 0 and
     * changes nothing.
     */
    fun setContent(content2: String?): Long {
        Logger2.info(
            TAG,
            "setContent isResetLocation:" + resetLocation + ",resetInit:" + resetInit + ",isRoll:" + rolling + ",repetType:" + repeatType + ",repetCount:" + repeatCount + ",xLocation:" + xLocation + ",contentWidth:" + contentWidth + ",content2:" + content2
        )
        if (TextUtils.isEmpty(content2)) {
            return 0;
        }
        if (resetLocation) {
            xLocation = width.times(startLocationRatio)//刚开始时的位置
        }
        if (blackSpaces.isEmpty()) {
            setTextDistance(distanceDp);
        }
        // The separator is added only if the string doesn't already contain it.
        text = "${content2!!}${if (content2.contains(blackSpaces)) "" else blackSpaces}"
        if (repeatType == 2) {
            contentWidth = (measureTextWidth(text) + textDistance).toInt()
            repeatCount = 0
            // Builds enough copies to fill the view plus two. Width 1000 and contentWidth 300 give
            // 3 + 2 = 5, and the inclusive loop appends 6 copies.
            val repeat_count = width / contentWidth + 2
            content = ""
            for (i in 0..repeat_count) {
                content += text;
            }
        } else {
            // In stop-after-one mode, if the old text had already fully scrolled off, the new text
            // restarts at the start position.
            if (xLocation < 0 && repeatType == 0 && -xLocation > contentWidth) {
                xLocation = width.times(startLocationRatio)
            }
            contentWidth = measureTextWidth(text).toInt()
            content = text
        }
        if (rolling.not()) {
            // Setting content always starts scrolling if it was stopped.
            startMarquee();
        }
        //(contentWidth / speed)两次刻度多长时间
        return ((contentWidth / speed) * 10).toLong()
    }

    /**
     * While stopped this behaves like setContent. While rolling it extends content and text, and
     * returns the ms needed for just the added piece to scroll by.
     */
    fun appendContent(content2: String?): Long {
        if (TextUtils.isEmpty(content2)) {
            return 0;
        }

        val speedTime: Long;
        if (rolling) {
            Logger2.debug(
                TAG,
                "appendContent isResetLocation:" + resetLocation + ",resetInit:" + resetInit + ",repetType:" + repeatType + ",repetCount:" + repeatCount + ",xLocation:" + xLocation + ",contentWidth:" + contentWidth + ",appendContent:" + content2 + ""
            )

            val viewW = this@MarqueeTextView.width
            // Right edge of the content on screen.
            val textW = (xLocation + contentWidth).toInt()
            // If the content ends inside the view, and the separator also fits or is already
            // present, pads with spaces to fill the rest of the row so the new text enters from
            // the right edge. With viewW 1000, textW 600 and 8 px spaces, addLenght is 51 and 52
            // spaces are added.
            val textDistanceTemp = if ((textW < viewW) && (textW + this@MarqueeTextView.textDistance < viewW || content!!.contains(blackSpaces))) {//需要补空格
                val addLenght = ((viewW - textW) / oneBlackWidth).toInt() + 1  //刚好本行剩余区域
                var black: String = ""
                for (i in 0..addLenght) {
                    black += " "
                }
                val contentTemp = black + content2 + "${blackSpaces}"
                text += content2 + "${blackSpaces}"
                contentTemp
            } else {
                val contentTemp = "${if (content!!.contains(blackSpaces)) "" else blackSpaces}${content2}${this@MarqueeTextView.blackSpaces}"
                text += contentTemp
                contentTemp
            }

            // The trim chunk is at least 30 characters, or the new string's length if longer.
            var appendDefaultLenght = 30
            if (content2!!.length > appendDefaultLenght) appendDefaultLenght = content2.length

            val contentLengt = content?.length ?: 0
            // Pixel threshold of text size × chunk characters; 15 dp at density 2 gives 30 × 30 =
            // 900.
            val overageSizeLenght = dpToPx(context, textSize) * appendDefaultLenght;
            // Trims only when content is long in characters and in width, and more than the
            // threshold has already scrolled off the left.
            if (contentLengt > appendDefaultLenght * 3 && contentWidth > overageSizeLenght && -xLocation > overageSizeLenght) {
                val mContentWidth = measureTextWidth(content + textDistanceTemp).toInt()
                content = content!!.substring(appendDefaultLenght) + textDistanceTemp //减少长度,增加长度
                contentWidth = measureTextWidth(content).toInt()//总长度
                // Shifts right by the width removed from the front, so the remaining text keeps
                // its on-screen place.
                xLocation += (mContentWidth - contentWidth)
                Logger2.warn(
                    TAG,
                    "appendContent 1 overageSizeLenght:" + overageSizeLenght + ",appendLength:" + appendDefaultLenght + ",length:" + contentLengt + ",xLocation:" + xLocation + ",contentWidth:" + contentWidth + ",totalWidth:" + mContentWidth
                )
            } else {
                content += textDistanceTemp
                contentWidth = measureTextWidth(content).toInt()//总长度
                Logger2.info(
                    TAG,
                    "appendContent 3 overageSizeLenght:" + overageSizeLenght + ",length:" + contentLengt + ",appendLength:" + appendDefaultLenght + ",xLocation:" + xLocation + ",contentWidth:" + contentWidth
                )
            }
            // Only the width of the appended piece counts toward the returned time.
            speedTime = ((measureTextWidth(textDistanceTemp).toFloat() / this@MarqueeTextView.speed) * 10).toLong()
        } else {
            speedTime = setContent(content2);
        }
        return speedTime;
    }

    /**
     * 当前不可见内容长度
     */
    fun getUnplayedLenght(): Int {
        // Converts the width still right of the left edge into an approximate count: xWidth × 6 /
        // textDistance, else per space width, else per text-size pixel. For example, 960 px with
        // textDistance 96 gives 60.
        if (contentWidth <= 0) {
            return 0;
        }
        // While the text is still right of the left edge, the whole contentWidth counts as
        // unplayed.
        val xWidth = if (xLocation > 0) contentWidth else (contentWidth + xLocation).toInt()
        return if (textDistance > 0) (xWidth * 6 / textDistance) else if (oneBlackWidth > 0) (xWidth / oneBlackWidth.toInt()) else (xWidth / DisplayUtils.dpToPx(
            context,
            textSize
        ))
    }

}
