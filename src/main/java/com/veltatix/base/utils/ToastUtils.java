/*
 * showShort shows a plain short toast at once. make() returns a builder whose setters chain, and
 * whose show builds the toast on the UI thread with the stored gravity and length. Every toast
 * uses the application context from Utils.getApp.
 */
package com.veltatix.base.utils;

import android.widget.Toast;

/**
 * Builds and shows a toast: gravity and length, then the text.
 */
public class ToastUtils {
    /**
     * -1 means no gravity was set, so the toast keeps the platform's default position.
     */
    private int mGravity = -1;
    private int mXOffset;
    private int mYOffset;
    private boolean mIsLong;

    public static ToastUtils make() {
        return new ToastUtils();
    }

    public static void showShort(CharSequence text) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }

    public ToastUtils setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
        return this;
    }

    public ToastUtils setDurationIsLong(boolean isLong) {
        mIsLong = isLong;
        return this;
    }

    public void show(CharSequence text) {
        // Runs immediately when called on the UI thread, otherwise it is posted there, so show is
        // callable from any thread.
        ThreadUtils.runOnUiThread(() -> {
            Toast toast = Toast.makeText(Utils.getApp(), text, mIsLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (mGravity != -1) {
                toast.setGravity(mGravity, mXOffset, mYOffset);
            }
            toast.show();
        });
    }

    /**
     * Same as the text overload, but Toast.makeText resolves the string resource itself.
     */
    public void show(int resId) {
        ThreadUtils.runOnUiThread(() -> {
            Toast toast = Toast.makeText(Utils.getApp(), resId, mIsLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (mGravity != -1) {
                toast.setGravity(mGravity, mXOffset, mYOffset);
            }
            toast.show();
        });
    }
}
