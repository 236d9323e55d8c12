/*
 * Contract between an asset list view and its presenter. It covers first-page, later-page and
 * failure reports, then per-row download progress, finish and error, each by adapter position.
 * isActive lets the presenter drop reports once the view is gone.
 */
package com.veltatix.myvideo.fragment.iview;

import com.veltatix.base.model.IBaseView;
import com.veltatix.engine.asset.bean.AssetInfo;

import java.util.List;

/**
 * A view of an asset list that pages and downloads through an AssetsPresenter.
 */
public interface AssetsView extends IBaseView {
    /**
     * @return false once the view is gone: no more reports then
     */
    boolean isActive();

    /**
     * The first page.
     *
     * @param errorCode     0, or the server's failure when the page is the last one got before
     * @param isServerError true when the page is the last one got before, as the server failed
     */
    void onNewDataBack(List<AssetInfo> list, int errorCode, boolean isServerError);

    /**
     * A later page; on a failure the list is null and isServerError true.
     */
    void onMoreDataBack(List<AssetInfo> list, int errorCode, boolean isServerError);

    /**
     * The first page failed (-1: no answer).
     */
    void onDataError(int errorCode, boolean isServerError);

    void onDownloadProgress(int position);

    void onDownloadFinish(int position, AssetInfo assetInfo);

    void onDownloadError(int position);
}
