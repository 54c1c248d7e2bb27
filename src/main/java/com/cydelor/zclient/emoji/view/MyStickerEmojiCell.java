/*
 * Displays one sticker in a grid cell: the image sits centred in a 70dp box, and an optional emoji
 * label sits in the bottom-right corner. setSticker stores the sticker and its parent object,
 * passes image loading to StickerImageLoader at 66dp, and decides whether the label is shown.
 * setScaled records a timestamp and invalidates the cell. After each draw of the image, drawChild
 * uses the time since the last draw to move the image's scale toward 0.8 (scaled) or 1.0 (not
 * scaled), or to advance an alpha fade while animating is set, and keeps invalidating until the
 * target is reached.
 */
package com.cydelor.zclient.emoji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnonex.common.utils.ScreenUtils;
import com.cydelor.zclient.R;
import com.cydelor.zclient.emoji.bean.EmojiSticker;
import com.cydelor.zclient.emoji.utils.StickerImageLoader;

import org.telegram.ui.Components.RLottieImageView;

public class MyStickerEmojiCell extends FrameLayout {
    private RLottieImageView imageView;
    private TextView textView;
    private boolean recent;
    private EmojiSticker sticker;
    private Object parentObject;
    /**
     * Starts at 0, so the first draw counts as "not at 1.0" and enters the growth branch; with
     * lastDrawTime still 0, dt is the full clock value, so scale clamps to 1.0 in that single
     * step.
     */
    private float scale;
    private boolean scaled;
    private float alpha = 1.0f;
    /**
     * setScaled resets this so the first frame after a toggle measures from the toggle, not from
     * an old draw.
     */
    private long lastDrawTime;
    private boolean animating;
    private long animationTime;
    /**
     * Shared by all cells; with a factor of 0.5 the curve is t^(2·0.5) = t, so the fade is linear.
     */
    private static AccelerateInterpolator sInterpolator = new AccelerateInterpolator(0.5f);

    public MyStickerEmojiCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);

        imageView = new RLottieImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAutoRepeat(true);
        imageView.setImageDrawable(context.getDrawable(R.drawable.emoji_placeholder));
        // The image box is 70dp while the loader asks for 66dp, and CENTER_INSIDE keeps the
        // sticker inside the box without cropping.
        addView(imageView, new FrameLayout.LayoutParams(ScreenUtils.dip2px(getContext(), 70), ScreenUtils.dip2px(getContext(), 70), Gravity.CENTER));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Color.BLACK);
        addView(textView, new LayoutParams(ScreenUtils.dip2px(getContext(), 28), ScreenUtils.dip2px(getContext(), 28), Gravity.RIGHT | Gravity.BOTTOM));

        setFocusable(true);
    }

    public MyStickerEmojiCell(Context context) {
        this(context,null);
    }

    public EmojiSticker getSticker() {
        return sticker;
    }

    public Object getParentObject() {
        return parentObject;
    }

    public void setRecent(boolean value) {
        recent = value;

    }

    /**
     * A null sticker returns at once and leaves the previous sticker, parent, image and label as
     * they were. Loader exceptions are only printed, so the label step still runs. The label is
     * shown only when showEmoji is true and the text is non-empty. INVISIBLE keeps its 28dp slot
     * and leaves the old text set but hidden.
     */
    public void setSticker(EmojiSticker emojiSticker, Object parent, boolean showEmoji) {
        if (emojiSticker == null) {
            return;
        }
        sticker = emojiSticker;
        parentObject = parent;
        try {
            StickerImageLoader.loadSticker(getContext(), emojiSticker, imageView,
                    ScreenUtils.dip2px(getContext(), 66), ScreenUtils.dip2px(getContext(), 66));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showEmoji) {
            String emoji = emojiSticker.getText();
            if (!TextUtils.isEmpty(emoji)) {
                textView.setText(emoji);
                textView.setVisibility(VISIBLE);
            } else {
                textView.setVisibility(INVISIBLE);
            }
        } else {
            textView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Stamping the time here makes the first dt after a toggle small, so the scale moves smoothly
     * instead of jumping.
     */
    public void setScaled(boolean value) {
        scaled = value;
        lastDrawTime = System.currentTimeMillis();
        invalidate();
    }

    public RLottieImageView getImageView() {
        return imageView;
    }

    /**
     * Also invalidates the label, so it redraws on every animation frame that the image triggers.
     */
    @Override
    public void invalidate() {
        textView.invalidate();
        super.invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == imageView) {
            // Frames run while a fade is active or the scale is away from its target, whether that
            // is 0.8 when scaled or 1.0 when not.
            if (animating || scaled && scale != 0.8f || !scaled && scale != 1.0f) {
                long newTime = System.currentTimeMillis();
                long dt = newTime - lastDrawTime;
                lastDrawTime = newTime;
                if (animating) {
                    animationTime += dt;
                    if (animationTime > 1050) {
                        animationTime = 1050;
                    }
                    // Example: with animationTime at 525, t = 0.5, so alpha = 0.5 + 0.5·0.5 =
                    // 0.75; at 1050 alpha reaches 1.0 and the fade ends.
                    alpha = 0.5f + sInterpolator.getInterpolation(animationTime / 1050.0f) * 0.5f;
                    if (alpha >= 1.0f) {
                        animating = false;
                        alpha = 1.0f;
                    }
                    imageView.setAlpha(alpha);
                } else if (scaled && scale != 0.8f) {
                    // Scale moves 1.0 per 400ms, so 1.0 → 0.8 takes 80ms; a 16ms frame changes it
                    // by 0.04.
                    scale -= dt / 400.0f;
                    if (scale < 0.8f) {
                        scale = 0.8f;
                    }
                } else {
                    scale += dt / 400.0f;
                    if (scale > 1.0f) {
                        scale = 1.0f;
                    }
                }
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                imageView.invalidate();
                // Re-invalidating schedules the next frame, and the loop stops once the condition
                // above is false.
                invalidate();
            }
        }

        return result;
    }
}
