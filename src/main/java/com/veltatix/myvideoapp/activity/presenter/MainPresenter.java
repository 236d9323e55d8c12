/*
 * Starts up the app's SDK stack and human-detection models and wraps login through the user
 * plugin. initSDK sets the streaming context's reader limits, initializes the editing engine with
 * the license path, then sets up the statistics, image loading, server client and speech
 * components. initARScene runs only when an AR module is present: it copies the face model from
 * assets on an IO thread, then initializes detection and loads its data files on the UI thread.
 * getSdkLicense stores the license end time and downloads an authorization file, after which AR
 * setup is repeated with the downloaded license. isLogin and login defer to the user plugin and
 * treat its absence as not logged in.
 */
package com.veltatix.myvideoapp.activity.presenter;

import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iflytek.cloud.SpeechUtility;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ResourceUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.engine.util.WhiteList;
import com.veltatix.libplugin.PluginManager;
import com.veltatix.libplugin.user.IUserPlugin;
import com.veltatix.logic.manager.PreferencesManager;
import com.veltatix.logic.utils.AppNetAPi;
import com.veltatix.logic.utils.NvsServerClient;
import com.veltatix.myvideoapp.activity.iview.MainView;
import com.veltatix.myvideo.application.VeltaTixApplication;
import com.veltatix.myvideoapp.bean.LicenseInfo;
import com.veltatix.myvideoapp.util.ConfigUtil;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;
import com.veltatix.statistic.StatisticUtils;

import java.io.File;

/**
 *  MainActivity processing interface
 */
public class MainPresenter extends Presenter<MainView> {

    public void initARScene() {
        // Uses the bundled license path from ConfigUtil; a downloaded license later runs the same
        // setup again with its own path.
        initARScene(ConfigUtil.getLicPath());
    }

    public void initSDK() {
        // The icon reader cap of 2 is applied only on devices the white list selects; the other
        // two limits apply everywhere.
        if (WhiteList.isNeedSetMaxIconReaderWhiteList()) {
            NvsStreamingContext.setMaxIconReader(2);
        }
        NvsStreamingContext.setMaxReaderCount(8);
        NvsStreamingContext.setMaxImageReaderCount(6);
        EditorEngine.init(ConfigUtil.getLicPath());
        StatisticUtils.init(Utils.getApp().getApplicationContext());
        Fresco.initialize(Utils.getApp());
        NvsServerClient.get().initConfig(VeltaTixApplication.sInstance, "");
        // Speech setup comes last and its failure is only logged, so it never stops the rest of
        // initSDK.
        dealXFSpeech();
    }

    private void initMemeLeaK() {
    }

    private void dealXFSpeech() {
        try {
            SpeechUtility.createUtility(Utils.getApp(), "appid=YOUR_APP_ID,engine_mode=msc");
        } catch (Exception e) {
            LogUtils.e("SpeechUtility init fail  " + e.getMessage());
        }
    }

    /**
     * Fetches the SDK license info and downloads its authorization file
     */
    private void getSdkLicense() {
        AppNetAPi.getSdkLicense(null, new RequestCallback<LicenseInfo>() {
            @Override
            public void onSuccess(BaseResponse<LicenseInfo> response) {
                // A missing response or missing data ends the callback silently, leaving the
                // stored end time and license file unchanged.
                if (response == null) {
                    return;
                }
                LicenseInfo data = response.getData();
                if (null == data) {
                    return;
                }
                PreferencesManager.get().setAuthorEndTime(data.getEndTimestamp());
                String authorizationFileUrl = data.getAuthorizationFileUrl();
                // No download is started when the server gives no file URL, though the end time
                // above is still stored.
                if (!TextUtils.isEmpty(authorizationFileUrl)) {
                    downloadAuthorFile(authorizationFileUrl);
                }
            }

            @Override
            public void onError(BaseResponse<LicenseInfo> response) {

            }
        });
    }

    /**
     * Download network license file
     */
    private void downloadAuthorFile(String serverUrl) {
        String fileName = serverUrl;
        AppNetAPi.download(serverUrl, fileName,
                PathUtils.getLicenseFileFolder(), "",
                new SimpleDownListener(serverUrl) {
                    @Override
                    public void onFinish(File file, Progress progress) {
                        // Saves the downloaded file's absolute path, then reruns AR setup so
                        // detection uses this license instead of the bundled one.
                        PreferencesManager.get().setAuthorFilePath(file.getAbsolutePath());
                        initARScene(file.getAbsolutePath());
                    }
                });
    }


    private void initARScene(String licensePath) {
        // Does nothing unless hasARModule reports 1.
        if(NvsStreamingContext.hasARModule() == 1 ){
            // Copying the model from assets is file I/O, so it runs on the IO pool, off the UI
            // thread.
            ThreadUtils.getIoPool().execute(() -> initFaceModels(licensePath));
        }
    }

    /**
     * Copies the face model from assets and initializes human detection on the UI thread
     */
    public static void initFaceModels(String licensePath) {
        String faceModelPath = PathUtils.getFaceModelDir() + "/ms_face240_v2.0.6.model";

        // The face model is copied to a real file and passed by path, while the data files below
        // are passed with the assets:/ prefix.
        boolean copySuccess = ResourceUtils.copyFileFromAssets("facemode/ms_face240_v2.0.6.model",
                faceModelPath);
        // Detection setup runs on the UI thread even when the copy failed; copySuccess is only
        // reported in the log.
        ThreadUtils.runOnUiThread(() -> {
            boolean initSuccess = NvsStreamingContext.initHumanDetection(
                    Utils.getApp(),
                    faceModelPath,
                    licensePath,
                    32795);
            boolean fakeFaceSuccess = NvsStreamingContext.setupHumanDetectionData(
                    0,
                    "assets:/facemode/fakeface.dat");
            boolean peSuccess = NvsStreamingContext.setupHumanDetectionData(
                    4,
                    "assets:/facemode/pe240_ms_v1.0.2.dat");
            boolean makeupSuccess = NvsStreamingContext.setupHumanDetectionData(
                    6,
                    "assets:/facemode/makeup2_240_v2.1.0.dat");
            boolean handSuccess = NvsStreamingContext.initHumanDetectionExt(
                    Utils.getApp(),
                    "assets:/facemode/ms_hand_v1.0.0.model",
                    null, 1536);

            NvsStreamingContext.initHumanDetectionExt(
                    Utils.getApp(),
                    "assets:/facemode/ms_humanseg_v1.0.11.model",
                    licensePath, 256);
            // Each result is only logged; none of them changes what happens next.
            LogUtils.d("copySuccess=" + copySuccess + "--initSuccess-->" + initSuccess + "--fakeFaceSuccess-->"
                    + fakeFaceSuccess + "--makeupSuccess-->" + makeupSuccess + "---peSuccess---"
                    + peSuccess + "---handSuccess---" + handSuccess);
        });

    }

    /**
     * @return Verify that it is logged in
     */
    public boolean isLogin() {
        // Without a user plugin the user counts as logged out.
        IUserPlugin iUserPlugin = PluginManager.get().getUserPlugin();
        if (null == iUserPlugin) {
            return false;
        }
        return iUserPlugin.isLogin();
    }

    /**
     * login operation
     */
    public void login() {
        IUserPlugin iUserPlugin = PluginManager.get().getUserPlugin();
        // With no user plugin, login does nothing and the view gets no callback.
        if (iUserPlugin != null) {
            iUserPlugin.login(new IUserPlugin.ILoginCallBack() {
                @Override
                public void onLoginFailed(int i) {
                    // Both outcomes reach the view only while it is still attached.
                    if (getView() != null) {
                        getView().onLoginBack(false);
                    }
                }

                @Override
                public void onLoginSuccess(String s) {
                    if (getView() != null) {
                        getView().onLoginBack(true);
                    }
                }
            });
        }
    }
}
