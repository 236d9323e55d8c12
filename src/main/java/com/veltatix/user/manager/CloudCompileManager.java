/*
 * Builds a compile job from a draft's project id and this object's title, resolution and frame
 * rate, then posts it as JSON to COMPILE_JOB on the host that NvsServerClient reports. The three
 * public fields are read only when startCompile runs, so callers set them first; resolution and
 * frameRate otherwise keep their defaults. The server's answer is handled asynchronously: success
 * only logs the returned data, while an error logs the message and shows the cloud_compile_failed
 * toast.
 */
package com.veltatix.user.manager;

import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.draft.data.DraftData;
import com.veltatix.draft.db.DraftDbManager;
import com.veltatix.draft.db.LocalDraftDao;
import com.veltatix.logic.utils.NvsServerClient;
import com.veltatix.net.NetClient;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.user.R;
import com.veltatix.user.view.presenter.CloudCompilePresenter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts cloud compile jobs: a draft is compiled on the server under the job name (title), at
 * the chosen resolution and frame rate.
 */
public class CloudCompileManager extends CloudCompilePresenter {
    /**
     * Path part only; startCompile prefixes it with the server host, and it begins with a slash so
     * the two join directly.
     */
    public static final String COMPILE_JOB = "/api/compile/job";
    public String title;
    public String resolution = "1080p";
    public String frameRate = "30";
    public LocalDraftDao draftDao = DraftDbManager.get().getLocalDraftDao();

    /**
     * The holder idiom: INSTANCE is built the first time Holder is touched, because the JVM
     * initialises a nested class lazily and only once.
     */
    public static class Holder {
        public static final CloudCompileManager INSTANCE = new CloudCompileManager();
    }

    public void startCompile(DraftData draft) {
        // LinkedHashMap keeps insertion order, so the JSON body lists projectId, title, resolution
        // and frameRate in that order.
        Map<String, String> job = new LinkedHashMap<>();
        job.put("projectId", draft.getProjectId());
        job.put("title", title);
        job.put("resolution", resolution);
        job.put("frameRate", frameRate);
        // The request is asynchronous; startCompile returns at once and the outcome arrives only
        // through the callback below.
        NetClient.get().postJson(this, NvsServerClient.get().getHost() + COMPILE_JOB, GsonUtils.toJson(job), new RequestCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                LogUtils.d("cloud compile started: ", response.getData());
            }

            @Override
            public void onError(BaseResponse<Object> response) {
                // An error gives the user a toast as well as a log line, while success is only
                // logged.
                LogUtils.e("cloud compile refused: ", response.getMessage());
                ToastUtils.make().show(R.string.cloud_compile_failed);
            }
        });
    }
}
