package com.veltatix.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The typed job name becomes the job's title.
 */
public class JobNameTextWatcher implements TextWatcher {
    private final CloudCompileActivity mActivity;

    public JobNameTextWatcher(CloudCompileActivity activity) {
        mActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mActivity.presenter.title = s.toString();
    }
}
