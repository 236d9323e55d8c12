/*
 * Keeps one lazily created cached thread pool for IO work and one Handler on the main looper for
 * UI work. cancel shuts a pool down and, when it is the shared pool, clears it so the next
 * getIoPool builds a fresh one. getIoPool and cancel both lock the class, so clearing and lazy
 * creation cannot interleave.
 */
package com.veltatix.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IO thread pool and the UI thread.
 */
public class ThreadUtils {
    /**
     * Created at class load on the main looper, so a post from any thread runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService sIoPool;

    public static synchronized ExecutorService getIoPool() {
        if (sIoPool == null) {
            sIoPool = Executors.newCachedThreadPool();
        }
        return sIoPool;
    }

    /**
     * Runs at once when called on the UI thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // The looper comparison detects the UI thread; running synchronously there keeps the
        // caller's order of work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Stops every task of the pool; the IO pool is made anew when next asked for.
     */
    public static synchronized void cancel(ExecutorService pool) {
        // Only the shared pool is cleared; any other pool is just shut down, which interrupts
        // running tasks and drops queued ones.
        if (pool == sIoPool) {
            sIoPool = null;
        }
        pool.shutdownNow();
    }
}
