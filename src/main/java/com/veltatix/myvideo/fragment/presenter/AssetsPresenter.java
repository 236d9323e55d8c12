/*
 * Pages through a remote asset list and downloads single assets for a view that may go away.
 * loadFirstPage and loadNextPage build a request and pass it to loadPage. loadPage records the
 * page, lets a subclass intercept it, sizes the query from the editor's video aspect ratio and
 * hands the answer to a page callback. That callback updates the enabled flag that loadNextPage
 * checks, and each callback asks isViewActive before touching the view. downloadAsset keeps a set
 * of package ids in flight, which the download callback empties on error or finish.
 */
package com.veltatix.myvideo.fragment.presenter;

import android.text.TextUtils;

import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetList;
import com.veltatix.engine.asset.bean.RequestParam;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.fragment.iview.AssetsView;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AssetsPresenter<VIEW extends AssetsView> extends Presenter<VIEW> {
    /**
     * Items asked for per page; sent with each list request and changeable through setPageSize.
     */
    public int pageSize = 10;
    /**
     * Index of the page most recently requested; it is set before the request is sent, so it
     * advances even when that page later fails.
     */
    public int currentPage;
    /**
     * Whether a next page may be requested; false until a successful answer reports hasNext, and
     * left unchanged by errors.
     */
    public boolean enabled;
    /**
     * Package ids with a download in flight; an id is added when its download starts and removed
     * on error or finish, so a second request for the same package is refused meanwhile.
     */
    public final Set<String> pendingPackageIds = new HashSet<>();

    public static Set pendingPackageIdsOf(AssetsPresenter presenter) {
        return presenter.pendingPackageIds;
    }

    /**
     * Any exception from getting or asking the view is logged and counted as inactive, so
     * callbacks arriving after the view is gone do nothing rather than throw.
     */
    public final boolean isViewActive() {
        try {
            VIEW view = getView();
            if (view == null) {
                return false;
            }
            return view.isActive();
        } catch (Exception exception) {
            LogUtils.e(exception);
            return false;
        }
    }

    /**
     * Hook for subclasses to drop or reorder items before the view sees them; it receives null
     * when the response had no data.
     */
    public List<AssetInfo> filterAssets(List<AssetInfo> assetInfos) {
        return assetInfos;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void loadFirstPage(int assetsType,int subType, int category,int kind,boolean useCache) {
        RequestParam request = new RequestParam(assetsType,subType, category,kind);
        loadPage(request, 0, useCache);
    }

    /**
     * Returns false without sending a request when no further page is known to exist; otherwise it
     * asks for the page after currentPage, e.g. page 2 after page 1.
     */
    public boolean loadNextPage(int assetsType,int subType, int category,int kind,boolean useCache) {
        if (!enabled) {
            return false;
        }
        RequestParam request = new RequestParam(assetsType,subType, category,kind);
        loadPage(request, currentPage + 1, useCache);
        return true;
    }

    public void fetchPackageInfo(IBaseInfo baseInfo) {
        if (baseInfo == null) {
            return;
        }
        String packageId = baseInfo.getPackageId();
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        AssetsManager.get().getPackageInfo(packageId, "2", new PackageInfoCallback(this));
    }

    public void downloadAsset(AssetInfo assetInfo, int index) {
        if (assetInfo == null) {
            return;
        }
        String packageId = assetInfo.getPackageId();
        if (pendingPackageIds.contains(packageId)) {
            LogUtils.e("You can not request now!");
            return;
        }
        pendingPackageIds.add(packageId);
        AssetsManager.get().downloadAsset(assetInfo, true, new AssetDownloadCallback(this, assetInfo.getDownloadUrl(), index, packageId, assetInfo));
    }

    /**
     * Returning true stops loadPage after currentPage is set, letting a subclass serve the page
     * some other way.
     */
    public boolean interceptPage(RequestParam request, int pageIndex, boolean useCache) {
        return false;
    }

    public final void loadPage(RequestParam request, int pageIndex, boolean useCache) {
        currentPage = pageIndex;
        int subType = request.subType;
        if (interceptPage(request, pageIndex, useCache)) {
            return;
        }
        // Without a resolution the size range stays {0, 1}. With one, the width-to-height ratio
        // picks the range: 1920 × 1080 gives 1920 * 1.0f / 1080 ≈ 1.78, and the float factor keeps
        // the division from truncating to 1.
        NvsVideoResolution videoRes = EditorEngine.getInstance().getVideoResolution();
        int[] defaultSRange = new int[]{0, 1};
        if (videoRes != null) {
            int frameWidth = videoRes.imageWidth;
            int frameHeight = videoRes.imageHeight;
            float ratio = frameWidth * 1.0f / frameHeight;
            defaultSRange = AssetsManager.get().calculateInputSize(ratio);
        }
        // The callback carries the page index so it can tell a first page, which replaces the
        // list, from a later one, which is appended.
        AssetsManager.get().getAssetList(request, defaultSRange[0], defaultSRange[1], pageIndex, pageSize, useCache, new AssetPageCallback(this, pageIndex, subType, useCache, request));
    }

    /**
     * Hands a page to the view: the first page replaces the list, a later one is added to it; the
     * next page is enabled while the server has more. A page answered from the cache after a
     * failure comes with the failure's code.
     */
    static class AssetPageCallback extends RequestCallback<AssetList> {
        private final AssetsPresenter<?> presenter;
        private final int pageIndex;
        private final int subType;
        private final boolean useCache;
        private final RequestParam request;

        AssetPageCallback(AssetsPresenter<?> presenter, int pageIndex, int subType, boolean useCache, RequestParam request) {
            this.presenter = presenter;
            this.pageIndex = pageIndex;
            this.subType = subType;
            this.useCache = useCache;
            this.request = request;
        }

        @Override
        public void onSuccess(BaseResponse<AssetList> response) {
            AssetList data = response.getData();
            // Set before the view check so the paging state stays current even when the view is
            // gone; a missing body disables further pages.
            presenter.enabled = data != null && data.hasNext;
            if (!presenter.isViewActive()) {
                return;
            }
            List<AssetInfo> list = presenter.filterAssets(data == null ? null : data.realAssetList);
            // A non-zero code that still arrives with a body marks a page served from the cache
            // after a failure, and the view gets both the list and that code.
            boolean failed = response.getCode() != 0;
            if (pageIndex == 0) {
                presenter.getView().onNewDataBack(list, response.getCode(), failed);
            } else {
                presenter.getView().onMoreDataBack(list, response.getCode(), failed);
            }
        }

        @Override
        public void onError(BaseResponse<AssetList> response) {
            LogUtils.e("asset page failed", request.type, subType, pageIndex, useCache, response.getCode());
            if (!presenter.isViewActive()) {
                return;
            }
            // A failed first page is reported as a data error, while a failed later page arrives
            // as a null more-data result flagged as failed.
            if (pageIndex == 0) {
                presenter.getView().onDataError(response.getCode(), true);
            } else {
                presenter.getView().onMoreDataBack(null, response.getCode(), true);
            }
        }
    }

    /**
     * Reports a download to the view by the asset's position, and frees its package id for a
     * new request once it ends.
     */
    static class AssetDownloadCallback extends SimpleDownListener {
        private final AssetsPresenter<?> presenter;
        private final int index;
        private final String packageId;
        private final AssetInfo assetInfo;

        AssetDownloadCallback(AssetsPresenter<?> presenter, String url, int index, String packageId, AssetInfo assetInfo) {
            super(url);
            this.presenter = presenter;
            this.index = index;
            this.packageId = packageId;
            this.assetInfo = assetInfo;
        }

        @Override
        public void onProgress(Progress progress) {
            if (presenter.isViewActive()) {
                presenter.getView().onDownloadProgress(index);
            }
        }

        @Override
        public void onError(Progress progress) {
            // The id is freed before the view check, so a retry is possible even when the view has
            // gone.
            pendingPackageIdsOf(presenter).remove(packageId);
            if (presenter.isViewActive()) {
                presenter.getView().onDownloadError(index);
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            pendingPackageIdsOf(presenter).remove(packageId);
            if (presenter.isViewActive()) {
                presenter.getView().onDownloadFinish(index, assetInfo);
            }
        }
    }

    /**
     * Logs the server's information on a package.
     */
    static class PackageInfoCallback extends RequestCallback<AssetInfo> {
        private final AssetsPresenter<?> presenter;

        PackageInfoCallback(AssetsPresenter<?> presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(BaseResponse<AssetInfo> response) {
            AssetInfo info = response.getData();
            // A null body is logged as a null id and version 0.
            LogUtils.d(presenter, "package info", info == null ? null : info.getPackageId(), info == null ? 0 : info.getVersion());
        }

        @Override
        public void onError(BaseResponse<AssetInfo> response) {
            LogUtils.e(presenter, "package info failed", response.getCode());
        }
    }
}
