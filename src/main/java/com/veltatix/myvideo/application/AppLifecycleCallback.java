/*
 * Once registered on the Application, keeps AppManager's stack of live activities in step with the
 * system lifecycle. Creation and every resume add an activity, destruction removes it, and the
 * other callbacks do nothing.
 */
package com.veltatix.myvideo.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltatix.base.manager.AppManager;

/**
 * Keeps {@link AppManager}'s activity stack: an activity goes on top when created or resumed and
 * leaves when destroyed.
 */
public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    public AppLifecycleCallback(Application application) {
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Runs on every return to the foreground, so an activity already added at creation is
        // passed to addActivity again; AppManager decides what a repeat add does.
        AppManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only destruction removes an activity; a stopped one stays in the stack.
        AppManager.getInstance().removeActivity(activity);
    }
}
