package com.zalnonex.common.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface a VideoPlayer draws a moment's video on. setVideoSize fits the video into the
 * screen keeping its aspect ratio; reset() is called by the player when it releases the surface,
 * and resetTextureView() gives the view a fresh one before the next player takes it.
 */
public class PlayTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;
    private int screenWidth;
    private int screenHeight;
    private boolean surfaceReleased;

    public PlayTextureView(Context context) {
        super(context);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoSize(int videoW, int videoH, int screenW, int screenH) {
        this.videoWidth = videoW;
        this.videoHeight = videoH;
        this.screenWidth = screenW;
        this.screenHeight = screenH;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth <= 0 || videoHeight <= 0 || screenWidth <= 0 || screenHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float scale = Math.min((float) screenWidth / videoWidth, (float) screenHeight / videoHeight);
        setMeasuredDimension(Math.round(videoWidth * scale), Math.round(videoHeight * scale));
    }

    /** The player is letting go of this view: the surface it had is released. */
    public void reset() {
        surfaceReleased = true;
    }

    /** Gives the view a new surface when the last player released the old one. */
    public void resetTextureView() {
        if (surfaceReleased && isAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setSurfaceTexture(new SurfaceTexture(false));
        }
        surfaceReleased = false;
    }
}
