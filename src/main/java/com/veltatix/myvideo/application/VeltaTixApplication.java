/*
 * When onInit is called with true, stores static handles to the application and its context, puts
 * a crash handler in front of the previous default exception handler, turns logging off, registers
 * an activity lifecycle callback and starts component initialisation.
 */
package com.veltatix.myvideo.application;

import android.content.Context;

import com.veltatix.base.BaseApplication;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.libplugin.ComponentInit;
import com.veltatix.myvideoapp.util.CrashHandler;

public class VeltaTixApplication extends BaseApplication {

    public static VeltaTixApplication sInstance;

    public static Context mContext;

    @Override
    public void onInit(boolean b) {
        if (b) {
            sInstance = this;
            mContext = getApplicationContext();//创建全局
            //设置全局异常捕获
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.mContext = this;
            // The previous default handler is read before the swap below; read after it, this
            // would return the crash handler itself.
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            LogUtils.getConfig().setLogSwitch(false);
            //设置activity全局监听器
            registerActivityLifecycleCallbacks(new AppLifecycleCallback(this));
            ComponentInit.Holder.INSTANCE.init(this);
        }

    }
}
