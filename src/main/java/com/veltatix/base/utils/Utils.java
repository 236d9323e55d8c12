package com.veltatix.base.utils;

import java.util.Locale;

/**
 * App-wide helpers.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Whether the device language is Chinese.
     */
    public static boolean isZh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
