/*
 * Picks one of a fixed set of opaque colours at random for filter item backgrounds.
 */
package com.veltatix.capturemodule.utils;

import java.util.Random;

/**
 * Colours of the capture panels.
 */
public class ColorUtil {
    private static final int[] FILTER_BG_COLORS = {0xFF6E5A8F, 0xFF3F7F8C, 0xFF8C6A3F, 0xFF4F7F4A, 0xFF8C4A5A, 0xFF4A5F8C};
    private static final Random RANDOM = new Random();

    /**
     * @return one of the filter item background colours, picked at random (never 0)
     */
    public static int getFilterRandomBgColor() {
        // nextInt(length) gives 0 to 5, which is always a valid index.
        return FILTER_BG_COLORS[RANDOM.nextInt(FILTER_BG_COLORS.length)];
    }
}
