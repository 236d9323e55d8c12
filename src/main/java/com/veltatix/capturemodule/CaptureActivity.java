package com.veltatix.capturemodule;

import android.os.Bundle;

import com.veltatix.base.model.BaseActivity;

/**
 * The camera screen. Bare screen for now: the live preview and recording come with the capture
 * issue.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_capture;
    }

    @Override
    public void initData(Bundle intentBundle) {
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }
}
