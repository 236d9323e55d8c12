package com.veltatix.base.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live activities (fed by the application's lifecycle callback) and opens
 * screens.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivityStack = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Puts the activity on top of the stack (again, when it comes back to the front).
     */
    public void addActivity(Activity activity) {
        mActivityStack.remove(activity);
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * @return the activity on top of the stack, or null when none is alive
     */
    public Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.get(mActivityStack.size() - 1);
    }

    /**
     * Finishes the activity on top of the stack.
     */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void jumpActivity(Activity activity, Class<?> target) {
        jumpActivity(activity, target, null);
    }

    public void jumpActivity(Activity activity, Class<?> target, Bundle bundle) {
        activity.startActivity(buildIntent(activity, target, bundle));
    }

    public void jumpActivityForResult(Activity activity, Class<?> target, Bundle bundle, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, target, bundle), requestCode);
    }

    private Intent buildIntent(Activity activity, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
