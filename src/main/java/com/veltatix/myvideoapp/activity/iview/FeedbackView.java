/*
 * Callback through which a presenter reports that feedback was uploaded.
 */
package com.veltatix.myvideoapp.activity.iview;

import com.veltatix.base.model.IBaseView;

/**
 * Feedback page view
 */

public interface FeedbackView extends IBaseView {

    void onFeedbackSuccess();
}
