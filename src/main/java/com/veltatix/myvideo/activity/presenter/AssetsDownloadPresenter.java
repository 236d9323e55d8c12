/*
 * Loads pages of assets for a type and downloads single assets, passing results to an attached
 * view. refresh sets the page counter back to zero before it requests; loadMore keeps the current
 * counter. The success callback advances the counter only when the returned list is non-null.
 * hasNext returns the flag from the latest response that had data. Each callback returns early
 * when no view is attached.
 */
package com.veltatix.myvideo.activity.presenter;

import com.veltatix.base.model.Presenter;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetList;
import com.veltatix.engine.asset.bean.RequestParam;
import com.veltatix.myvideo.activity.iview.AssetsDownloadView;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;

import java.io.File;

public class AssetsDownloadPresenter extends Presenter<AssetsDownloadView> {
    private AssetsManager mAssetApi;
    /**
     * Zero-based index of the next page to request. Callbacks also use it to tell a first load
     * (zero) from a later page (non-zero).
     */
    private int mCurrentRequestPage = 0;
    private boolean mHasNext;

    public AssetsDownloadPresenter() {
        mAssetApi = AssetsManager.get();
    }

    private void getAssetList(int type) {
        // Asks for 20 items at the current page. The call is asynchronous, so the page counter is
        // read again when the answer arrives.
        mAssetApi.getAssetList(new RequestParam(type,
                -1, 20, -1), 7807, 0, mCurrentRequestPage, new RequestCallback<AssetList>() {
            @Override
            public void onSuccess(BaseResponse<AssetList> response) {
                // the screen may be gone before the answer
                if (getView() == null) {
                    return;
                }
                if (response.getData() != null) {
                    mHasNext = response.getData().hasNext;
                    // The later-page flag is computed before the increment, so page 0 reports
                    // false and page 1 onward reports true.
                    getView().onAssetListBack(response.getData().realAssetList, mCurrentRequestPage != 0);
                    // A response whose raw list is null is still delivered, but the counter stays
                    // put, so the next loadMore asks for the same page again.
                    if (response.getData().list != null) {
                        mCurrentRequestPage++;
                    }
                } else {
                    // A response with no data is handled like an error and flagged by whether a
                    // later page was being loaded.
                    getView().onLoadAssetFailed(mCurrentRequestPage != 0);
                }
            }

            @Override
            public void onError(BaseResponse<AssetList> response) {
                if (getView() == null) {
                    return;
                }
                getView().onLoadAssetFailed(mCurrentRequestPage != 0);
            }
        });
    }

    public void downloadAsset(AssetInfo asset, int position) {
        mAssetApi.downloadAsset(asset, true, new SimpleDownListener(asset.getDownloadUrl()) {
            @Override
            public void onError(Progress progress) {
                // The base listener's handling runs before the view check, so it still runs after
                // the view is gone.
                super.onError(progress);
                if (getView() == null) {
                    return;
                }
                // The captured position lets each event refresh only the row the download started
                // from.
                getView().onDownloadUpdate(position);

            }

            @Override
            public void onProgress(Progress progress) {
                super.onProgress(progress);
                if (getView() == null) {
                    return;
                }
                getView().onDownloadUpdate(position);
            }

            @Override
            public void onFinish(File file, Progress progress) {
                super.onFinish(file, progress);
                if (getView() == null) {
                    return;
                }
                getView().onDownloadUpdate(position);
            }
        });
    }

    public boolean hasNext() {
        return mHasNext;
    }

    /**
     * Fetches the page at the current counter without checking hasNext; callers decide whether
     * more pages exist.
     */
    public void loadMore(int type) {
        getAssetList(type);
    }

    public void refresh(int type) {
        // Resetting first makes the answer count as a first page. For example, after pages 0 to 2
        // the counter drops from 3 to 0.
        mCurrentRequestPage = 0;
        getAssetList(type);
    }
}
