/*
 * Registers a finished video file in the shared video collection so gallery apps list it, then
 * asks the media scanner to scan the same file. saveToAlbum is the only entry point; it returns
 * the content URI of the new row, or null when the context or path is null or the insert fails.
 */
package com.zalnonex.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Puts a saved video into the system album: the file at path is registered in MediaStore with its
 * time, size and duration, and the media scanner is told about it.
 */
public class VideoSaver {

    public static Uri saveToAlbum(Context context, String path, long time, int width, int height, long duration) {
        if (context == null || path == null) {
            return null;
        }
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // time is taken as milliseconds: DATE_TAKEN stores it as is, while DATE_MODIFIED and
        // DATE_ADDED are in seconds, so 1500000 becomes 1500.
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, time / 1000);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        // The size is read from disk now, so the file must be fully written before this call; a
        // missing file gives 0.
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.WIDTH, width);
        values.put(MediaStore.Video.Media.HEIGHT, height);
        values.put(MediaStore.Video.Media.DURATION, duration);
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return uri;
    }
}
