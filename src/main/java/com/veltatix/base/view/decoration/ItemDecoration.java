/*
 * Gives every item the same fixed offsets on each side, whatever its position, so the outer edges
 * of the list get them too.
 */
package com.veltatix.base.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around each item of a list, in px.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    public ItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    /**
     * Half of each space on either side, so neighbours are a whole space apart.
     */
    public ItemDecoration(int horizontal, int vertical) {
        // Odd values put the extra pixel right and bottom: 5 gives left 2 and right 3, so
        // neighbours end up 3 + 2 = 5 apart.
        this(horizontal / 2, vertical / 2, horizontal - horizontal / 2, vertical - vertical / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
