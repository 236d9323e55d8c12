package com.veltatix.base.utils;

import android.app.Application;

import java.util.Locale;

/**
 * App-wide helpers.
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

    /**
     * Whether the device language is Chinese.
     */
    public static boolean isZh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
