/* Stand-in for LanSoEditor (com.lansosdk.videoeditor, a vendor video SDK): the SDK's temp folders and file names. */
package com.lansosdk.videoeditor;

import java.io.File;

public final class LanSongFileUtil {
    public static String TMP_VIDEO_DIR = System.getProperty("java.io.tmpdir") + "/lansongBox/video";
    public static String TMP_AUDIO_DIR = System.getProperty("java.io.tmpdir") + "/lansongBox/audio";
    public static final String COMPRESS_NAME = "compress_";
    public static final String AUDIO_NAME = "audio_";

    private LanSongFileUtil() {
    }

    /** A path in dir for name + suffix (the suffix with or without its dot); the folder is made. */
    public static String createFile(String dir, String name, String suffix) {
        new File(dir).mkdirs();
        String ext = suffix == null ? "" : suffix.startsWith(".") ? suffix : "." + suffix;
        return new File(dir, name + ext).getAbsolutePath();
    }

    /** The part after the last dot, "" when there is none. */
    public static String getFileSuffix(String path) {
        if (path == null) return "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
