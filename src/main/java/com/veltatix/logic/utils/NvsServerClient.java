/*
 * Holds the server host that AppNetAPi puts before every path. initConfig sets it at start; until
 * then, getHost reads the stored server address setting on each call.
 */
package com.veltatix.logic.utils;

import android.app.Application;
import android.text.TextUtils;

import com.veltatix.logic.manager.PreferencesManager;

/**
 * Keeps the address of the app's server that the net layer talks to.
 */
public class NvsServerClient {
    private static final NvsServerClient INSTANCE = new NvsServerClient();
    private String mHost;

    public static NvsServerClient get() {
        return INSTANCE;
    }

    /**
     * @param host the server address; empty takes the server address setting
     */
    public void initConfig(Application application, String host) {
        // Null and "" both count as empty and take the setting as read now; later changes to the
        // setting do not reach mHost.
        mHost = TextUtils.isEmpty(host) ? PreferencesManager.get().getServerAddress() : host;
    }

    /**
     * @return the configured address, or the setting when not configured yet
     */
    public String getHost() {
        return mHost == null ? PreferencesManager.get().getServerAddress() : mHost;
    }
}
