package com.zalnonex.common.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Writes the circle's files: a publish list kept as an object file, the first frame of a video as
 * a JPEG (the cover of a video moment), and the folders they go into.
 */
public class ImageFileSaver {

    /** Makes the folder (and its parents) when it isn't there yet. */
    public static void prepareDirectory(String path) {
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    /** Serializes data to dir/name; false when it can't be written. */
    public static boolean save(Object data, String dir, String name) {
        prepareDirectory(dir);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)))) {
            out.writeObject(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves the video's first frame as JPEG to destPath (".jpg" added) and returns that file; the
     * file is empty when no frame can be read.
     */
    public static File saveVideoFrame(String videoPath, String destPath) {
        File dest = new File(destPath + ".jpg");
        prepareDirectory(dest.getParent());
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            if (frame != null) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            // the cover stays empty
        }
        return dest;
    }
}
