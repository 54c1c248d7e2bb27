/*
 * Downloads a URL into a file on OkHttp's background thread and reports each stage to a listener
 * through a handler on the main looper. download builds the target file and posts a start event.
 * It then enqueues the call, and the callback posts one closing event: an error when the
 * connection fails, a fail for a refused or empty response, an error when writing breaks, or
 * success with the byte count. Every event goes through post, which drops it when the listener is
 * null, so the lambdas never call a null listener.
 */
package com.zalnonex.common.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file, telling a listener on the main thread how it goes: started,
 * progress, done (the file), failed (the server said no) or an error (the connection or the
 * file broke; the partial file is removed).
 */
public final class Downloader {
    /**
     * A single shared instance, so every download goes through the same OkHttpClient and its
     * connection pool.
     */
    private static final Downloader INSTANCE = new Downloader();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private Downloader() {
    }

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /** Downloads url into dir/fileName; the listener may be null. */
    public void download(String url, String dir, final String fileName, final DownloadListener listener) {
        final File file = new File(dir, fileName);
        // Start is posted to the main handler before the request is enqueued, so it reaches the
        // listener ahead of every later event posted to the same handler.
        post(() -> listener.onDownloadStart(), listener);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> listener.onDownloadError(String.valueOf(e.getMessage()), 0, 0), listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // OkHttp reports -1 when the server sends no length, so the totals passed to
                    // the listener can be -1.
                    final long total = body == null ? 0 : body.contentLength();
                    // A refused status or a missing body ends here with nothing written to disk;
                    // isCanceled lets the listener tell a cancelled call apart.
                    if (!response.isSuccessful() || body == null) {
                        post(() -> listener.onDownloadFail(call.isCanceled(), 0, total), listener);
                        return;
                    }
                    long loaded = 0;
                    try {
                        File parent = file.getParentFile();
                        // If the folder still cannot be made, FileOutputStream throws
                        // FileNotFoundException, an IOException, and the catch below reports it as
                        // an error.
                        if (parent != null && !parent.exists()) parent.mkdirs();
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                loaded += n;
                                // Each read posts one progress event with the running total. For
                                // example, a 20000-byte body read in full 8192-byte chunks reports
                                // 8192, 16384 and 20000, although reads may return fewer bytes.
                                final long now = loaded;
                                post(() -> listener.onDownloadProgress(now, total), listener);
                            }
                        }
                    } catch (IOException e) {
                        // The partial file is deleted so no truncated file is left behind, and the
                        // error still reports how many bytes had arrived.
                        file.delete();
                        final long now = loaded;
                        post(() -> listener.onDownloadError(String.valueOf(e.getMessage()), now, total), listener);
                        return;
                    }
                    final long length = loaded;
                    post(() -> listener.onDownloadSuccess(file, fileName, length), listener);
                }
            }
        });
    }

    private void post(Runnable call, DownloadListener listener) {
        if (listener != null) main.post(call);
    }

    public interface DownloadListener {
        void onDownloadStart();

        void onDownloadSuccess(File file, String fileName, long fileLength);

        void onDownloadProgress(long loadBytes, long totalBytes);

        void onDownloadFail(boolean isCancelled, long loadBytes, long totalBytes);

        void onDownloadError(String error, long loadBytes, long totalBytes);
    }
}
