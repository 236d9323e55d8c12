package com.veltatix.user.activity;

import com.veltatix.base.view.CustomCompileParamView;
import com.veltatix.base.view.bean.CompileParamItem;

/**
 * The chosen resolution becomes the job's.
 */
public class ResolutionSelectedListener implements CustomCompileParamView.OnFunctionSelectedListener {
    private final CloudCompileActivity mActivity;

    public ResolutionSelectedListener(CloudCompileActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onFunctionSelected(CompileParamItem item) {
        mActivity.presenter.resolution = item.name;
    }
}
