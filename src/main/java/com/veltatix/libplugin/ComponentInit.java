/*
 * Wires plugins at application start: init builds a UserPlugin around the application and stores
 * it in the PluginManager singleton, where callers later read it.
 */
package com.veltatix.libplugin;

import android.app.Application;

import com.veltatix.libplugin.user.UserPlugin;

/**
 * Registers the app's plugins with the {@link PluginManager} at start.
 */
public class ComponentInit {

    public void init(Application application) {
        PluginManager.get().setUserPlugin(new UserPlugin(application));
    }

    /**
     * The JVM creates INSTANCE the first time Holder is used.
     */
    public static class Holder {
        public static final ComponentInit INSTANCE = new ComponentInit();
    }
}
