/*
 * Contract between the app and its sign-in module. Callers check isLogin, then either log in
 * silently or show the login pop, and outcomes come back through ILoginCallBack.
 * ICloudUploadConfirmCallBack carries only a confirmation.
 */
package com.veltatix.libplugin.user;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The sign-in plugin: login state, login (silent or with its pop), logout, and the page of the
 * user's compile jobs.
 */
public interface IUserPlugin {
    boolean isLogin();

    /**
     * Logs in silently with the account signed in before.
     */
    void login(ILoginCallBack callBack);

    void showLoginPop(Activity activity, ILoginCallBack callBack);

    /**
     * Offers to log out, next to the anchor; a logout reports a failed login.
     */
    void showLoginOut(Activity activity, View anchor, ILoginCallBack callBack);

    void goToCompilingPage(Fragment fragment);

    /**
     * Asks whether to upload the cloud draft and compile it; the callback hears a yes.
     */
    void showCloudUploadConfirmPop(Activity activity, ICloudUploadConfirmCallBack callBack);

    /**
     * login, showLoginPop and showLoginOut all share this callback, so one implementation can
     * react to every change in sign-in state.
     */
    interface ILoginCallBack {
        void onLoginFailed(int errCode);

        void onLoginSuccess(String code);
    }

    /**
     * There is no cancel method, so a declined prompt produces no call at all.
     */
    interface ICloudUploadConfirmCallBack {
        void onConfirm();
    }
}
