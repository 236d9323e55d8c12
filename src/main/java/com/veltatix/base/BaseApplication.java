package com.veltatix.base;

import android.app.Application;
import android.os.Build;

import com.veltatix.base.utils.Utils;

/**
 * Base application: keeps the application for {@link Utils#getApp()} and hands the start-up to
 * {@link #onInit(boolean)}, telling whether this is the app's main process.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        onInit(processName == null || processName.equals(getPackageName()));
    }

    /**
     * @param isMainProcess true in the process named after the package
     */
    public abstract void onInit(boolean isMainProcess);
}
