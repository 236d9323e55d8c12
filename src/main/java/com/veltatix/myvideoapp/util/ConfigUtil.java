package com.veltatix.myvideoapp.util;

import com.veltatix.base.utils.Utils;
import com.veltatix.logic.manager.PreferencesManager;
import com.veltatix.myvideoapp.R;

/**
 * The app's configuration.
 */
public class ConfigUtil {
    /**
     * @return the consumer-configuration setting; false (the default) shows the home's login area
     */
    public static boolean isToC() {
        return Utils.getApp().getResources().getBoolean(R.bool.config_is_to_c);
    }

    /**
     * @return true when the assets are listed by the new asset system's types and categories
     */
    public static boolean isNewAssets() {
        return Utils.getApp().getResources().getBoolean(R.bool.config_is_new_assets);
    }

    /**
     * @return the engine licence file stored from the server, "" when there is none in force
     */
    public static String getLicPath() {
        return PreferencesManager.get().getAuthorFilePath();
    }
}
