/*
 * Callback that receives whether a login attempt succeeded or failed.
 */
package com.veltatix.myvideoapp.activity.iview;

import com.veltatix.base.model.IBaseView;

/**
 * MainActivity view
 */
public interface MainView extends IBaseView {

    void onLoginBack(boolean isSuccess);
}
