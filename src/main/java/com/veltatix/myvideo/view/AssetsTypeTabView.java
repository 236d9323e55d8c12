/*
 * Horizontal strip of asset-type tabs. The constructor inflates a layout and fills a selectable
 * adapter with labels from a string-array resource. It also wires a click listener and a deferred
 * init task, and both receive this view. Those helpers can reach the adapter and the external
 * TabSelectListener through the static accessors. convert highlights the row whose position equals
 * the adapter's selected position.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.base.utils.Utils;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.myvideoapp.R;
import com.veltatix.third.adpater.BaseViewHolder;

import java.util.Arrays;

/**
 * Description: 素材模块类型选项卡
 */
public class AssetsTypeTabView extends FrameLayout {

    public TabAdapter tabAdapter;
    public TabSelectListener itemClickedListener;

    public AssetsTypeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden until some caller sets it visible.
        setVisibility(GONE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_assets_type_tab, this);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false));
        tabAdapter = new TabAdapter();
        recyclerView.addItemDecoration(new ItemDecoration(13, 13));
        recyclerView.setAdapter(tabAdapter);
        String[] tabs = Utils.getApp().getResources().getStringArray(R.array.menu_tab_assets_type);
        tabAdapter.setData(Arrays.asList(tabs));
        tabAdapter.setOnItemClickListener(new TabItemClickListener(this));
        // Posting defers the init task until the view's message queue runs it, after the
        // constructor has returned.
        post(new TabInitRunnable(this));
    }

    public static TabAdapter tabAdapterOf(AssetsTypeTabView view) {
        return view.tabAdapter;
    }

    public static TabSelectListener itemClickedListenerOf(AssetsTypeTabView view) {
        return view.itemClickedListener;
    }

    public void setItemClickedListener(TabSelectListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    public void setSelected(int position) {
        if(tabAdapter != null){
            tabAdapter.setSelectedPosition(position);
        }
    }

    public class TabAdapter extends BaseSelectAdapter<String> {

        public TabAdapter() {
            super(R.layout.item_assets_type);
        }

        @Override
        public void convert(BaseViewHolder holder, String data) {
            TextView tvTab = holder.getView(R.id.tv_tab);
            tvTab.setText(data);
            int selectedPosition = getSelectedPosition();
            // Only the selected row gets the filled background and white text. Every other row has
            // its background cleared and gray text, which also resets a recycled holder that was
            // selected before.
            if (selectedPosition == holder.getPosition()) {
                tvTab.setBackground(getResources().getDrawable(R.drawable.shape_item_assets_tab_bg));
                tvTab.setTextColor(Color.WHITE);
            } else {
                tvTab.setBackground(null);
                tvTab.setTextColor(getResources().getColor(R.color.color_ff808080));
            }
        }
    }

    /**
     * Receives the index of a chosen tab; it is set through setItemClickedListener and is null
     * until then.
     */
    public interface TabSelectListener {
        void onTabSelected(int index);
    }
}
