/*
 * Holds the Application passed to init in a static field that the asset and toast helpers read, so
 * init must run before them. Also keeps a static last-click time to throttle taps, and reads the
 * version name and locale.
 */
package com.veltatix.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.WindowManager;

import java.util.Locale;

/**
 * App-wide helpers: the application, the fast-click guard, the status bar, version and locale.
 */
public class Utils {
    /**
     * A second tap within this many ms of the last accepted one is a fast click.
     */
    private static final long FAST_CLICK_MS = 500;
    private static Application sApp;
    /**
     * Starting at -500 lets the first tap through even right after boot: now 100 gives 100 -
     * (-500) = 600, which is not below 500.
     */
    private static long sLastClickTime = -FAST_CLICK_MS;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    /**
     * @return true when the last accepted tap was less than 500 ms ago (this tap is then dropped)
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected tap does not move the time, so the window counts from the last accepted tap:
        // taps at 0, 300 and 600 ms drop only the one at 300.
        if (now - sLastClickTime < FAST_CLICK_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static void hideStatusBar(Activity activity) {
        // FLAG_FULLSCREEN on the activity's window hides the status bar for that window only.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static String getAppVersionName() {
        try {
            return sApp.getPackageManager().getPackageInfo(sApp.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package cannot be found.
            return "";
        }
    }

    public static boolean isZh() {
        // Only the language code is compared, so every Chinese region counts.
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
