package com.veltatix.capturemodule;

import android.view.View;

/**
 * 组件点击事件
 */
public interface TipsButtonClickListener {
    /**
     * 组件点击事件
     * @param view 被点击的视图
     */
    void onTipsButtonClick(View view);
}
