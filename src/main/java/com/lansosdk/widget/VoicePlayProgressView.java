/*
 * Draws a row of bars of random heights, like a voice waveform, and fills them from the left up to
 * a percentage to show playback progress. The constructor reads bar width, gap, colors and
 * starting progress from XML attributes, scaling the sizes to the device's screen width. onDraw
 * picks bar heights once, on the first draw, and repaints the progress part on every later draw.
 * setProgress changes the percentage and asks for a redraw.
 */
package com.lansosdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanrazo.videoplayerdemo.R;

import java.util.Random;

/**
 * 声音的播放进度View<br/>
 */
public class VoicePlayProgressView extends View {


    private float progress;
    private float pieceWidth;
    private float pieceGap;
    private final Paint backgroundPaint;
    private final Paint progressPaint;
    /**
     * Pixel sizes onMeasure falls back to when a dimension's spec is AT_MOST, as with
     * wrap_content.
     */
    private final int minWidth = 100;
    private final int minHeight = 5;


    /**
     * Reference screen width for scaling: bar width and gap are multiplied by screenWidth/1200, so
     * the 6px default bar becomes 5.4px on a 1080px-wide screen.
     */
    private final float baseScreenWidth=1200f;

      private Random random=new Random();

    public VoicePlayProgressView(Context context) {
        this(context, null);
    }

    public VoicePlayProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VoicePlayProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenWidthForward=screenWidth- dip2px(context,20);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoicePlayProgressView);
        pieceWidth = typedArray.getDimension(R.styleable.VoicePlayProgressView_voice_piece_width, 6f)*(screenWidth/baseScreenWidth);//矩形的宽
        pieceGap = typedArray.getDimension(R.styleable.VoicePlayProgressView_voice_piece_gap, 4f)*(screenWidth/baseScreenWidth);//矩形的间隔

        // Progress is a percentage; an attribute outside 0 to 100 makes inflation throw.
        progress = typedArray.getFloat(R.styleable.VoicePlayProgressView_voice_progress, 0f);
        if (progress > 100 || progress < 0) {
            throw new IllegalArgumentException("progress must be in 0 to 100");
        }


        int backgroundColor = typedArray.getColor(R.styleable.VoicePlayProgressView_voice_background_color, Color.WHITE);
        int progressColor = typedArray.getColor(R.styleable.VoicePlayProgressView_voice_progress_color, Color.GREEN);
        typedArray.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeCap(Paint.Cap.SQUARE);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.SQUARE);//让矩形的方正横平竖直,而不是倾斜.
        progressPaint.setAntiAlias(true);

    }

    /**
     * One random height factor in [0,1) per bar, filled on the first draw and then kept, so bar
     * heights stay the same across redraws.
     */
    private float[] factorArray;

    @Override
    protected void onDraw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        super.onDraw(canvas);
        if(factorArray==null && pieceWidth+pieceGap>0){
            // Fits as many bars as the width allows with no gap after the last one: width 100, bar
            // 6, gap 4 gives (100+4)/10 = 10 bars, and the last one ends at 96.
            factorArray=new float[(int)((measuredWidth+pieceGap)/(pieceWidth+pieceGap))];
            for (int i = 0; i < factorArray.length; i++) {
                factorArray[i]=random.nextFloat();
            }
        }
        if(factorArray==null)return;
        for (int i = 0; i < factorArray.length; i++) {
            float f = factorArray[i];
            // each bar is at least 16px tall, scaled by its factor up to the full height
            float pieceHeight = 16+ (measuredHeight-16)* f;
            // Centers the bar vertically; measuredHeight/2 is integer division, so an odd height
            // of 41 centers on 20.
            float top = measuredHeight/2-pieceHeight/2;
            float bottom = measuredHeight/2+pieceHeight/2;
            float left = i*(pieceWidth+pieceGap)+0;
            float right = i*(pieceWidth+pieceGap)+pieceWidth;
            canvas.drawRect(left,top,right,bottom,backgroundPaint);
            // The progress edge is at progress% of the width: at 45% of 100px, bars ending at or
            // before x=45 are filled whole, and the bar spanning 40 to 46 is filled only up to 45.
            if(right <= (progress*measuredWidth/100)){
                canvas.drawRect(left,top,right,bottom,progressPaint);
            }else if(left < (progress*measuredWidth/100)){
                canvas.drawRect(left,top,progress*measuredWidth/100,bottom,progressPaint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int specMode1 = MeasureSpec.getMode(heightMeasureSpec);
        int specSize1 = MeasureSpec.getSize(heightMeasureSpec);

        // Any mode other than AT_MOST, including UNSPECIFIED, takes the spec size as given.
        setMeasuredDimension((specMode == MeasureSpec.AT_MOST) ? minWidth : specSize, (specMode1 == MeasureSpec.AT_MOST) ? minHeight : specSize1);
    }

    /**
     * Stores the percentage as given; the next onDraw turns it into the x position up to which
     * bars are filled.
     */
    public void setProgress(float progress,int duration){
        this.progress=progress;
        invalidate();
    }


    private int screenWidth,screenWidthForward;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 7dp at density 1.5 is 10.5,
        // which becomes 11.
        return (int) (dpValue * scale + 0.5f);
    }
}
