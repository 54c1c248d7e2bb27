/* Stand-in for the media-picker fork's com.picture.config.PictureConfig: media kinds told from MIME types and files. */
package com.picture.config;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.zalnonex.common.model.circle.LocalMedia;

public final class PictureConfig {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureConfig() {
    }

    /** 1 image, 2 video, 3 audio, from a MIME type such as "image/jpeg". */
    public static int getMediaType(String pictureType) {
        if (TextUtils.isEmpty(pictureType)) return TYPE_IMAGE;
        if (pictureType.startsWith("video")) return TYPE_VIDEO;
        if (pictureType.startsWith("audio")) return TYPE_AUDIO;
        return TYPE_IMAGE;
    }

    public static int getAudioType() {
        return TYPE_AUDIO;
    }

    public static boolean isImageType(String pictureType) {
        return getMediaType(pictureType) == TYPE_IMAGE;
    }

    public static boolean isGif(String pictureType) {
        return "image/gif".equals(pictureType) || "image/GIF".equals(pictureType);
    }

    public static boolean isSameType(String a, String b) {
        return getMediaType(a) == getMediaType(b);
    }

    /** An image more than three times as tall as it is wide. */
    public static boolean isLongChart(LocalMedia media) {
        int width = media.getWidth();
        int height = media.getHeight();
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(media.getPath(), options);
            width = options.outWidth;
            height = options.outHeight;
        }
        return width > 0 && height > 3 * width;
    }

    /** The video's length in milliseconds, 0 when it can't be read. */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static String getErrorMessage(Context context, int mediaType) {
        switch (mediaType) {
            case TYPE_VIDEO:
                return "\u89c6\u9891\u5df2\u635f\u574f";
            case TYPE_AUDIO:
                return "\u97f3\u9891\u5df2\u635f\u574f";
            default:
                return "\u56fe\u7247\u5df2\u635f\u574f";
        }
    }
}
