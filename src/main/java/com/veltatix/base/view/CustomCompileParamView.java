/*
 * Builds one equal-width TextView for each item in a horizontal row and keeps the very list it was
 * given. A tap sets isSelected on those shared items so that only the tapped one is true, gives
 * each child the matching selected state, and then tells the listener. Text colour comes from a
 * ColorStateList, so it follows each view's selected state.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.base.R;
import com.veltatix.base.view.bean.CompileParamItem;

import java.util.List;

/**
 * A row of the choices of one compile parameter; a tap chooses one (and only one) and reports it.
 */
public class CustomCompileParamView extends LinearLayout {
    private List<CompileParamItem> mItems;
    private OnFunctionSelectedListener mListener;

    public CustomCompileParamView(Context context) {
        this(context, null);
    }

    public CustomCompileParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnFunctionSelectedListener(OnFunctionSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the choices, the chosen ones marked.
     */
    public void setSelectedData(List<CompileParamItem> items) {
        mItems = items;
        // Old children are removed first, so a second call replaces the row instead of appending
        // to it; a null list leaves the row empty.
        removeAllViews();
        if (items == null) {
            return;
        }
        // The two-argument getColorStateList needs API 23, and the null theme resolves the colour
        // without theme attributes.
        ColorStateList colors = getResources().getColorStateList(R.color.compile_param_text, null);
        for (int i = 0; i < items.size(); i++) {
            // The loop index is copied into a final local so that each click lambda keeps its own
            // position.
            final int index = i;
            TextView itemView = new TextView(getContext());
            itemView.setText(items.get(i).name);
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextColor(colors);
            itemView.setSelected(items.get(i).isSelected);
            itemView.setOnClickListener(v -> select(index));
            // Zero width with weight 1 splits the row evenly among the items.
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Child i matches item i because setSelectedData adds exactly one view per item, in list
     * order; the caller's items are changed in place.
     */
    private void select(int index) {
        for (int i = 0; i < mItems.size(); i++) {
            // Tapping the already chosen item keeps it chosen and still notifies the listener.
            mItems.get(i).isSelected = i == index;
            getChildAt(i).setSelected(i == index);
        }
        if (mListener != null) {
            mListener.onFunctionSelected(mItems.get(index));
        }
    }

    public interface OnFunctionSelectedListener {
        void onFunctionSelected(CompileParamItem item);
    }
}
