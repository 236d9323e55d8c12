/*
 * Collects a feedback message, an optional contact string and an optional picture path, and passes
 * them to the presenter when submit is tapped. The submit button stays unclickable until the
 * feedback box holds text. The picture comes back from a single-select media picker through
 * onActivityResult with request code 1 and is shown in the picture slot. The presenter reports
 * success through onFeedbackSuccess, which closes the screen.
 */
package com.veltatix.myvideoapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatix.base.bean.MediaData;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseMvpActivity;
import com.veltatix.base.utils.BarUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.Utils;
import com.veltatix.myvideo.activity.MaterialSingleSelectActivity;
import com.veltatix.myvideoapp.R;
import com.veltatix.myvideoapp.activity.iview.FeedbackView;
import com.veltatix.myvideoapp.activity.presenter.FeedbackPresenter;

public class FeedBackActivity extends BaseMvpActivity<FeedbackPresenter> implements FeedbackView, View.OnClickListener {
    private ImageView mIvBack;
    private EditText mEtFeedbackContent;
    private EditText mEtContactWay;
    private ImageView mIvSelectPicture;
    private TextView mTvSubmit;
    private String mPicturePath;
    private ImageLoader.Options mOptions;

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        // This must come after setOnClickListener, because on Android registering a click listener
        // makes the view clickable again. The TextWatcher below is the only code that turns submit
        // back on.
        mTvSubmit.setClickable(false);
        mIvSelectPicture.setOnClickListener(this);
        mEtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Guard so that toString is never called on a null sequence.
                if (s == null)
                    return;
                // Any non-empty text counts, so a single space already enables submit and switches
                // it to the clickable background.
                if (TextUtils.isEmpty(s.toString())) {
                    mTvSubmit.setClickable(false);
                    mTvSubmit.setBackgroundResource(R.drawable.feed_back_commit_bg);
                } else {
                    mTvSubmit.setClickable(true);
                    mTvSubmit.setBackgroundResource(R.drawable.feed_back_commit_bg_clickable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.menu_bg));
        mIvBack = findViewById(R.id.iv_back);
        mEtFeedbackContent = findViewById(R.id.et_feed_back_content);
        mEtContactWay = findViewById(R.id.et_contact_way);
        mIvSelectPicture = findViewById(R.id.iv_selected_picture);
        mTvSubmit = findViewById(R.id.tv_submit);
        initListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The picked image is center-cropped, shows the feedback placeholder icon while it loads,
        // and appears without a fade.
        mOptions = new ImageLoader.Options()
                .centerCrop()
                .placeholder(R.mipmap.icon_feed_back_pic)
                .dontAnimate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the request code that onClick passes to jumpActivityForResult. If the picker
        // returns no data, or a MediaData with an empty path, the earlier picture and mPicturePath
        // stay as they were.
        if (requestCode == 1 && data != null) {
            MediaData mediaData = data.getParcelableExtra("bundle.data");
            if (null != mediaData && !TextUtils.isEmpty(mediaData.getPath())) {
                // Holds the last valid pick, or null if nothing was picked; it is passed to the
                // presenter unchanged.
                mPicturePath = mediaData.getPath();
                ImageLoader.loadUrl(this, mediaData.getPath(), mIvSelectPicture, mOptions);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_selected_picture) {
            // Debounces rapid taps so that the picker is not opened twice.
            if (Utils.isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("media.type", 2);
            AppManager.getInstance().jumpActivityForResult(this, MaterialSingleSelectActivity.class, bundle, 1);
        } else if (id == R.id.tv_submit) {
            Editable feedbackText = mEtFeedbackContent.getText();
            Editable contactWayText = mEtContactWay.getText();
            // A null Editable becomes an empty string, so the presenter never receives null text;
            // the picture path can still be null.
            String feedback = feedbackText == null ? "" : feedbackText.toString();
            String contactWay = contactWayText == null ? "" : contactWayText.toString();
            mPresenter.feedback(feedback ,contactWay ,mPicturePath);
        }
    }

    @Override
    public void onFeedbackSuccess() {
        finish();
    }
}
