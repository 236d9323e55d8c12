/*
 * Feeds the cloud draft list. It requests pages of 20 compile jobs from the server with the
 * logged-in user's token, and it passes local or cached job lists from the shared
 * CompileJobManager straight to the view. It also deletes, syncs or cancels jobs and rewrites raw
 * job beans into display text. Server replies go to callback objects that are handed this
 * presenter. reloadFirstPage resets pageOffset and loadMore reads it along with hasMore, but
 * nothing in this class advances the offset or sets hasMore, so other code must update both
 * between pages.
 */
package com.veltatix.user.view.presenter;

import android.text.TextUtils;

import app.core.account.LoginManager;
import app.core.account.model.UserInfo;
import app.core.base.util.CompileJobApi;
import app.core.base.util.TimeUtils;
import app.core.download.task.DownloadTask;
import app.core.download.task.DownloadTaskManager;
import app.core.download.task.DownloadTaskRegistry;
import app.core.download.task.DownloadTaskRegistryImpl;
import app.core.network.client.NetClient;
import app.core.usercenter.job.CompileJobManager;
import app.core.usercenter.job.CompileTask;
import app.core.usercenter.job.save.CloudSaveTask;
import app.core.usercenter.job.save.LocalSaveTask;
import app.core.usercenter.ui.callback.DeleteJobCallback;
import app.core.usercenter.ui.callback.LoadMoreJobsCallback;
import app.core.usercenter.ui.callback.ReloadJobsCallback;
import app.core.usercenter.ui.callback.SyncJobCallback;
import app.core.usercenter.ui.view.CloudDraftView;

import b.v.N;

import com.veltatix.base.model.Presenter;
import com.veltatix.user.bean.VideoCompileBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudDraftPresenter extends Presenter<CloudDraftView> {

    public int cursor;
    /**
     * formatCompileBean casts this registry to DownloadTaskRegistryImpl, so a registry of any
     * other type makes that call throw ClassCastException.
     */
    public DownloadTaskRegistry localFileStore = DownloadTaskManager.Holder.INSTANCE.getTaskRegistry();
    public int pageOffset = 0;
    /**
     * Starts false, so loadMore sends nothing until other code sets it to true.
     */
    public boolean hasMore = false;

    public CloudDraftPresenter() {
        new HashMap<>();
    }

    //发起网络请求获取网络数据
    public void reloadFirstPage() {
        pageOffset = 0;
        UserInfo userInfo = LoginManager.Holder.INSTANCE.getUserInfo();
        // With no user or an empty token, the view gets an empty list, which clears it, and no
        // request is sent.
        if (null == userInfo) {
            getView().refreshAllData(new ArrayList<>());
            return;
        }
        String token = userInfo.getToken();
        if (TextUtils.isEmpty(token)) {
            getView().refreshAllData(new ArrayList<>());
            return;
        }
        CompileJobApi.requestJobs(token, pageOffset, 20, new ReloadJobsCallback(this));
    }

    public void syncJob(String taskId) {
        CompileJobManager.Holder.INSTANCE.syncJob(taskId, new SyncJobCallback(this, taskId));
    }

    public void cancelJob(String taskId) {
        CompileJobManager.Holder.INSTANCE.cancelJob(taskId);
    }

    /**
     * 删除任务
     *
     * @param jobId 任务的唯一标识
     * @param taskId 任务的ID
     */
    public void deleteJob(String jobId, String taskId) {
        CompileJobManager manager = CompileJobManager.Holder.INSTANCE;
        DeleteJobCallback callback = new DeleteJobCallback(this);
        // Only tasks still in taskMap have their local and cloud save work cancelled. The job
        // store entry is removed either way. The server delete below, keyed by jobId rather than
        // taskId, runs only when a token exists, so a logged-out delete is local only and the
        // callback is never invoked.
        CompileTask task = manager.taskMap.get(taskId);
        if (task != null) {
            LocalSaveTask localSave = task.localSaveTask;
            if (localSave != null) {
                localSave.cancel();
            }

            CloudSaveTask cloudSave = task.cloudSaveTask;
            if (cloudSave != null) {
                cloudSave.saveTask.cancel();
            }

            manager.taskMap.remove(taskId);
        }
        manager.jobStore.removeJob(taskId);

        UserInfo userInfo = LoginManager.Holder.INSTANCE.getUserInfo();
        if (null != userInfo) {
            String token = userInfo.getToken();
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> params = new HashMap<>(1);
                params.put("id", jobId);
                Map<String, String> headers = new HashMap<>(1);
                headers.put("token", token);
                NetClient.get().request(null, NetClient.get().getBaseUrl(), "job/delete", headers, params, callback);
            }
        }
    }

    /**
     * 通过任务管理器检查视频任务
     *
     * @param localFile 本地视频对象
     */
    public boolean checkCompileBean(VideoCompileBean localFile) {
        return CompileJobManager.Holder.INSTANCE.checkCompileBean(localFile);
    }

    public void loadLocalJobs() {
        List<VideoCompileBean> compileBeanList = CompileJobManager.Holder.INSTANCE.getLocalJobs();
        List<Integer> list = new ArrayList<>();
        if (N.b(compileBeanList)) {
            getView().refreshAllData(compileBeanList);
        }

        int jobIDTemp;
        // A non-numeric jobId makes parseInt throw NumberFormatException, and empty ids or ids of
        // 0 or below are not collected. updateJobIds runs on every pass with the list built so
        // far, and does not run at all for an empty list.
        for (VideoCompileBean bean : compileBeanList) {
            jobIDTemp = -1;
            String jobIdS = bean.getJobId();
            if (!TextUtils.isEmpty(jobIdS)) {
                jobIDTemp = Integer.parseInt(jobIdS);
            }
            if (jobIDTemp > 0) {
                list.add(jobIDTemp);
            }

            CompileJobManager.Holder.INSTANCE.jobStore.updateJobIds(list);
        }
        // The view is refreshed here regardless, so when the N.b check passes, it gets the same
        // list twice.
        getView().refreshAllData(compileBeanList);
    }

    public void loadCachedJobs() {
        List<VideoCompileBean> compileBeanList = CompileJobManager.Holder.INSTANCE.getCachedJobs();
        getView().refreshAllData(compileBeanList);
    }

    public final void formatCompileBean(VideoCompileBean compileBean) {
        // Changes the bean in place, replacing the raw size and creation time with display text,
        // so a second call on the same bean fails when it parses the already formatted size.
        compileBean.setStatus(3);

        //设置时长
        String duration = compileBean.getDuration();
        long dulong = Long.parseLong(duration);

        String show = N.ea(dulong);
        compileBean.setDurationString(show);

        //格式化文件大小
        long size = Long.parseLong(compileBean.getFileSize());
        String sizeReal;
        // Each step truncates. For example, 5,000,000 bytes becomes 4882 KB, then 488200 / 1024 =
        // 476, which is shown as 4.76M. The zero padding turns 1,060,000 bytes into 1.01M rather
        // than 1.1M. A negative size gives an empty string.
        if (size < 0) {
            sizeReal = "";
        } else if (size < 1024) {
            sizeReal = size + "B";
        } else {
            size = size / 1024;
            if (size < 1024) {
                sizeReal = size + "KB";
            } else {
                long sizeMb = size / 1024;
                if (sizeMb < 1024) {
                    size = (size * 100) / 1024;
                    sizeReal = size / 100 + "." + (size % 100 < 10 ? "0" : "") + size % 100 + "M";
                } else {
                    // The gigabyte branch starts from whole megabytes, so any fraction below one
                    // megabyte is dropped before scaling.
                    size = (sizeMb * 100) / 1024;
                    sizeReal = size / 100 + "." + (size % 100 < 10 ? "0" : "") + size % 100 + "G";
                }
            }
        }
        compileBean.setFileSize(sizeReal);

        //是否需要下载(本地没有的文件) 检测本地文件是否存在
        String urlFile = compileBean.getUrl();
        DownloadTask downloadTask = ((DownloadTaskRegistryImpl) localFileStore).getTask(urlFile);
        // A file needs downloading when no download task is registered for its URL, or when the
        // task's file is missing on disk.
        if (null == downloadTask) {
            compileBean.setNeedDownload(true);
        } else {
            File file = new File(downloadTask.filePath);
            compileBean.setNeedDownload(!file.exists());
        }
        //格式化创建时间
        String createdAt = compileBean.getCreatedAt();
        // createdAt holds seconds, which are converted to milliseconds before formatting.
        long createdLong = Long.parseLong(createdAt)*1000;
        String time = TimeUtils.formatTime(createdLong, new SimpleDateFormat("yyyy.MM.dd HH:mm"));
        compileBean.setCreatedAt(time);
    }

    public boolean loadMore() {
        // Returns whether a request was sent: false when hasMore is not set, no user is logged in
        // or the token is empty.
        if (!hasMore) {
            return false;
        }
        UserInfo userInfo = LoginManager.Holder.INSTANCE.getUserInfo();
        if (null == userInfo) {
            return false;
        }
        String token = userInfo.getToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        CompileJobApi.requestJobs(token, pageOffset, 20, new LoadMoreJobsCallback(this));

        return true;
    }
}
