package com.veltatix.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty overlay over the crop picture, kept in the crop layouts for debugging; it draws nothing.
 */
public class TestRectView extends View {
    public TestRectView(Context context) {
        super(context);
    }

    public TestRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
