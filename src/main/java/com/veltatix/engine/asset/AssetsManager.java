/*
 * Wraps the asset server and the local asset database for the engine. List requests build an
 * ordered query, fetch a page, mark each entry with its downloaded state from the database and
 * cache the page under the query text. When a later request fails, that cache can stand in for it.
 * downloadAsset hands the file to DownloadManager, installs it into the engine through install and
 * records it in the database. init reinstalls the recorded packages at startup.
 */
package com.veltatix.engine.asset;

import android.content.Context;
import android.net.Uri;

import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.engine.DownloadManager;
import com.veltatix.engine.R;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetList;
import com.veltatix.engine.asset.bean.RequestParam;
import com.veltatix.engine.db.AssetDao;
import com.veltatix.engine.db.AssetEntity;
import com.veltatix.engine.db.DbManager;
import com.veltatix.logic.utils.NvsServerClient;
import com.veltatix.net.NetClient;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's assets (effects, templates, music): pages of the server's lists, package info,
 * downloads installed into the engine, and the local record of each installed package in the
 * asset database.
 */
public class AssetsManager {
    /**
     * Both paths are appended to the host from NvsServerClient.
     */
    public static final String ASSET_LIST = "/api/assets/list";
    public static final String PACKAGE_INFO = "/api/assets/info";
    /**
     * Aspect-ratio flags and the width/height ratios they stand for.
     */
    private static final int[] RATIO_FLAGS = {1, 2, 4, 8, 16, 32, 64};
    /**
     * Matched to RATIO_FLAGS by index; for example, index 2 holds 9/16 and flag 4.
     */
    private static final float[] RATIOS = {16f / 9, 1f, 9f / 16, 4f / 3, 3f / 4, 2f, 0.5f};
    /**
     * Maps a package file's extension to the engine's package type, for install.
     */
    private static final Map<String, Integer> PACKAGE_TYPES = new HashMap<>();

    static {
        PACKAGE_TYPES.put("videofx", NvsAssetPackageManager.ASSET_PACKAGE_TYPE_VIDEOFX);
        PACKAGE_TYPES.put("videotransition", NvsAssetPackageManager.ASSET_PACKAGE_TYPE_VIDEOTRANSITION);
        PACKAGE_TYPES.put("captionstyle", NvsAssetPackageManager.ASSET_PACKAGE_TYPE_CAPTIONSTYLE);
        PACKAGE_TYPES.put("animatedsticker", NvsAssetPackageManager.ASSET_PACKAGE_TYPE_ANIMATEDSTICKER);
        PACKAGE_TYPES.put("arscene", NvsAssetPackageManager.ASSET_PACKAGE_TYPE_ARSCENE);
        PACKAGE_TYPES.put("compoundcaption", NvsAssetPackageManager.ASSET_PACKAGE_TYPE_COMPOUND_CAPTION);
        PACKAGE_TYPES.put("template", NvsAssetPackageManager.ASSET_PACKAGE_TYPE_TEMPLATE);
    }

    private static final AssetsManager INSTANCE = new AssetsManager();
    /**
     * Pages keyed by the query text; they stay until clearCache is called.
     */
    private final Map<String, AssetList> mCache = new HashMap<>();

    public static AssetsManager get() {
        return INSTANCE;
    }

    /**
     * Installs the packages recorded in the asset database into the engine (made just before).
     *
     * @param isToC true in the consumer configuration (the same packages either way)
     */
    public void init(boolean isToC) {
        // Without a streaming context, nothing is installed.
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (context == null) {
            return;
        }
        // Only records whose package file still exists are installed. Each is installed fresh,
        // never as an upgrade.
        for (AssetEntity entity : dao().getAllAssets()) {
            if (entity.getAssetPath() != null && new File(entity.getAssetPath()).isFile()) {
                install(context, entity.getAssetPath(), entity.getLicPath(), false);
            }
        }
    }

    /**
     * A page of 20 of the server's assets.
     */
    public void getAssetList(RequestParam param, int aspectRatio, int ratioFlag, int page, RequestCallback<AssetList> callback) {
        getAssetList(param, aspectRatio, ratioFlag, page, 20, false, callback);
    }

    /**
     * A page of the server's assets of param's type, sub-type, category and kind, with their local
     * state.
     *
     * @param aspectRatio the aspect-ratio flags (bits) of which an asset must support one; 0 for any
     * @param ratioFlag   0 for the assets that fit every ratio only, 1 also for those made for some
     * @param useCache    when the server fails, answer with the last page got for the same request
     *                    (the answer's code tells of the failure)
     */
    public void getAssetList(RequestParam param, int aspectRatio, int ratioFlag, int page, int pageSize, boolean useCache,
                             final RequestCallback<AssetList> callback) {
        // An ordered map gives the same key text for the same parameters, so a cache lookup finds
        // the earlier page.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("type", String.valueOf(param.type));
        query.put("subType", String.valueOf(param.subType));
        query.put("categoryId", String.valueOf(param.categoryId));
        query.put("kind", String.valueOf(param.kind));
        query.put("aspectRatio", String.valueOf(aspectRatio));
        query.put("ratioFlag", String.valueOf(ratioFlag));
        query.put("page", String.valueOf(page));
        query.put("pageSize", String.valueOf(pageSize));
        // The key looks like "{type=2, subType=-1, ...}" and includes page and pageSize, so each
        // page is cached on its own.
        final String key = query.toString();
        NetClient.get().get(null, NvsServerClient.get().getHost() + ASSET_LIST, query, new RequestCallback<AssetList>() {
            @Override
            public void onSuccess(BaseResponse<AssetList> response) {
                AssetList data = response.getData();
                if (data != null) {
                    // The local state is taken from the database when the answer arrives. A page
                    // is cached only when data came with it.
                    data.realAssetList = withLocalState(data.list);
                    mCache.put(key, data);
                }
                callback.onSuccess(response);
            }

            @Override
            public void onError(BaseResponse<AssetList> response) {
                // Without useCache, or with no cached page, the error is passed on unchanged.
                AssetList cached = useCache ? mCache.get(key) : null;
                if (cached != null) {
                    // The local state is recomputed, because packages may have been downloaded
                    // since the page was cached.
                    cached.realAssetList = withLocalState(cached.list);
                    // The response keeps its failure code but is handed to onSuccess with the
                    // cached data.
                    response.setData(cached);
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }

    public void clearCache() {
        mCache.clear();
    }

    /**
     * The server's information on one package (its current version and package url).
     */
    public void getPackageInfo(String packageId, String infoType, RequestCallback<AssetInfo> callback) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("packageId", packageId);
        query.put("type", infoType);
        NetClient.get().get(null, NvsServerClient.get().getHost() + PACKAGE_INFO, query, callback);
    }

    /**
     * Best aspect-ratio flag for a width/height ratio, with ratio flag 1.
     */
    public int[] calculateInputSize(float ratio) {
        // Picks the listed ratio nearest by absolute difference; on a tie the earlier index wins.
        // For 0.6, 9/16 is 0.0375 away, 0.5 is 0.1 away and 3/4 is 0.15 away, so the result is {4,
        // 1}.
        int best = 0;
        for (int i = 1; i < RATIOS.length; i++) {
            if (Math.abs(RATIOS[i] - ratio) < Math.abs(RATIOS[best] - ratio)) {
                best = i;
            }
        }
        return new int[]{RATIO_FLAGS[best], 1};
    }

    /**
     * Downloads the asset's package (one download per package at a time) into the app's asset
     * folder, installs it into the engine when asked (an upgrade when an older version is
     * installed) and records it. The asset's progress and state are set before each report.
     */
    public void downloadAsset(final AssetInfo info, final boolean install, final SimpleDownListener listener) {
        String url = info.getDownloadUrl();
        // The stored file name is the last path segment of the download URL.
        String fileName = Uri.parse(url).getLastPathSegment();
        // Files are kept under the app's files directory in asset/<type>.
        String folder = new File(Utils.getApp().getFilesDir(), "asset/" + info.getType()).getAbsolutePath();
        DownloadManager.DownloadParam<AssetInfo> param = new DownloadManager.DownloadParam<>(url, folder, fileName, info);
        DownloadManager.get().download(param, new SimpleDownListener(listener.getTag()) {
            @Override
            public void onStart(Progress progress) {
                info.setDownloadProgress(0);
                listener.onStart(progress);
            }

            @Override
            public void onProgress(Progress progress) {
                // Progress is capped at 99 so that 100 appears only after the install and the
                // record. A fraction of 0.997 gives 99.
                info.setDownloadProgress(Math.min(99, (int) (progress.fraction * 100)));
                listener.onProgress(progress);
            }

            @Override
            public void onError(Progress progress) {
                info.setDownloadProgress(-1);
                listener.onError(progress);
            }

            @Override
            public void onFinish(File file, Progress progress) {
                NvsStreamingContext context = NvsStreamingContext.getInstance();
                // The package is upgraded when an older version is recorded as installed. Without
                // install, or without a context, it counts as no error.
                int error = install && context != null ? install(context, file.getAbsolutePath(), info.getLicPath(), info.needUpdate())
                        : NvsAssetPackageManager.ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
                // An already installed package counts as success.
                if (error != NvsAssetPackageManager.ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR
                        && error != NvsAssetPackageManager.ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED) {
                    // On failure the progress becomes -1 and the listener gets onError; the file
                    // is not recorded.
                    onError(progress);
                    return;
                }
                info.setAssetPath(file.getAbsolutePath());
                info.setHadDownloaded(true);
                // The installed version now equals the listed one, so needUpdate becomes false.
                info.setLocalVersion(info.getVersion());
                info.setDownloadProgress(100);
                // The record is inserted or updated depending on whether one exists for the asset
                // id.
                AssetEntity entity = dao().getAsset(info.getId());
                if (entity == null) {
                    dao().insertAsset(AssetEntity.create(info));
                } else {
                    dao().updateAsset(entity.update(info));
                }
                listener.onFinish(file, progress);
            }
        });
    }

    /**
     * @return the text telling of a failed or empty list: -1 no answer, 0 no assets, else the server's code
     */
    public String getErrorMsg(Context context, int errorCode) {
        // For example, code 500 gives the server-error text filled in with 500.
        if (errorCode == -1) {
            return context.getString(R.string.assets_error_no_answer);
        }
        if (errorCode == 0) {
            return context.getString(R.string.assets_error_empty);
        }
        return context.getString(R.string.assets_error_server, errorCode);
    }

    private int install(NvsStreamingContext context, String path, String licPath, boolean upgrade) {
        String name = new File(path).getName();
        // The text after the last '.' picks the type; a name without a '.' is looked up whole.
        Integer type = PACKAGE_TYPES.get(name.substring(name.lastIndexOf('.') + 1));
        NvsAssetPackageManager manager = context.getAssetPackageManager();
        StringBuilder packageId = new StringBuilder();
        // An unknown extension is installed as a video effect.
        int packageType = type == null ? NvsAssetPackageManager.ASSET_PACKAGE_TYPE_VIDEOFX : type;
        int error = upgrade ? manager.upgradeAssetPackage(path, licPath, packageType, false, packageId)
                : manager.installAssetPackage(path, licPath, packageType, false, packageId);
        if (error == NvsAssetPackageManager.ASSET_PACKAGE_MANAGER_ERROR_NOT_INSTALLED) {
            // the older version was not installed in this run: the new one is installed instead
            error = manager.installAssetPackage(path, licPath, packageType, false, packageId);
        }
        // Each install is logged with its path and the engine's result code.
        LogUtils.d("install", path, error);
        return error;
    }

    /**
     * The entries with their record: downloaded when the recorded package file is there.
     */
    private List<AssetInfo> withLocalState(List<AssetInfo> list) {
        // Entries are marked in place and collected into a new list; a null list gives an empty
        // one.
        List<AssetInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (AssetInfo info : list) {
            AssetEntity entity = dao().getAsset(info.getId());
            // Counts as downloaded only when a record exists and its file is still on disk.
            boolean downloaded = entity != null && entity.getAssetPath() != null && new File(entity.getAssetPath()).isFile();
            info.setHadDownloaded(downloaded);
            if (downloaded) {
                info.setAssetPath(entity.getAssetPath());
                // The version comes from the record, and needUpdate compares it with the listed
                // version.
                info.setLocalVersion(entity.getVersion());
            }
            result.add(info);
        }
        return result;
    }

    private static AssetDao dao() {
        return DbManager.get().getAssetDao();
    }
}
