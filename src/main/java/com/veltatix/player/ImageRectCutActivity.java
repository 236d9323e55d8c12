/*
 * Hosts a video fragment for choosing a rectangle and returns the choice to the caller. initData
 * reads the video path, raw ratio and transform data from the launching intent, and initView
 * builds the fragment from those fields, so initData must run first. The back button returns
 * RESULT_CANCELED with an empty intent. The confirm button returns RESULT_OK with the fragment's
 * transform data and the video path.
 */
package com.veltatix.player;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.player.fragment.RectSelectVideoFragment;
import com.veltatix.player.view.bean.TransformData;

public class ImageRectCutActivity extends BaseActivity {
    public static final String INTENT_RECT_DATA = "rectData";
    public static final String VIDEO_PATH = "videoPath";
    public static final String RAW_RATIO = "raw_ratio";
    public static final String TRANSFORM_DATA = "transform_data";
    /**
     * Set in addVideoFragment and read later by the confirm button handler.
     */
    private RectSelectVideoFragment mRectSelectFragment;

    private String mVideoPath;
    private float mRawRatio;
    private TransformData mTransformData;

    private void addVideoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mRectSelectFragment = RectSelectVideoFragment.newInstance(mVideoPath);
        // A ratio of 0 means no preset, so no ratio or transform is passed. For example, a ratio
        // of 1.5 with its transform data is handed to the fragment before the fragment is added.
        if (mRawRatio != 0) {
            mRectSelectFragment.showRectSelectView(mRawRatio, mTransformData);
        }
        fragmentTransaction.add(R.id.activity_tailor_fragment_container, mRectSelectFragment);
        fragmentTransaction.commit();
        // Runs the add at once, so the fragment is attached before the separate show transaction
        // is committed.
        fragmentManager.executePendingTransactions();
        fragmentManager.beginTransaction().show(mRectSelectFragment).commit();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tailor;
    }

    @Override
    public void initView() {
        addVideoFragment();
        ImageView backView = findViewById(R.id.activity_tailor_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                AppManager.getInstance().finishActivity();
            }
        });
        Button sureButton = findViewById(R.id.activity_tailor_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The fragment's transform data is read when the button is tapped, not when the
                // fragment was created.
                intent.putExtra(INTENT_RECT_DATA, mRectSelectFragment.getTransFromDataInFile());
                intent.putExtra(VIDEO_PATH, mVideoPath);
                setResult(RESULT_OK, intent);
                AppManager.getInstance().finishActivity();
            }
        });
        sureButton.setBackground(CommonUtils.getRadiusDrawable(Color.WHITE, Color.WHITE, getResources().getDimensionPixelOffset(R.dimen.dp_px_150), getResources().getColor(R.color.activity_tailor_button_background)));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            mVideoPath = data.getString(VIDEO_PATH);
            // getFloat gives 0 when the key is absent, which addVideoFragment treats as no preset
            // ratio.
            mRawRatio = data.getFloat(RAW_RATIO);
            mTransformData = data.getParcelable(TRANSFORM_DATA);
        }
        // An empty or missing path is only logged, and the fragment is still created with it.
        if(TextUtils.isEmpty(mVideoPath)){
            LogUtils.e("initData: error! mVideoPath is empty!");
        }
    }


}
