package com.veltatix.base.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen: sets the layout, then hands the intent extras to initData, then builds the views
 * in initView, then asks for data.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final long DELAY_MS = 300;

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

    /**
     * Runs the work on the UI thread a moment later (after what is under way now, such as a
     * screen being started).
     */
    public void delayToDealOnUiThread(Runnable work) {
        new Handler(Looper.getMainLooper()).postDelayed(work, DELAY_MS);
    }
}
