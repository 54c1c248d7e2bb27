package com.zalnonex.common.download;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

/** Downloads a file for a screen: the callback gets the file, or why it did not come. */
public final class FileDownloader {
    private FileDownloader() {
    }

    /** Downloads url into dir/fileName; the callback runs on the main thread. */
    public static void download(Activity activity, String url, String dir, String fileName, final DownloadCallback callback) {
        Downloader.getInstance().download(url, dir, fileName, new Downloader.DownloadListener() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadSuccess(File file, String name, long fileLength) {
                callback.onSuccess(file);
            }

            @Override
            public void onDownloadProgress(long loadBytes, long totalBytes) {
            }

            @Override
            public void onDownloadFail(boolean isCancelled, long loadBytes, long totalBytes) {
                callback.onFailure(new IOException("download refused: " + url));
            }

            @Override
            public void onDownloadError(String error, long loadBytes, long totalBytes) {
                callback.onFailure(new IOException(error));
            }
        });
    }

    public interface DownloadCallback {
        void onSuccess(File file);

        void onFailure(Throwable e);
    }
}
