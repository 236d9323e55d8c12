package com.veltatix.myvideo.activity;

import android.os.Bundle;

import com.veltatix.base.model.BaseActivity;
import com.veltatix.myvideo.R;

/**
 * Picks device media to make a new draft from (extra "from_page"). Bare screen for now: the
 * picking and the draft come with the editing issue.
 */
public class MaterialSelectActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_material_select;
    }

    @Override
    public void initData(Bundle intentBundle) {
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }
}
