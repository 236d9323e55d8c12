/*
 * Adds one selection index to BaseQuickAdapter; subclasses read getSelectedPosition while binding
 * to draw the selected row.
 */
package com.veltatix.myvideo.adapter;

import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

import java.util.List;

/**
 * A list adapter with one selected row (-1 for none).
 */
public abstract class BaseSelectAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * setData does not adjust this, so after new data it may point at another row or past the end
     * until it is reset.
     */
    private int mSelectedPosition = -1;

    public BaseSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setData(List<T> data) {
        setNewData(data);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Redraws every row so the old selection clears and the new one shows; passing -1 clears the
     * selection.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }
}
