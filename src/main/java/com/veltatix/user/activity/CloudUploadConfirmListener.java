package com.veltatix.user.activity;

import android.app.Activity;

import com.veltatix.draft.data.DraftData;
import com.veltatix.libplugin.user.IUserPlugin;

/**
 * The user agreed to compile the cloud draft: the job starts and the screen closes with OK.
 */
public class CloudUploadConfirmListener implements IUserPlugin.ICloudUploadConfirmCallBack {
    private final CloudCompileActivity mActivity;
    private final DraftData mDraft;

    public CloudUploadConfirmListener(CloudCompileActivity activity, DraftData draft) {
        mActivity = activity;
        mDraft = draft;
    }

    @Override
    public void onConfirm() {
        mActivity.presenter.startCompile(mDraft);
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
