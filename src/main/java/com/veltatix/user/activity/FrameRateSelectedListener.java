package com.veltatix.user.activity;

import com.veltatix.base.view.CustomCompileParamView;
import com.veltatix.base.view.bean.CompileParamItem;

/**
 * The chosen frame rate becomes the job's.
 */
public class FrameRateSelectedListener implements CustomCompileParamView.OnFunctionSelectedListener {
    private final CloudCompileActivity mActivity;

    public FrameRateSelectedListener(CloudCompileActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onFunctionSelected(CompileParamItem item) {
        mActivity.presenter.frameRate = item.name;
    }
}
