package com.dranetro.cutsame;

import android.os.Bundle;

import com.veltatix.base.model.BaseActivity;

/**
 * The template list. Bare screen for now: the templates come with the asset issue.
 */
public class TemplateListActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_template_list;
    }

    @Override
    public void initData(Bundle intentBundle) {
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }
}
