package com.veltatix.base.utils;

/**
 * Number formats for labels.
 */
public class FormatUtils {

    /** Rounded to one decimal: 1.26 gives 1.3. */
    public static float floatFormat(float value) {
        return Math.round(value * 10) / 10f;
    }
}
