/*
 * Logs through android.util.Log under one tag. Each message is its arguments joined by single
 * spaces, and the shared Config switch turns all output off at once.
 */
package com.veltatix.base.utils;

import android.util.Log;

/**
 * Log helper with a global switch.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object... contents) {
        if (CONFIG.logSwitch) {
            Log.d(TAG, join(contents));
        }
    }

    public static void e(Object... contents) {
        if (CONFIG.logSwitch) {
            Log.e(TAG, join(contents));
        }
    }

    private static String join(Object... contents) {
        StringBuilder builder = new StringBuilder();
        for (Object content : contents) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // A Throwable becomes its full stack trace; other objects use their string form, and
            // null appends as "null".
            builder.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : content);
        }
        return builder.toString();
    }

    public static class Config {
        /**
         * Logging stays on until setLogSwitch(false); the setter returns the config so calls can
         * chain.
         */
        private boolean logSwitch = true;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }
    }
}
