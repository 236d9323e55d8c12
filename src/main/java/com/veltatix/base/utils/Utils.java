package com.veltatix.base.utils;

import android.app.Application;

/**
 * The running Application (the members that the database managers call).
 */
public final class Utils {
    private Utils() {
    }

    /**
     * The process's Application, taken from the framework's ActivityThread.
     */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
