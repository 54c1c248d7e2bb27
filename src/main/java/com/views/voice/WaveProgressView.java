/*
 * Draws a centered row of vertical bars, one per wave height, painting the bars before the
 * playback percentage in the accent paint and the rest in the base paint. setProgress and setMax
 * request a redraw, but setWaveHeights only stores the array, so new heights show on the next
 * redraw. Bar width and gap scale with screen width.
 */
package com.views.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalnonex.common.utils.ScreenUtils;

import java.text.DecimalFormat;

public class WaveProgressView extends View {

    private int barWidth;
    private int barGap;
    private long max;
    private long progressValue;
    /**
     * Each value is a fraction of the view height; onDraw reads indices 0 to 99, so the array
     * needs at least 100 entries.
     */
    private float[] waveHeights;
    private Paint accentPaint;
    private Paint basePaint;

    public void setAccentColor(int color) {
        accentPaint.setColor(color);
    }


    public WaveProgressView(Context context) {
        super(context);
        initPaints(context);
    }

    public WaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public WaveProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public WaveProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    public void initPaints(Context context) {
        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setColor(0xff0000ff);
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setColor(Color.WHITE);
        // A 1080-pixel screen gives 1080/360 = 3, times 1.4 = 4.2, cut to 4; the gap is 3 × 1.1 =
        // 3.3, formatted without decimals and parsed back as 3.
        barWidth = (int) (ScreenUtils.getScreenWidth(context) / 360 * 1.4f);
        barGap = Integer.parseInt(new DecimalFormat("0").format(ScreenUtils.getScreenWidth(context) / 360 * 1.1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == waveHeights) {
            return;
        }
        int size = waveHeights.length;
        int totalWidth = barWidth * size + (size - 1) * barGap;
        int viewHeight = canvas.getHeight();
        int originX = (canvas.getWidth() - totalWidth) / 2;
        int left;
        // A percentage, e.g. 30 of 120 gives 3000/120 = 25 accent bars; with max 0 the float
        // division yields infinity or NaN, which casts to Integer.MAX_VALUE or 0.
        int progress = (int) (progressValue * 100L * 1.0f / max);
        for (int i = 0; i < progress; i++) {
            // Progress above 100 percent returns here after bar 99, skipping the base-colored
            // loop.
            if (i > 99) {
                return;
            }
            float p = waveHeights[i];
            float barHeight = viewHeight * p;
            // A zero height still shows as a square.
            if (barHeight < barWidth) {
                barHeight = barWidth;
            }
            float top = (viewHeight - barHeight) / 2.0f;
            left = originX + i * (barWidth + barGap);
            canvas.drawRect(left, top, left + barWidth, top + barHeight, accentPaint);
        }
        for (int i = progress; i < 100; i++) {
            float p = waveHeights[i];
            float barHeight = viewHeight * p;
            if (barHeight < barWidth) {
                barHeight = barWidth;
            }
            float top = (viewHeight - barHeight) / 2.0f;
            left = originX + i * (barWidth + barGap);
            canvas.drawRect(left, top, left + barWidth, top + barHeight, basePaint);
        }
    }

    public void setMax(long max) {
        this.progressValue = 0L;
        this.max = max;
        invalidate();
    }

    public void setWaveHeights(float[] heights) {
        waveHeights = heights;

    }

    public void setProgress(long progress, long max) {
        progressValue = progress;
        this.max = max;
        invalidate();
    }
}
