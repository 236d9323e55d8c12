package com.veltatix.base.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Small view helpers.
 */
public class CommonUtils {

    /**
     * A rounded rectangle filled with fillColor and framed by a strokeWidth px line of strokeColor
     * (none when strokeWidth is not positive).
     */
    public static Drawable getRadiusDrawable(int strokeWidth, int strokeColor, int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
