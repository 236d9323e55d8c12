package com.veltatix.base.model;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen: sets the layout, then hands the intent extras to initData, then builds the views
 * in initView, then asks for data.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindLayout());
        initData(getIntent().getExtras());
        initView();
        requestData();
    }

    public abstract int bindLayout();

    public abstract void initData(Bundle intentBundle);

    public abstract void initView();

    public void requestData() {
    }
}
