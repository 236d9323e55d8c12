/*
 * Callbacks a presenter uses to report paging and downloads back to a screen. isLoadMore tells the
 * screen whether to replace or append rows, and position ties a download to a row already shown.
 */
package com.veltatix.myvideo.activity.iview;

import com.veltatix.base.model.IBaseView;
import com.veltatix.engine.asset.bean.AssetInfo;

import java.util.List;

/**
 * A screen of an asset list paged and downloaded through an AssetsDownloadPresenter.
 */
public interface AssetsDownloadView extends IBaseView {
    /**
     * @param isLoadMore true for a later page (appended), false for the first (replaces the list)
     */
    void onAssetListBack(List<AssetInfo> list, boolean isLoadMore);

    /**
     * isLoadMore tells which request failed, so the screen can keep its current rows when a later
     * page fails.
     */
    void onLoadAssetFailed(boolean isLoadMore);

    /**
     * The download of the asset at position went on, ended or failed: its row shows its state.
     */
    void onDownloadUpdate(int position);
}
