/*
 * Converts between NvsColor channels in 0..1 and hex colour strings, in both directions.
 */
package com.veltatix.engine.util;

import com.meicam.sdk.NvsColor;

/**
 * Colour conversions between the engine's colours and the app's hex strings.
 */
public class ColorUtil {
    /** "#AARRGGBB", each channel rounded from 0..1 to 0..255. */
    public static String nvsColorToHexString(NvsColor color) {
        return String.format("#%02X%02X%02X%02X", channel(color.a), channel(color.r), channel(color.g), channel(color.b));
    }

    /** The colour of a "#RRGGBB" or "#AARRGGBB" string. */
    public static NvsColor colorStringToNvsColor(String color) {
        int argb = android.graphics.Color.parseColor(color);
        // parseColor packs the colour into an ARGB int, and the shifts pick out each byte. Alpha
        // uses >>> so that "#80FF0000" gives 128 (0.502) rather than -128.
        return new NvsColor((argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f, (argb & 0xFF) / 255f, (argb >>> 24) / 255f);
    }

    private static int channel(float value) {
        // Clamps before scaling: 1.2 gives 255, -0.1 gives 0, and 0.5 gives Math.round(127.5) =
        // 128.
        return Math.round(Math.max(0, Math.min(1, value)) * 255);
    }
}
