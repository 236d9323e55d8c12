package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the containers that show an edit panel at the bottom of the screen.
 */
public class EditControlView extends FrameLayout {
    protected Context mContext;

    public EditControlView(Context context) {
        this(context, null);
    }

    public EditControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public void initView() {
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
