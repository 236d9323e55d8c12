package com.veltatix.libplugin.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the sign-in plugin (a sign-in service is not rebuilt). Its pops are plain dialogs:
 * logging in or out only flips a stored flag, the cloud-upload confirm only hears a yes; the
 * compiling page is the user module's cloud compile screen.
 */
public class UserPlugin implements IUserPlugin {
    private static final String KEY_LOGIN = "login";
    private static final String COMPILING_PAGE = "com.veltatix.user.activity.CloudCompileActivity";
    private final SharedPreferences mPrefs;

    public UserPlugin(Context context) {
        mPrefs = context.getSharedPreferences("user_plugin", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isLogin() {
        return mPrefs.getBoolean(KEY_LOGIN, false);
    }

    /**
     * Silent login: succeeds only for an account that is still signed in.
     */
    @Override
    public void login(ILoginCallBack callBack) {
        if (isLogin()) {
            callBack.onLoginSuccess("");
        } else {
            callBack.onLoginFailed(-1);
        }
    }

    @Override
    public void showLoginPop(Activity activity, ILoginCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("Log in?")
                .setPositiveButton("Log in", (dialog, which) -> {
                    mPrefs.edit().putBoolean(KEY_LOGIN, true).apply();
                    callBack.onLoginSuccess("");
                })
                .setNegativeButton("Cancel", (dialog, which) -> callBack.onLoginFailed(-1))
                .show();
    }

    @Override
    public void showLoginOut(Activity activity, View anchor, ILoginCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("Log out?")
                .setPositiveButton("Log out", (dialog, which) -> {
                    mPrefs.edit().putBoolean(KEY_LOGIN, false).apply();
                    callBack.onLoginFailed(0);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void showCloudUploadConfirmPop(Activity activity, ICloudUploadConfirmCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("Upload the cloud draft and compile it?")
                .setPositiveButton("Upload", (dialog, which) -> callBack.onConfirm())
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void goToCompilingPage(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.startActivity(new Intent().setClassName(fragment.requireContext(), COMPILING_PAGE));
    }
}
