package com.zalnonex.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a callback's work on a background thread and hands its result, or what it threw, back on the
 * main thread.
 */
public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public abstract static class AsyncCallback<T> {
        /** The work; runs on a background thread. */
        public abstract T doInBackground() throws Exception;

        /** The work's result, on the main thread. */
        public void onSuccess(T result) {
        }

        /** What the work threw, on the main thread. */
        public void onError(Throwable throwable) {
        }
    }

    public static <T> void execute(final AsyncCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = callback.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }
}
