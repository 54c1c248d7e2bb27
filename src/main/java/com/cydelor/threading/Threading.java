package com.cydelor.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import scala.concurrent.ExecutionContext$;
import scala.concurrent.ExecutionContextExecutor;

/**
 * The app's execution contexts: one shared background pool for futures and signals, and the
 * UI context that runs work on the main thread.
 */
public final class Threading {
    public static final Threading INSTANCE = new Threading();

    private final ExecutionContextExecutor ui = new ExecutionContextExecutor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
            else handler.post(runnable);
        }

        @Override
        public void reportFailure(Throwable cause) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), cause);
        }

        @Override
        public scala.concurrent.ExecutionContext prepare() {
            return this;
        }
    };

    private Threading() {
    }

    /** Runs work on the main thread: at once when already there, else posted to it. */
    public ExecutionContextExecutor ui() {
        return ui;
    }

    /** The implicit background context of the Scala pieces. */
    public static final class Implicits {
        public static final Implicits INSTANCE = new Implicits();

        private final ExecutionContextExecutor background;

        private Implicits() {
            AtomicInteger count = new AtomicInteger();
            ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), r -> {
                Thread thread = new Thread(r, "background-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
            background = ExecutionContext$.MODULE$.fromExecutorService(pool);
        }

        /** The shared background pool. */
        public ExecutionContextExecutor executionContext() {
            return background;
        }
    }
}
