/*
 * Process-wide registry of plugins. ComponentInit's init fills the user plugin slot, and callers
 * read it through get(); until that runs, the slot stays null.
 */
package com.veltatix.libplugin;

import com.veltatix.libplugin.user.IUserPlugin;

/**
 * Hands out the plugins that the application registered at start.
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    /**
     * Each setUserPlugin call replaces the previous value, so the last plugin set wins.
     */
    private IUserPlugin mUserPlugin;

    public static PluginManager get() {
        return INSTANCE;
    }

    public void setUserPlugin(IUserPlugin userPlugin) {
        mUserPlugin = userPlugin;
    }

    /**
     * @return the sign-in plugin, or null when none is registered
     */
    public IUserPlugin getUserPlugin() {
        return mUserPlugin;
    }
}
