/*
 * Wraps one private SharedPreferences file of app-wide settings. Every accessor reopens it through
 * Utils.getApp(), so the singleton holds no state of its own. Writes use apply(), which updates
 * the in-memory values at once and persists them in the background. Running adaptOldData before
 * getSettingParams means unparsable settings are replaced by the "{}" default.
 */
package com.veltatix.logic.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonParser;
import com.veltatix.base.utils.Utils;
import com.veltatix.myvideoapp.R;

/**
 * The app's stored settings: privacy agreement, settings JSON, licence end time and file, and
 * the server address.
 */
public class PreferencesManager {
    private static final String NAME = "veltatix_preferences";
    private static final String KEY_AGREE_PRIVACY = "agree_privacy";
    private static final String KEY_SETTING_PARAMS = "setting_params";
    private static final String KEY_AUTHOR_END_TIME = "author_end_time";
    private static final String KEY_AUTHOR_FILE_PATH = "author_file_path";
    private static final String KEY_SERVER_ADDRESS = "server_address";
    /**
     * Records which migration the stored data has had. A missing value reads as 0, so files
     * written before versioning are migrated once.
     */
    private static final String KEY_DATA_VERSION = "data_version";
    /**
     * Raising this makes adaptOldData run again on every device whose stored version is lower.
     */
    private static final int DATA_VERSION = 1;
    private static final PreferencesManager INSTANCE = new PreferencesManager();

    public static PreferencesManager get() {
        return INSTANCE;
    }

    /**
     * Looked up on each call; the platform returns the same instance for the same file name, so
     * repeated calls reuse loaded data.
     */
    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean isAgreePrivacy() {
        return prefs().getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public void setAgreePrivacy(boolean agree) {
        prefs().edit().putBoolean(KEY_AGREE_PRIVACY, agree).apply();
    }

    /**
     * @return the settings JSON; "{}" (all defaults) when nothing was saved
     */
    public String getSettingParams() {
        return prefs().getString(KEY_SETTING_PARAMS, "{}");
    }

    public void setSettingParams(String json) {
        prefs().edit().putString(KEY_SETTING_PARAMS, json).apply();
    }

    public void setAuthorEndTime(long endTime) {
        prefs().edit().putLong(KEY_AUTHOR_END_TIME, endTime).apply();
    }

    public void setAuthorFilePath(String path) {
        prefs().edit().putString(KEY_AUTHOR_FILE_PATH, path).apply();
    }

    /**
     * @return the licence file's path while its end time has not passed, else ""
     */
    public String getAuthorFilePath() {
        // A missing end time reads as 0, which lies in the past, so "" is returned. For example,
        // with an end time 1,000 ms ahead of now the path is returned; once now passes it, ""
        // comes back even though the path stays stored.
        long endTime = prefs().getLong(KEY_AUTHOR_END_TIME, 0);
        return endTime > System.currentTimeMillis() ? prefs().getString(KEY_AUTHOR_FILE_PATH, "") : "";
    }

    /**
     * @return the server address setting, by default the one in the resources
     */
    public String getServerAddress() {
        return prefs().getString(KEY_SERVER_ADDRESS, Utils.getApp().getString(R.string.server_address));
    }

    /**
     * Brings data stored by an older version up to this one: settings that no longer parse as
     * JSON are dropped, so the settings screen starts from the defaults.
     */
    public void adaptOldData(Context context) {
        // Reads through the given context rather than Utils.getApp(), but with the same file name,
        // so it sees the data the accessors use.
        SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Already at or past this version, so every call after the first returns here without
        // writing.
        if (prefs.getInt(KEY_DATA_VERSION, 0) >= DATA_VERSION) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        String settings = prefs.getString(KEY_SETTING_PARAMS, null);
        if (settings != null) {
            try {
                // Only the parse matters. getAsJsonObject also throws for valid JSON that is not
                // an object, such as "[1]" or "5", so those are dropped too.
                JsonParser.parseString(settings).getAsJsonObject();
            } catch (RuntimeException e) {
                editor.remove(KEY_SETTING_PARAMS);
            }
        }
        // The version is written even when nothing was removed, and in the same apply as any
        // removal, so both changes land together.
        editor.putInt(KEY_DATA_VERSION, DATA_VERSION).apply();
    }
}
