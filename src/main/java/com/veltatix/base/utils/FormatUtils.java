package com.veltatix.base.utils;

import java.util.Locale;

/**
 * Time labels: "mm:ss", or "h:mm:ss" from an hour on (whole seconds, rounded down).
 */
public class FormatUtils {

    public static String millisecond2Time(long millisecond) {
        long seconds = Math.max(0, millisecond) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String microsecond2Time(long microsecond) {
        return millisecond2Time(microsecond / 1000);
    }

    /** Rounded to one decimal: 1.26 gives 1.3. */
    public static float floatFormat(float value) {
        return Math.round(value * 10) / 10f;
    }
}
