/*
 * Stand-in for the camera library com.cameralibrary (a device camera SDK): a plain view with a
 * shutter button instead of a camera preview. On page 0 the shutter reads 拍照 and a tap "takes" a
 * photo (a frame of the view's size), on page 1 it reads 录像 and "records" a video file in the save
 * folder; the listeners get them as the real view would hand them over.
 */
package com.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cameralibrary.listener.CameraListener;
import com.cameralibrary.listener.ErrorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCameraView extends FrameLayout {
    public interface OnTakeFinishListener {
        void onCaptureFinish();

        void onRecordFinish();
    }

    public interface OnPageCheckListener {
        void onPageChecked(int page);
    }

    private int currentPage;
    private boolean previewing;
    private String saveVideoPath;
    private int mediaQuality;
    private CameraListener cameraListener;
    private ErrorListener errorListener;
    private OnTakeFinishListener takeFinishListener;
    private OnPageCheckListener pageCheckListener;
    private final Button shutter;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        shutter = new Button(context);
        shutter.setText(shutterLabel());
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                take();
            }
        });
        addView(shutter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        previewing = true;
    }

    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
    }

    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setJCameraLisenter(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void setOnTakeFinish(OnTakeFinishListener listener) {
        this.takeFinishListener = listener;
    }

    public void setOnPageCheckListener(OnPageCheckListener listener) {
        this.pageCheckListener = listener;
    }

    public void setCurrentPage(int page) {
        if (this.currentPage == page) return;
        this.currentPage = page;
        shutter.setText(shutterLabel());
        if (pageCheckListener != null) pageCheckListener.onPageChecked(page);
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopCamera() {
        previewing = false;
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    private String shutterLabel() {
        return currentPage == 0 ? "拍照" : "录像";
    }

    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 64), Math.max(getHeight(), 64), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }

    private void take() {
        if (!previewing) {
            if (errorListener != null) errorListener.onError();
            return;
        }
        if (currentPage == 0) {
            if (cameraListener != null) cameraListener.onPhotoCaptured(frame());
            if (takeFinishListener != null) takeFinishListener.onCaptureFinish();
            return;
        }
        File dir = new File(saveVideoPath != null ? saveVideoPath : getContext().getCacheDir().getAbsolutePath());
        dir.mkdirs();
        File video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The video file is written with zero bytes, so a metadata reader such as
            // VideoInfoUtils finds no length or size in it. A real recording holds encoded video.
            out.write(new byte[0]);
        } catch (IOException e) {
            if (errorListener != null) errorListener.onError();
            return;
        }
        if (cameraListener != null) cameraListener.onVideoRecorded(video.getAbsolutePath(), frame());
        if (takeFinishListener != null) takeFinishListener.onRecordFinish();
    }
}
