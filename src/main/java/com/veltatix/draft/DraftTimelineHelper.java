/*
 * Rebuilds an editor timeline from a saved draft, using either its local timeline JSON or its
 * cloud draft files. recoverTimelineFromDraft marks the draft's project as current in
 * FileInfoBridge. If the bridge holds no file info for that project, it first loads the project's
 * resource rows from the database on a background pool, fills the bridge, and then continues on
 * the UI thread. With cached info it continues at once on the caller's thread, so the callback may
 * fire synchronously or later. The cloud path collects asset paths from the cloud-to-local map and
 * hands them, with the template, to EditorEngine.
 */
package com.veltatix.draft;

import android.text.TextUtils;

import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.draft.data.DraftData;
import com.veltatix.draft.db.DraftDbManager;
import com.veltatix.draft.db.ResourceEntity;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.bridges.FileInfoBridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱时间线恢复相关工具。
 */
public class DraftTimelineHelper {

    private static void doRecoverTimeline(DraftData data, DraftData.CloudInfo cloudInfo, EditorEngine.TimelineCreateCallback callback) {
        // Unpacks the cloud info fields and passes the cloud last-modify time as a decimal string,
        // so a long of 42 becomes "42".
        recoverTimelineFromCloudDraft(cloudInfo.infoPath, cloudInfo.cloudToLocalMapInfo, cloudInfo.templatePath, data.getProjectId(), String.valueOf(data.getCloudLastModifyTimeLong()), callback);
    }

    /**
     * 从云草稿中创建时间线
     *
     * @param originDraftAbsolutePath 草稿信息文件绝对路径
     * @param cloudToLocalMapInfo     本地磁盘和网络资源映射表
     * @param srcTemplateAbsolutePath 草稿模版路径
     */
    private static void recoverTimelineFromCloudDraft(String originDraftAbsolutePath, String cloudToLocalMapInfo, String srcTemplateAbsolutePath,
                                                      String draftId, String cloudLastModifyTime, EditorEngine.TimelineCreateCallback callback) {
        String originDraftJson = FileIOUtils.readFile2String(originDraftAbsolutePath, "utf-8");
        // A missing or empty info file ends recovery at once, with a null timeline sent to the
        // callback.
        if (TextUtils.isEmpty(originDraftJson)) {
            if (callback != null) {
                callback.onTimelineCreate(null);
            }
            return;
        }

        ArrayList<String> assetPaths = new ArrayList<>();
        // The map is parsed from a JSON string; a null result or an empty list leaves assetPaths
        // empty, and recovery still goes ahead.
        CloudToLocalMap cloudToLocalMapList = GsonUtils.fromJson(cloudToLocalMapInfo, CloudToLocalMap.class);
        if (cloudToLocalMapList != null && !CommonUtils.isEmpty(cloudToLocalMapList.getCloudToLocalList())) {
            List<CloudToLocalMap.Item> list = cloudToLocalMapList.getCloudToLocalList();
            for (CloudToLocalMap.Item item : list) {
                // Only entries flagged as assets contribute, and only their local path.
                if (item.isAssets) {
                    assetPaths.add(item.path);
                }
            }
        }

        // EditorEngine reports the rebuilt timeline through the same callback.
        EditorEngine.getInstance().recoverFromCloudDraft(srcTemplateAbsolutePath, assetPaths, draftId, cloudLastModifyTime, callback);
    }

    /**
     * 从草稿恢复时间线，资源信息未缓存时先在后台线程从数据库读取
     */
    public static void recoverTimelineFromDraft(DraftData data, EditorEngine.TimelineCreateCallback callback) {
        // 时间线恢复数据
        String jsonData = data.getJsonData();
        // 当前工程
        FileInfoBridge.sCurrentProject = data.getProjectId();
        // An empty jsonData selects cloud recovery; otherwise the timeline is rebuilt from the
        // stored JSON.
        if (TextUtils.isEmpty(jsonData)) {
            //  云恢复数据
            final DraftData.CloudInfo cloudInfo = data.getCloudInfo();
            //  从Bridge缓存中根据id来判断是否存在
            if (FileInfoBridge.has(data.getProjectId())) {
                // The bridge already holds this project's file info, so recovery runs straight
                // away on the current thread.
                doRecoverTimeline(data, cloudInfo, callback);
            } else {
                //  没有的话就去数据库读取，并填充到Bridge中
                ThreadUtils.getSinglePool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the UI thread because it queries the database; each resource
                        // row is converted with create and stored in the bridge under the project
                        // id.
                        List<ResourceEntity> list = DraftDbManager.get().getProjectDao().getResource(data.getProjectId());
                        if (!CommonUtils.isEmpty(list)) {
                            for (ResourceEntity entity : list) {
                                FileInfoBridge.putFileInFo(data.getProjectId(), entity.create());
                            }
                        }
                        // Recovery is posted to the UI thread only after the bridge is filled, so
                        // the engine sees the project's file info.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doRecoverTimeline(data, cloudInfo, callback);
                            }
                        });
                    }
                });
            }
        } else {
            //  跟上面的逻辑一样
            if (FileInfoBridge.has(data.getProjectId())) {
                // With a null callback, recoverTimeline is never called and no timeline is built.
                if (callback != null) {
                    callback.onTimelineCreate(EditorEngine.getInstance().recoverTimeline(jsonData));
                }
            } else {
                ThreadUtils.getSinglePool().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<ResourceEntity> list = DraftDbManager.get().getProjectDao().getResource(data.getProjectId());
                        if (!CommonUtils.isEmpty(list)) {
                            for (ResourceEntity entity : list) {
                                FileInfoBridge.putFileInFo(data.getProjectId(), entity.create());
                            }
                        }
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onTimelineCreate(EditorEngine.getInstance().recoverTimeline(jsonData));
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Target type for GsonUtils.fromJson on the cloud-to-local map string; each Item ties a remote
     * url to a local path.
     */
    public class CloudToLocalMap implements Serializable {
        public List<Item> cloudToLocalList;

        public CloudToLocalMap() {
            // Starts with an empty list, so a map built through this constructor never holds a
            // null list.
            cloudToLocalList = new ArrayList<>();
        }

        public List<Item> getCloudToLocalList() {
            return cloudToLocalList;
        }

        public void setCloudToLocalList(List<Item> cloudToLocalList) {
            this.cloudToLocalList = cloudToLocalList;
        }

        public class Item implements Serializable {
            public String url;
            public String path;
            /**
             * Decides whether this entry's path is passed to the engine during cloud recovery.
             */
            public boolean isAssets;

            public Item(String url, String path, boolean isAssets) {
                this.url = url;
                this.path = path;
                this.isAssets = isAssets;
            }
        }
    }
}
