package com.veltatix.myvideo.fragment.presenter;

import android.text.TextUtils;

import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.model.Presenter;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.interf.IBaseInfo;

import d.f.a.g.AppUtil;
import d.f.a.g.LogUtil;
import d.f.c.b.AssetManager;
import d.f.c.b.a.PageRequest;
import d.f.c.EditEngine;
import d.f.f.i.b.AssetsView;
import d.f.f.i.c.AssetDownloadCallback;
import d.f.f.i.c.AssetPageCallback;
import d.f.f.i.c.PackageInfoCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads pages of assets and starts asset downloads for an AssetsView. It tracks the last requested
 * page and the package ids that already have a download requested.
 */
public class AssetsPresenter<VIEW extends AssetsView> extends Presenter<VIEW> {
    public int pageSize = 10;
    public int currentPage;
    public boolean enabled;
    /**
     * Holds package ids that already have a download requested. A second download for an id is
     * refused while the id is present.
     */
    public final Set<String> pendingPackageIds = new HashSet<>();

    public static Set pendingPackageIdsOf(AssetsPresenter presenter) {
        return presenter.pendingPackageIds;
    }

    /**
     * An exception from getView or isActive is logged and treated as an inactive view.
     */
    public final boolean isViewActive() {
        try {
            VIEW view = getView();
            if (view == null) {
                return false;
            }
            return view.isActive();
        } catch (Exception exception) {
            LogUtil.logException(exception);
            return false;
        }
    }

    public List<AssetInfo> filterAssets(List<AssetInfo> assetInfos) {
        return assetInfos;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void loadFirstPage(int assetsType,int category, int orderBy,int function,boolean useCache) {
        PageRequest request = new PageRequest(assetsType,category, orderBy,function);
        loadPage(request, 0, useCache);
    }

    /**
     * Returns false and loads nothing while enabled is false. Otherwise it requests the page after
     * currentPage.
     */
    public boolean loadNextPage(int assetsType,int category, int orderBy,int function,boolean useCache) {
        if (!enabled) {
            return false;
        }
        PageRequest request = new PageRequest(assetsType,category, orderBy,function);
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
        AppUtil.requestPackageInfo(packageId, "2", new PackageInfoCallback(this));
    }

    public void downloadAsset(AssetInfo assetInfo, int index) {
        if (assetInfo == null) {
            return;
        }
        String packageId = assetInfo.getPackageId();
        // HashSet accepts null, so a null package id is also tracked and blocks a repeat request.
        if (pendingPackageIds.contains(packageId)) {
            LogUtil.log("You can not request now!");
            return;
        }
        pendingPackageIds.add(packageId);
        AssetManager.Holder.INSTANCE.download(assetInfo, true, new AssetDownloadCallback(this, assetInfo.getDownloadUrl(), index, packageId, assetInfo));
    }

    public boolean interceptPage(PageRequest request, int pageIndex, boolean useCache) {
        return false;
    }

    public final void loadPage(PageRequest request, int pageIndex, boolean useCache) {
        // currentPage is set before interceptPage runs, so an intercepted request still moves the
        // page counter.
        currentPage = pageIndex;
        int subType = request.subType;
        if (interceptPage(request, pageIndex, useCache)) {
            return;
        }
        NvsVideoResolution videoRes = EditEngine.INSTANCE.getVideoResolution();
        // Without a video resolution, the range passed to loadAssets stays {0, 1}.
        int[] defaultSRange = new int[]{0, 1};
        if (videoRes != null) {
            int frameWidth = videoRes.imageWidth;
            int frameHeight = videoRes.imageHeight;
            // For example, 1920x1080 gives about 1.78. A zero height gives Infinity or NaN from
            // float division, not an exception.
            float ratio = frameWidth * 1.0f / frameHeight;
            defaultSRange = AssetManager.Holder.INSTANCE.sizeCalculator.calculateInputSize(ratio);
        }
        AssetManager.Holder.INSTANCE.loadAssets(request, defaultSRange[0], defaultSRange[1], pageIndex, pageSize, useCache, new AssetPageCallback(this, pageIndex, subType, useCache, request));
    }

}
