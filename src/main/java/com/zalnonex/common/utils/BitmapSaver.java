package com.zalnonex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.zalnonex.common.utils.image.ImageUtils;

import java.io.File;

/** Saves what a view shows as a JPEG picture into a folder and makes it known to the gallery. */
public final class BitmapSaver {

    /** Told once the picture is written. */
    public interface SaveCallback {
        void onSaved(Uri url);
    }

    private BitmapSaver() {
    }

    /** Draws the view into a picture, writes it into dir and tells the callback its URI. */
    public static void saveBitmap(Context context, View view, String dir, SaveCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Uri uri = ImageUtils.saveBitmap(bitmap, dir + File.separator, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (uri != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            callback.onSaved(uri);
        }
    }
}
