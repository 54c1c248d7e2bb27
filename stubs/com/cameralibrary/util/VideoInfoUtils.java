/* Stand-in for the camera library com.cameralibrary (a device camera SDK): a video file's length and size, as the platform's metadata reader gives them. */
package com.cameralibrary.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;

public final class VideoInfoUtils {
    public static class VideoInfo {
        public String duration = "0";
        public String width = "0";
        public String height = "0";
    }

    private VideoInfoUtils() {
    }

    public static VideoInfo getVideoInfo(Context context, String path) {
        VideoInfo info = new VideoInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.duration = String.valueOf(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            info.width = String.valueOf(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            info.height = String.valueOf(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } catch (RuntimeException ignored) {
            // an unreadable file has no length or size
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
