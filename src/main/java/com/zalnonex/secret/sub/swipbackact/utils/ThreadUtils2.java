package com.zalnonex.secret.sub.swipbackact.utils;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The main-thread check and a shared background executor. */
public final class ThreadUtils2 {
    private static final ExecutorService background = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "background");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils2() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        background.execute(task);
    }
}
