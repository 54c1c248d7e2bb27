package com.zalnonex.common.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Reading, shrinking and saving pictures. */
public final class ImageUtils {
    /** The longest side of a picture sent to the backend. */
    private static final int UPLOAD_SIDE = 1280;
    private static final int UPLOAD_QUALITY = 80;

    private ImageUtils() {
    }

    /**
     * The picture at the path, shrunk to at most 1280 pixels a side, as base64 JPEG (what the
     * upload requests carry); null when the file is no picture.
     */
    public static String compressImage(String path) {
        Bitmap bitmap;
        try {
            bitmap = loadBitmap(path, UPLOAD_SIDE, UPLOAD_SIDE);
        } catch (IOException e) {
            return null;
        }
        float scale = Math.min(1f, (float) UPLOAD_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Saves the picture as a JPEG file named dir + name; its URI, or null when it can't be written. */
    public static Uri saveBitmap(Bitmap bitmap, String dir, String name) {
        File file = new File(dir + name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /** The picture at the path, decoded at the smallest size that still covers width x height. */
    public static Bitmap loadBitmap(String path, int width, int height) throws IOException {
        if (path == null || !new File(path).isFile()) throw new FileNotFoundException(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("not a picture: " + path);
        return bitmap;
    }
}
