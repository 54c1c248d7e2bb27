/*
 * Stand-in for the media-picker fork's compress.ImageCompressor: re-encodes images above a size
 * (in KB) as JPEG, downsampled to at most 1280 px on the long side, into a target folder; smaller
 * images are passed through. The output list keeps the input order.
 */
package com.picture.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressor {
    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreSizeKb = 100;
    private String targetDir;
    private CompressRenameListener renameListener;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public ImageCompressor ignoreBy(int sizeKb) {
        this.ignoreSizeKb = sizeKb;
        return this;
    }

    public ImageCompressor setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public ImageCompressor setRenameListener(CompressRenameListener listener) {
        this.renameListener = listener;
        return this;
    }

    public List<File> get() throws IOException {
        List<File> out = new ArrayList<>();
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
        if (!dir.exists()) dir.mkdirs();
        for (String path : paths) {
            File source = new File(path);
            if (source.length() <= ignoreSizeKb * 1024L) {
                out.add(source);
                continue;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                out.add(source);
                continue;
            }
            String name = renameListener != null ? renameListener.rename(path) : "compress_" + System.nanoTime();
            File target = new File(dir, name + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            bitmap.recycle();
            out.add(target);
        }
        return out;
    }
}
