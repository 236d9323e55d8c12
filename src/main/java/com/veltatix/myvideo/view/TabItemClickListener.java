package com.veltatix.myvideo.view;

import android.view.View;

import com.veltatix.third.adpater.BaseQuickAdapter;

/**
 * A tap on a tab of an AssetsTypeTabView: the tab is selected and reported.
 */
public class TabItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final AssetsTypeTabView mView;

    public TabItemClickListener(AssetsTypeTabView view) {
        mView = view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AssetsTypeTabView.tabAdapterOf(mView).setSelectedPosition(position);
        AssetsTypeTabView.TabSelectListener listener = AssetsTypeTabView.itemClickedListenerOf(mView);
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }
}
