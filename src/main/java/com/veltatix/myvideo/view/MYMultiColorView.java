/*
 * Horizontal strip of color swatches read from a JSON asset, with a single selected swatch tracked
 * by index. Loading turns each entry's r, g and b into a hex string stored as its common info.
 * That string both paints the swatch and is the key for selecting by color. A tap selects the
 * swatch and hands its ColorInfo to the registered listener.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.meicam.sdk.NvsColor;
import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.ResourceUtils;
import com.veltatix.engine.util.ColorUtil;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.ColorInfo;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

import java.util.List;

public class MYMultiColorView extends FrameLayout {

    private static final String COLOR_ASSETS_PATH = "background/color/colorAxis.json";

    private ColorViewAdapter mColorAdapter;
    private OnColorClickListener mListener;

    public MYMultiColorView(Context context) {
        this(context, null);
    }

    public MYMultiColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MYMultiColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because initData fills mColorAdapter, which only exists after
        // initView.
        initView();
        initData();
    }

    private void initData() {
        String string = ResourceUtils.readAssets2String(COLOR_ASSETS_PATH, "UTF-8");
        // A missing or empty asset leaves the strip empty.
        if (!TextUtils.isEmpty(string)) {
            List<ColorInfo> colorInfoList = GsonUtils.fromJson(string, new TypeToken<List<ColorInfo>>() {}.getType());
            for (ColorInfo colorInfo : colorInfoList) {
                // Alpha is fixed at 1.0, so every swatch is opaque. The resulting hex string is
                // what convert parses and what selected(String) compares against.
                colorInfo.setCommonInfo(ColorUtil.nvsColorToHexString(new NvsColor(colorInfo.r, colorInfo.g, colorInfo.b, 1.0f)));
            }
            mColorAdapter.setNewData(colorInfoList);
        }
    }

    private void initView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false));
        mColorAdapter = new ColorViewAdapter();
        recyclerView.setAdapter(mColorAdapter);
        mColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Until a listener is set, taps neither move the selection nor report anything.
                if (mListener != null) {
                    mColorAdapter.selected(position);
                    mListener.onClick(mColorAdapter.getItem(position));
                }
            }
        });
    }

    public ColorInfo getSelectedColor() {
        return mColorAdapter.getSelected();
    }

    public void selected(String color) {
        mColorAdapter.selected(color);
    }

    public void selected(int index) {
        mColorAdapter.selected(index);
    }

    public void setColorClickListener(OnColorClickListener colorClickListener) {
        mListener = colorClickListener;
    }

    public interface OnColorClickListener {
        void onClick(ColorInfo color);
    }

    public static class ColorViewAdapter extends BaseQuickAdapter<ColorInfo, BaseViewHolder> {

        /**
         * -1 means no swatch is selected.
         */
        private int mSelectedPosition = -1;

        /**
         * Private, so only the enclosing view can create the adapter.
         */
        private ColorViewAdapter() {
            super(R.layout.item_canvas_color);
        }

        @Override
        public void convert(BaseViewHolder helper, ColorInfo item) {
            helper.setBackgroundColor(R.id.v_color, Color.parseColor(item.getCommonInfo()));
            // Only the row at the stored index shows the selection background. Other rows hide it
            // when rebound.
            helper.setVisible(R.id.v_selected_bg, helper.getAdapterPosition() == mSelectedPosition);
        }

        /**
         * The old row is rebound to clear its highlight, then the new one to show it. For example,
         * moving from 0 to 2 rebinds rows 0 and 2. An out-of-range index is still stored but
         * triggers no rebind.
         */
        public void selected(int index) {
            if (mSelectedPosition >= 0) {
                notifyItemChanged(mSelectedPosition);
            }
            mSelectedPosition = index;
            if (mSelectedPosition >= 0 && mSelectedPosition < getData().size()) {
                notifyItemChanged(mSelectedPosition);
            }
        }

        public ColorInfo getSelected() {
            return getItem(mSelectedPosition);
        }

        /**
         * Matching is an exact string comparison with each stored hex value. An empty or unmatched
         * color falls through to selected(-1), which clears the selection.
         */
        public void selected(String color) {
            if (!TextUtils.isEmpty(color)) {
                for (int i = 0, len = getData().size(); i < len; i++) {
                    ColorInfo colorInfo = getData().get(i);
                    if (color.equals(colorInfo.getCommonInfo())) {
                        selected(i);
                        return;
                    }
                }
            }
            selected(-1);
        }
    }

}
