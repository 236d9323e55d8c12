package com.veltatix.myvideo.application;

import android.content.Context;

import d.f.a.e.BaseApplication;
import d.f.a.g.LogUtil;
import d.f.e.a.ComponentInit;
import d.f.f.c.AppLifecycleCallback;
import d.f.f.m.CrashHandler;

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
            // The previous default handler is stored on the crash handler before it is replaced,
            // so that reference is kept.
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            LogUtil.CONFIG.logSwitch = false;
            //设置activity全局监听器
            registerActivityLifecycleCallbacks(new AppLifecycleCallback(this));
            ComponentInit.Holder.INSTANCE.init(this);
        }

    }
}
