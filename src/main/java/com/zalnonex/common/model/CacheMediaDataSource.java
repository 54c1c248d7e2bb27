/*
 * Serves the ijk player's random reads from one local file. The constructor only picks the cache
 * path; the first readAt or getSize calls cached(), which downloads the whole body to a .part file
 * when the local copy is absent, empty or of another size than the server reports, renames it into
 * place and opens it read-only. close() releases that file; onError() also deletes it.
 */
package com.zalnonex.common.model;

import android.content.Context;

import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.MomentDetailModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * The player's source for a moment's video: the video is fetched once from its url into the
 * app's cache (named by the file's md5) and every read is served from that copy.
 */
public class CacheMediaDataSource implements IMediaDataSource {
    private final MomentDetailModel mModel;
    private final String mUrl;
    private final String mMd5;
    private final File localVideoFile;
    /**
     * -1 means not known yet; getContentLength repeats the HEAD request for as long as it stays
     * negative.
     */
    private long contentLength = -1;
    private RandomAccessFile cacheFile;

    public CacheMediaDataSource(MomentDetailModel model, String url, Context context) {
        this.mModel = model;
        this.mUrl = url;
        String md5 = null;
        // The first file's md5 names the cache file when present; otherwise the url's own md5
        // does, so one url always maps to one file.
        if (model != null && model.getFiles() != null && !model.getFiles().isEmpty()) {
            md5 = model.getFiles().get(0).getMd5();
        }
        this.mMd5 = md5 != null && !md5.isEmpty() ? md5 : md5Of(url);
        File dir = new File(context.getCacheDir(), "video");
        dir.mkdirs();
        this.localVideoFile = new File(dir, mMd5 + ".mp4");
    }

    private static String md5Of(String text) {
        try {
            // String.valueOf turns a null text into "null" before hashing, so a null url still
            // gets a name.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            // %032x pads to 32 hex digits, keeping leading zeros that BigInteger's toString would
            // drop.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }

    public MomentDetailModel getMomentDetailModel() {
        return mModel;
    }

    public String getmUrl() {
        return mUrl;
    }

    public String getmMd5() {
        return mMd5;
    }

    public File getLocalVideoFile() {
        return localVideoFile;
    }

    /** The video's full length in bytes as the server gives it; -1 when it can't be had. */
    public synchronized long getContentLength() {
        if (contentLength < 0) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
                conn.setRequestMethod("HEAD");
                // This returns -1 when the server sends no length, which leaves the field
                // negative.
                contentLength = conn.getContentLengthLong();
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return contentLength;
    }

    public synchronized void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    /** The player failed on this video: the cached copy is dropped so the next play fetches it again. */
    public synchronized void onError() {
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        localVideoFile.delete();
        contentLength = -1;
    }

    /** Fetches the whole video into the cache file unless a complete copy is there already. */
    private synchronized RandomAccessFile cached() throws IOException {
        if (cacheFile != null) {
            return cacheFile;
        }
        long length = getContentLength();
        // With the length unknown (-1), any existing file fails the size test, so the video is
        // fetched again on every first open.
        if (!localVideoFile.exists() || localVideoFile.length() == 0 || localVideoFile.length() != length) {
            // Writing into a .part file and renaming it means a half-fetched video never sits
            // under the final name.
            File part = new File(localVideoFile.getPath() + ".part");
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            if (!part.renameTo(localVideoFile)) {
                throw new IOException("cannot keep " + localVideoFile);
            }
            // The stored size replaces the HEAD answer, so later calls agree with the file even
            // when HEAD failed.
            contentLength = localVideoFile.length();
        }
        cacheFile = new RandomAccessFile(localVideoFile, "r");
        return cacheFile;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        RandomAccessFile file = cached();
        // seek and read share one file pointer, so they are locked together; otherwise another
        // thread could move it between the two.
        synchronized (this) {
            if (position >= file.length()) {
                return -1;
            }
            file.seek(position);
            return file.read(buffer, offset, size);
        }
    }

    @Override
    public long getSize() throws IOException {
        return cached().length();
    }

    @Override
    public synchronized void close() throws IOException {
        if (cacheFile != null) {
            cacheFile.close();
            // Clearing the field lets a later readAt reopen the file through cached().
            cacheFile = null;
        }
    }
}
