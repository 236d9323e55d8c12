/*
 * Centres the shared toast, with no offset, before showing the text.
 */
package com.veltatix.capturemodule.utils;

import android.view.Gravity;

import com.veltatix.base.utils.ToastUtils;

/**
 * The capture screens' toasts: in the middle of the screen.
 */
public class CaptureToastUtil {

    public static void showCaptureToast(String text) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(text);
    }
}
