package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An edit panel that a container shows; it tells the container when it closes.
 */
public class EditView extends FrameLayout {
    private OnClosedListener mOnClosedListener;

    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    /**
     * Closes the panel: its container is told.
     */
    public void close() {
        if (mOnClosedListener != null) {
            mOnClosedListener.onClosed();
        }
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
