package com.veltatix.user.activity;

import com.veltatix.user.R;

/**
 * Fills the resolution and frame rate rows with their choices, the job's own marked.
 */
public class InitParamRunnable implements Runnable {
    private final CloudCompileActivity mActivity;

    public InitParamRunnable(CloudCompileActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.resolutionView.setSelectedData(mActivity.buildSelectionList(
                mActivity.getResources().getStringArray(R.array.cloud_compile_resolutions), mActivity.presenter.resolution));
        mActivity.frameRateView.setSelectedData(mActivity.buildSelectionList(
                mActivity.getResources().getStringArray(R.array.cloud_compile_frame_rates), mActivity.presenter.frameRate));
    }
}
