/*
 * Stand-in for LanSoEditor (com.lansosdk.videoeditor, a vendor video SDK with native codecs): a
 * plain stand-in with no codec. It cannot make a video smaller, so compressing answers "" as the
 * SDK does on failure; encoding PCM to AAC copies the samples to the output path and returns it
 * ("" when the source can't be read).
 */
package com.lansosdk.videoeditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoEditor {
    public String executeVideoCompress(String srcPath, String dstPath, float percent) {
        return "";
    }

    public String executePcmEncodeAac(String srcPath, String dstPath, int sampleRate, int channels) {
        return copy(srcPath, dstPath);
    }

    private static String copy(String srcPath, String dstPath) {
        File src = new File(srcPath);
        if (!src.isFile()) return "";
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException e) {
            return "";
        }
        return dst.getAbsolutePath();
    }
}
