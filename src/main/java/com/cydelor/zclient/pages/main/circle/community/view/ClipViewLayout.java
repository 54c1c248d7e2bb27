package com.cydelor.zclient.pages.main.circle.community.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked picture with a square frame over its middle; clip() gives the part inside the
 * frame (the largest centred square of the picture).
 */
public class ClipViewLayout extends FrameLayout {
    private final ImageView imageView;
    private final View frame;
    private Bitmap source;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame = new View(context);
        frame.setBackgroundColor(0x33FFFFFF);
        int side = (int) (240 * context.getResources().getDisplayMetrics().density);
        addView(frame, new LayoutParams(side, side, Gravity.CENTER));
    }

    public void setImageSrc(Uri uri) {
        if (uri == null) return;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            source = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            source = null;
        }
        imageView.setImageBitmap(source);
    }

    /** The square under the frame, or null when no picture could be read. */
    public Bitmap clip() {
        if (source == null) return null;
        int side = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - side) / 2;
        int y = (source.getHeight() - side) / 2;
        return Bitmap.createBitmap(source, x, y, side, side);
    }
}
