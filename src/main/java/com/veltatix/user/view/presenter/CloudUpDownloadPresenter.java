/*
 * Presents a user's cloud drafts to a CloudView and drives their paged listing, download, stop,
 * delete and state queries through the shared CloudDraftManager singleton. Listing starts with
 * loadDrafts, which resets the page counter, and continues with loadNextPage; both hand results to
 * callback objects built with this presenter. A download runs in stages: downloadDraft clears the
 * target folder in the background, then registers the draft in the manager's downloadingDrafts
 * list on the UI thread and starts the transfer. Later, onDraftDownloaded maps the fetched files
 * to local paths, records them and saves a local draft. The listener registered in the constructor
 * stays attached to the manager's downloader until onDestroy.
 */
package com.veltatix.user.view.presenter;

import android.text.TextUtils;

import b.v.N;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.model.Presenter;
import com.veltatix.draft.data.DraftData;
import com.veltatix.user.bean.CloudDraftData;
import com.veltatix.user.bean.CloudToLocalMap;

import lib.core.base.util.FileUtils;
import lib.core.base.util.JsonUtils;
import lib.core.base.util.ThreadUtils;
import lib.core.base.util.ToastUtils;
import lib.core.draft.LocalDraftManager;
import lib.core.draft.db.DownloadComponent;
import lib.core.draft.db.DownloadTask;
import lib.core.draft.db.DownloadTaskManager;
import lib.core.draft.db.DownloadTaskRegistry;
import lib.core.draft.callback.DownloadResultListener;
import lib.core.common.Downloads.DownloadAttachment;
import lib.core.common.Downloads.DownloadParam;
import lib.core.common.cloud.cache.CloudFileCache;
import lib.core.common.asset.AssetPackageInfo;
import lib.core.common.asset.AssetPackageDao;
import lib.core.common.listener.DraftListenerList;
import lib.core.common.path.PathUtils;
import lib.core.account.LoginManager;
import lib.core.account.model.UserInfo;
import lib.core.clouddraft.ui.view.CloudView;
import lib.core.clouddraft.ui.callback.DownloadCallback;
import lib.core.clouddraft.ui.callback.DraftListener;
import lib.core.clouddraft.ui.callback.NextPageCallback;
import lib.core.clouddraft.ui.callback.PageLoadCallback;
import lib.core.clouddraft.ui.callback.ProjectStateCallback;
import lib.core.clouddraft.CloudDraftManager;
import lib.shared.text.util.TextJoiner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudUpDownloadPresenter extends Presenter<CloudView> {

    /**
     * Listener registered on the shared downloader for the presenter's lifetime; onDestroy passes
     * this same instance to removeListener.
     */
    public final DraftListenerList<CloudDraftData> draftListener;
    /**
     * Task registry from the download component; onDraftDownloaded casts it to DownloadTaskManager
     * to look up, update and insert md5-keyed download records.
     */
    public final DownloadTaskRegistry downloadManager;

    /**
     * Paging state: pageIndex is the last page requested, and loadNextPage fetches only while
     * hasMorePages is true; neither hasMorePages nor loadedCount is assigned in this class.
     */
    public int loadedCount;
    public int pageIndex;
    public boolean hasMorePages;

    /**
     * Registers the listener with the shared manager's downloader, so the presenter receives
     * download events until onDestroy removes it.
     */
    public CloudUpDownloadPresenter() {
        CloudDraftManager cdm = CloudDraftManager.INSTANCE;
        draftListener = new DraftListener(this);
        cdm.downloader.addListener(draftListener);
        downloadManager = DownloadComponent.Holder.INSTANCE.getTaskRegistry();
    }

    /**
     * Shows the manager's live downloadingDrafts list itself, the same list that downloadDraft
     * appends to.
     */
    public void refreshDraftList() {
        getView().showDrafts(CloudDraftManager.INSTANCE.downloadingDrafts);
    }

    public String getCloudKey() {
        return PathUtils.buildCloudKey();
    }

    /**
     * Requests the page after pageIndex with a page size of 10; for example, right after
     * loadDrafts requested page 0, the first call asks for page 1. Returns true whenever
     * hasMorePages is set, even when no user is logged in; in that case nothing is fetched and
     * pageIndex stays unchanged, because the increment sits inside the user check.
     */
    public boolean loadNextPage() {
        if (!hasMorePages) {
            return false;
        }
        if (hasMorePages) {
            UserInfo user = LoginManager.Holder.INSTANCE.getCurrentUser();
            if (user != null) {
                CloudDraftManager.INSTANCE.fetchDrafts(user.getToken(), ++pageIndex, 10, new NextPageCallback(this));
            }
            return true;
        }

        return false;
    }

    /**
     * Collects the uuids in list order and stops them in one call on the shared downloader.
     */
    public void stopTasks(List<CloudDraftData> drafts) {
        List<String> uuids = new ArrayList<>();
        for (CloudDraftData data : drafts) {
            uuids.add(data.getUuid());
        }

        CloudDraftManager.INSTANCE.downloader.stop(uuids);
    }

    /**
     * Removes the drafts from the uploader as one batch first, then removes each uuid from the
     * manager's own records one by one.
     */
    public void deleteDrafts(List<CloudDraftData> drafts) {
        List<String> uuids = new ArrayList<>();
        for (CloudDraftData data : drafts) {
            uuids.add(data.getUuid());
        }

        CloudDraftManager cdm = CloudDraftManager.INSTANCE;
        cdm.uploader.remove(uuids);
        for (String uuid : uuids) {
            cdm.removeDraft(uuid);
        }
    }

    /**
     * Uses either the manager's localDrafts or the given list, chosen by a check on drafts, and
     * wraps each DraftData with CloudDraftData.create before showing them.
     */
    public void showLocalDrafts(List<DraftData> drafts) {
        List<DraftData> localDrafts;
        if (N.b(drafts)) {
            localDrafts = CloudDraftManager.INSTANCE.localDrafts;
        } else {
            localDrafts = drafts;
        }

        List<CloudDraftData> dataList = new ArrayList<>();
        for (DraftData data : localDrafts) {
            dataList.add(CloudDraftData.create(data));
        }

        getView().showDrafts(dataList);
    }

    /**
     * Prefers the draft's new uuid and falls back to the original uuid when the new one is null or
     * empty, then returns the cloud path built from it rather than the uuid itself;
     * onDraftDownloaded uses the same fallback for its cache lookups.
     */
    public String getCloudUuid(CloudDraftData draft) {
        if (draft == null) {
            return null;
        }

        String uuid = draft.getNewUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = draft.getUuid();
        }

        return PathUtils.buildCloudPath(uuid);
    }

    /**
     * Unregisters the listener added in the constructor; without this call the shared downloader
     * keeps a reference to this presenter.
     */
    @Override
    public void onDestroy() {
        CloudDraftManager.INSTANCE.downloader.removeListener(draftListener);
    }

    /**
     * Cancels the manager's download for the uuid before telling the view; every failure branch in
     * onDraftDownloaded ends here.
     */
    public final void showError(String uuid) {
        CloudDraftManager.INSTANCE.cancelDownload(uuid);
        getView().showError(uuid);
    }

    /**
     * 加载草稿
     */
    public void loadDrafts(int targetCount) {
        // Only a targetCount of 0 starts a load, restarting at page 0 with a page size of 10; any
        // other value, or no logged-in user, does nothing. An empty user token shows an empty list
        // instead of fetching.
        if (targetCount == 0) {
            UserInfo user = LoginManager.Holder.INSTANCE.getCurrentUser();
            if (user != null) {
                PageLoadCallback callback = new PageLoadCallback(this);
                String cloudKey = user.getToken();
                if (TextUtils.isEmpty(cloudKey)) {
                    getView().showDrafts(new ArrayList<>());
                    return;
                }
                pageIndex = 0;
                CloudDraftManager.INSTANCE.fetchDrafts(cloudKey, pageIndex, 10, callback);
            }
        }
    }

    /**
     * Returns false if data is null, if a draft with the same project id is already downloading,
     * or if no download folder is known. Otherwise it returns true as soon as the work is queued,
     * before any file is touched or the transfer starts.
     */
    public boolean downloadDraft(CloudDraftData data) {
        if (data == null) {
            return false;
        }
        boolean downloading = false;
        for (CloudDraftData item : CloudDraftManager.INSTANCE.downloadingDrafts) {
            if (TextUtils.equals(item.getProjectId(), data.getProjectId())) {
                downloading = true;
                break;
            }
        }
        if (downloading) {
            // 已在下载列表中
            return false;
        }

        String projectFolder = data.getDownloadFolder();
        if (TextUtils.isEmpty(projectFolder)) {
            // 找不到草稿保存目录
            return false;
        }

        // Deletes each entry inside the project folder on a background thread while keeping the
        // folder itself; a missing folder gives a null listing and is skipped.
        ThreadUtils.getBackgroundExecutor().execute(() -> {
            // 删除文件
            File folder = new File(projectFolder);
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    FileUtils.delete(file);
                }
            }

            // Back on the UI thread the paths are read again, and an empty download or footage
            // folder ends the attempt silently, although true was already returned.
            ThreadUtils.runOnUiThread(() -> {
                String templatePath = data.getDownloadFolder();
                String draftFolder = data.getFootageFolder();
                if (TextUtils.isEmpty(templatePath) || TextUtils.isEmpty(draftFolder)) {
                    return;
                }
                String uuid = data.getUuid();
                DownloadAttachment<CloudDraftData> attachment = new DownloadAttachment<>(uuid);
                attachment.attachment = data;
                // Only the info URL is queued here, stored under the download folder; the callback
                // also receives the footage folder.
                attachment.addUrl(data.getInfoUrl(), templatePath);
                CloudDraftManager cdm = CloudDraftManager.INSTANCE;
                DownloadCallback callback = new DownloadCallback(this, data, attachment, templatePath, draftFolder);
                // The project id check is repeated because another downloadDraft call for the same
                // project can pass the first check and reach this point while the folder is being
                // cleared.
                if (!N.b(cdm.downloadingDrafts)) {
                    for (CloudDraftData item : cdm.downloadingDrafts) {
                        if (TextUtils.equals(item.getProjectId(), data.getProjectId())) {
                            return;
                        }
                    }
                }
                // The draft is added to downloadingDrafts and the whole list is persisted through
                // draftCache before the download starts, so the saved list already contains it; 25
                // is passed to the downloader unchanged.
                cdm.downloadingDrafts.add(data);
                cdm.draftCache.save(cdm.downloadingDrafts);
                cdm.downloader.download(attachment, 25, callback);
            });
        });

        return true;
    }

    /**
     * Runs in three stages. On the calling thread it walks the downloaded parameters and fills a
     * cloud-to-local map; on a background thread it saves the draft's cached file records; on the
     * UI thread it checks the results and either saves the local draft or reports an error for
     * targetUuid.
     */
    public void onDraftDownloaded(String targetUuid, DownloadAttachment<CloudDraftData> downloadInfo, DownloadResultListener downloadResultListener) {
        CloudDraftData draftData = downloadInfo.attachment;

        // 转换
        Map<String, DownloadParam> playParam = downloadInfo.params;
        String key;
        CloudToLocalMap map = new CloudToLocalMap();
        String template = null;
        String cover = null;
        String info = null;
        String audios = null;
        long totalSize = 0;

        String uuid = draftData.getNewUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = draftData.getUuid();
        }
        final String draftUuid = uuid;

        if (!N.d(playParam)) {
            for (Map.Entry<String, DownloadParam> entry : playParam.entrySet()) {
                DownloadParam param = entry.getValue();
                // Each entry is identified by its "key" extra, or by its URL when that extra is
                // missing or empty, and that key selects the cached file record.
                key = param.getExtra("key");
                if (TextUtils.isEmpty(key)) {
                    key = param.url;
                }

                // An entry whose "Cover" extra is "true" supplies the cover path; if several do,
                // the last one in map iteration order wins.
                if ("true".equals(param.getExtra("Cover"))) {
                    cover = param.localPath;
                }

                // Entries marked "channel" only set leftChannelUrl on the matching record and are
                // then skipped, so they add nothing to the size total or the map.
                if ("true".equals(param.getExtra("channel"))) {
                    CloudFileCache.CachedFile cachedFile = CloudFileCache.getFile(draftUuid, key);
                    if (cachedFile != null) {
                        cachedFile.leftChannelUrl = param.localPath;
                    }
                    continue;
                }

                CloudFileCache.CachedFile cachedFile = CloudFileCache.getFile(draftUuid, key);
                if (cachedFile != null) {
                    // Records that are not assets are pointed at the downloaded file, with both
                    // filePath and key set to the local path, and stored again; asset records keep
                    // their previous filePath.
                    if (!cachedFile.isAssets) {
                        cachedFile.filePath = cachedFile.key = param.localPath;
                        CloudFileCache.putFile(draftUuid, cachedFile);
                    }

                    // Keys ending in "m3u8", in any letter case, get no md5 record. For other
                    // files the md5 is computed on the network executor. The DownloadTask matching
                    // that md5 and the current user id (empty when logged out) is then updated; if
                    // none exists, a new one is inserted whose id joins md5 and user id.
                    if (!key.toLowerCase().endsWith("m3u8")) {
                        String md5Key = param.localPath;
                        String url = key;
                        ThreadUtils.getNetworkExecutor().execute(() -> {
                            // 计算文件 md5 并更新下载记录
                            String md5 = FileUtils.getFileMd5(md5Key);
                            UserInfo user = LoginManager.Holder.INSTANCE.getCurrentUser();
                            String userId = "";
                            if (user != null) {
                                userId = user.getUserId();
                            }
                            DownloadTask downloadTask = ((DownloadTaskManager) downloadManager).getTask(md5, userId);
                            if (downloadTask != null) {
                                // 修改路径
                                downloadTask.localPath = md5Key;
                                downloadTask.url = url;
                                File cache = new File(cachedFile.filePath);
                                if (cache.exists()) {
                                    downloadTask.fileName = cache.getName();
                                }
                                downloadTask.resourceId = cachedFile.resourceId;
                                ((DownloadTaskManager) downloadManager).update(downloadTask);
                            } else {
                                // 新的路径
                                DownloadTask task = new DownloadTask();
                                task.md5 = md5;
                                task.id = TextJoiner.join(md5, userId);
                                task.localPath = md5Key;
                                task.url = url;
                                task.userId = userId;
                                File cache = new File(cachedFile.filePath);
                                if (cache.exists()) {
                                    task.fileName = cache.getName();
                                }
                                task.resourceId = cachedFile.resourceId;
                                ((DownloadTaskManager) downloadManager).insert(task);
                            }
                        });
                    }

                    // For asset records the package id is read from the downloaded file by the
                    // streaming context's asset package manager, and a known package gets its
                    // assetPath set to the new file and saved.
                    if (cachedFile.isAssets) {
                        // 更新安装包信息
                        String packageId = NvsStreamingContext.getInstance().getAssetPackageManager()
                                .getAssetPackageIdFromAssetPackageFilePath(param.localPath);
                        AssetPackageInfo assetInfo = CloudDraftManager.INSTANCE.findAssetPackage(packageId);
                        if (assetInfo != null) {
                            assetInfo.assetPath = param.localPath;
                            ((AssetPackageDao) CloudDraftManager.INSTANCE.assetPackageSource).update(assetInfo);
                        }
                    }
                    // Only entries with a cached record reach this point, so only they count
                    // toward totalSize and the map.
                    totalSize += cachedFile.fileSize;
                    map.add(key, param.localPath, cachedFile.isAssets);
                }
            }
            // The map is serialized to JSON even when no entry was added. The template and info
            // paths are then looked up by the draft's template and info URLs, and stay null if
            // those URLs were not downloaded.
            audios = JsonUtils.serialize(map);

            DownloadParam param = playParam.get(draftData.getTemplateUrl());
            if (param != null) {
                template = param.localPath;
            }

            param = playParam.get(draftData.getInfoUrl());
            if (param != null) {
                info = param.localPath;
            }
        }

        final String master = template;
        final String covers = cover;
        final String infoFile = info;
        final String map1 = audios;
        final long size = totalSize;
        // Each cached file for this draft's uuid is saved through the manager off the UI thread;
        // null records are skipped, and nothing is saved when the cache has no entry for the uuid.
        ThreadUtils.getBackgroundExecutor().execute(() -> {
            // 后台处理了下载后的逻辑
            boolean empty = N.d(CloudFileCache.cachedFiles);
            List<CloudFileCache.CachedFile> list = null;
            if (!empty) {
                Map<String, CloudFileCache.CachedFile> fileMap = CloudFileCache.cachedFiles.get(draftUuid);
                if (!N.d(fileMap)) {
                    list = new ArrayList<>();
                    for (Map.Entry<String, CloudFileCache.CachedFile> entry : fileMap.entrySet()) {
                        CloudFileCache.CachedFile cachedFile = entry.getValue();
                        if (cachedFile != null) {
                            list.add(cachedFile);
                        }
                    }
                }
            }

            if (!N.b(list)) {
                for (CloudFileCache.CachedFile cachedFile : list) {
                    CloudDraftManager.INSTANCE.saveCachedFile(draftUuid, cachedFile);
                }
            }

            ThreadUtils.runOnUiThread(() -> {
                // A missing template path fails the download with a toast before any directory is
                // changed.
                if (TextUtils.isEmpty(master)) {
                    showError(targetUuid);
                    ToastUtils.show("TemplatePath dir is null!");
                    return;
                }
                File templateFolder = new File(master);
                File root = templateFolder.getParentFile();
                if (root != null) {
                    // The template file's parent becomes the shared draft directory before
                    // anything is saved, and an empty cloud-to-local map still fails the download
                    // after that assignment. On success the duration is multiplied by 1000, and so
                    // is the modified time, which must parse as a long: "1700" becomes "1700000".
                    // The state is then set to 4 and the view is notified.
                    LocalDraftManager.getInstance().draftDirectory = root.getAbsolutePath();
                    if (N.b(map.getCloudToLocalList())) {
                        showError(targetUuid);
                        ToastUtils.show("Local data is null!");
                        return;
                    }

                    // 保存草稿
                    LocalDraftManager.getInstance().saveDraft(draftUuid, draftData.getProjectId(), draftData.getName(), covers, master, infoFile, map1, draftData.getDuration() * 1000L, size,
                            String.valueOf(Long.parseLong(draftData.getModifiedTime()) * 1000), downloadResultListener);

                    // 下载完成上报
                    draftData.setState(4);
                    getView().onDownloadFinished(targetUuid, draftData);
                } else {
                    showError(targetUuid);
                    ToastUtils.show("Draft dir is null!");
                }
            });
        });
    }

    /**
     * Builds a project id array in the same order as drafts and passes the drafts list to the
     * callback, so each queried id can be matched back to its draft; an empty list sends an empty
     * array.
     */
    public void queryProjectStates(List<CloudDraftData> drafts, CloudDraftManager.QueryCallback listener) {
        String[] ids = new String[drafts.size()];
        for (int i = 0; i < drafts.size(); i++) {
            ids[i] = drafts.get(i).getProjectId();
        }
        CloudDraftManager.INSTANCE.queryStates(ids, new ProjectStateCallback(this, listener, drafts));
    }
}
