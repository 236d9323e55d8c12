package com.veltatix.third.pop.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Copy of the pop-up library's positioned pop, written from its callers: its content sits at
 * offsetX/offsetY from the top-left corner, or from the top centre when centred horizontally.
 */
public abstract class PositionPopupView extends BasePopupView {
    private int mOffsetX;
    private int mOffsetY;
    private boolean mCenterHorizontal;

    public PositionPopupView(@NonNull Context context) {
        super(context);
    }

    public void setPosition(int offsetX, int offsetY, boolean centerHorizontal) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mCenterHorizontal = centerHorizontal;
    }

    @Override
    protected void addContent(View content, int width) {
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | (mCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START));
        params.leftMargin = mOffsetX;
        params.topMargin = mOffsetY;
        addView(content, params);
    }
}
