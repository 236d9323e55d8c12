package com.veltatix.statistic;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the statistics service: it logs the custom events it is given.
 */
public class StatisticUtils {
    public static void init(Context context) {
    }

    public static void generateCustomLog(String event) {
        Log.i("StatisticUtils", event);
    }
}
