package com.veltatix.myvideo.view;

import android.view.View;

/**
 * Shows an AssetsTypeTabView's tabs once it is laid out, the first one selected unless one is.
 */
public class TabInitRunnable implements Runnable {
    private final AssetsTypeTabView mView;

    public TabInitRunnable(AssetsTypeTabView view) {
        mView = view;
    }

    @Override
    public void run() {
        AssetsTypeTabView.TabAdapter adapter = AssetsTypeTabView.tabAdapterOf(mView);
        if (adapter.getSelectedPosition() < 0) {
            adapter.setSelectedPosition(0);
        }
        mView.setVisibility(View.VISIBLE);
    }
}
