/*
 * Shows a round-cornered avatar that is either a remote image loaded through Glide or a drawable
 * of initials painted on a solid background. setAvatar resolves the URL through the house router
 * and shortens the name through NameSplitter, then wraps both in an AvatarRequest. setInfo either
 * sets a local drawable right away or starts a Glide load whose failure listener picks the same
 * fallback. AvatarRequest builds a single InitialsDrawable on first use and reuses it as the
 * placeholder, the error image and the fallback.
 */
package com.zalnonex.house.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.utils.GlideManager
import com.zalnonex.house.utils.NameSplitter
import com.zalnonex.house.widget.BezierCurveImageView
import com.zalnonex.secret.sub.swipbackact.log.Logger2

class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    BezierCurveImageView(context, attrs, defStyle) {

    /**
     * Assigned in init before any caller can reach setAvatar, which reads defaultBackground from
     * it, so lateinit cannot fail here.
     */
    private lateinit var attributes: ColorAttributes

    companion object {
        val TAG by lazy {
            AvatarImageView::class.java.simpleName
        }
    }

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        attributes = ColorAttributes(R.color.bg_color_4aad64)
    }

    /**
     * An empty or null URL skips the router entirely. A placeholderRes of 0 means there is no
     * placeholder, because later checks test for a value above 0.
     */
    fun setAvatar(imageUrl: String?, initials: String?, @DrawableRes placeholderRes: Int = 0) {
        val resolvedUrl = if (imageUrl.isNullOrEmpty()) {
            null
        } else {
            SecretHouseManager.getOrCreateInstance().getRouter().resolveUrl(context,imageUrl)
        }
        val displayInitials = NameSplitter.getShortName(initials)
        val backgroundColor = attributes.defaultBackground

        setInfo(
            AvatarRequest(
                resolvedUrl,
                backgroundColor,
                displayInitials,
                placeholderRes
            )
        )
    }

    /**
     * The fallback order is the same here and in onLoadFailed: initials first, then a placeholder
     * resource above 0, and otherwise the initials drawable with no text, which paints only its
     * background.
     */
    private fun setInfo(request: AvatarRequest) {
        if (request.imageUrl.isNullOrEmpty()) {
            if (!request.initials.isNullOrEmpty()) {
                setImageDrawable(request.backgroundDrawable)
            } else {
                if (request.placeholderRes > 0) {
                    setImageResource(request.placeholderRes)
                } else {
                    setImageDrawable(request.backgroundDrawable)
                }
            }
            return
        }
        val glide: RequestBuilder<Drawable> = request.buildRequest()
            .addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    Logger2.log(TAG, "setInfo onResourceReady isFirstResource:$isFirstResource, dataSource:$dataSource")
                    // Returning false lets Glide go on and put the loaded drawable into this view.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    Logger2.log(TAG, "setInfo onLoadFailed isFirstResource:$isFirstResource, e:${e?.localizedMessage}")
                    if (!request.initials.isNullOrEmpty()) {
                        setImageDrawable(request.backgroundDrawable)
                    } else {
                        if (request.placeholderRes > 0) {
                            setImageResource(request.placeholderRes)
                        } else {
                            setImageDrawable(request.backgroundDrawable)
                        }
                    }
                    // Returning true marks the failure as handled, so Glide does not apply its own
                    // error drawable over the fallback chosen above.
                    return true
                }
            })
        // Binds the load to this view. A later load into the same view replaces this one.
        glide.into(this)
    }

    inner class AvatarRequest(
        val imageUrl: String?, @ColorRes backgroundColor: Int, val initials: String?,
        @DrawableRes val placeholderRes: Int
    ) {
        /**
         * Built lazily, at most once per request, so the placeholder, the error image and the
         * direct fallback all share one instance.
         */
        private val drawable by lazy {
            InitialsDrawable(backgroundColor, initials)
        }

        val backgroundDrawable: Drawable
            get() = drawable

        fun buildRequest(): RequestBuilder<Drawable> {
            // setInfo returns early when the URL is empty, so through setInfo only the first
            // branch runs. The other two branches serve direct callers of buildRequest.
            val glide: RequestBuilder<Drawable> = when {
                !imageUrl.isNullOrEmpty() -> {
                    GlideManager.getInstance().getRequestManager(this@AvatarImageView).load(imageUrl)
                }
                !initials.isNullOrEmpty() -> {
                    GlideManager.getInstance().getRequestManager(this@AvatarImageView).load(backgroundDrawable)
                }
                else -> {
                    GlideManager.getInstance().getRequestManager(this@AvatarImageView).load(placeholderRes)
                }
            }

            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
            options.skipMemoryCache(false)

            // The placeholder resource itself is never used as a Glide placeholder; the initials
            // drawable is. When there is neither a placeholder nor initials, no placeholder or
            // error image is set.
            if (placeholderRes > 0) {
                options.placeholder(backgroundDrawable)
                options.error(backgroundDrawable)
            } else {
                if (!initials.isNullOrEmpty()) { //指定占位图片和错误图片
                    options.placeholder(backgroundDrawable) //占位图
                    options.error(backgroundDrawable) //错误图
                }
            }

            // 多个变换效果
            val transformations = mutableListOf<Transformation<Bitmap>>(
                CenterCrop()
            )
            if (transformations.isNotEmpty()) {
                options.transform(*transformations.toTypedArray())
            }
            return glide.apply(options)
        }
    }

    /**
     * Paints the full bounds with the background color and centers the text in white. The
     * background color is resolved on first draw through the outer view's context.
     */
    inner class InitialsDrawable(@ColorRes backgroundColor: Int, private val text: String?) : Drawable() {
        private val textPaint: Paint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textAlign = Paint.Align.CENTER
                color = Color.WHITE
            }
        }

        private val backgroundPaint: Paint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // A color of 0 falls back to another resource, because ContextCompat.getColor
                // cannot resolve 0.
                val color = if (backgroundColor == 0) R.color.bg_color_28000000 else backgroundColor
                this.color = ContextCompat.getColor(this@AvatarImageView.context, color)
            }
        }

        /**
         * Text size example: bounds of 120×80 give min 80 / 2 = 40, and textPaint.textSize becomes
         * 40 / 1.5 ≈ 26.7 px.
         */
        override fun draw(canvas: Canvas) {
            //draw backgroundPaint
            canvas.drawPaint(backgroundPaint)

            //draw text
            val textSize = (bounds.width().coerceAtMost(bounds.height()) / 2f)
            textPaint.textSize = textSize / 1.5f

            text?.let {
                // Ascent is negative and descent positive, so subtracting their average moves the
                // baseline down until the glyphs sit centered. For example, ascent −20 and descent
                // 5 give y = centerY + 7.5.
                val yPosition = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f
                canvas.drawText(it, bounds.centerX().toFloat(), yPosition, textPaint)
            }
        }

        /**
         * Alpha changes only the background; the text paint keeps full opacity.
         */
        override fun setAlpha(alpha: Int) {
            backgroundPaint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(filter: ColorFilter?) {
            backgroundPaint.colorFilter = filter
            invalidateSelf()
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSPARENT
    }
}
