package com.veltatix.statistic;

import android.content.Context;

/**
 * Stand-in for the statistics service: it only keeps the context it is started with.
 */
public class StatisticUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
