/*
 * Presenter that drives camera capture through the shared engine's streaming context: it starts
 * and connects the preview, records, and handles flash, focus, zoom and exposure, and it manages
 * the capture effect chain. The constructor builds the base chain of an "AR Scene" effect at index
 * 0 plus appended "Definition" and "Sharpen" effects. Beauty, shape and makeup settings are then
 * written as named parameters on these three effects. Device capabilities are read once per camera
 * index by updateSettingsWithCapability, and the flash, focus and exposure methods depend on those
 * cached flags, so that call must come first for each camera. Filter and prop choices are tracked
 * in a CaptureFxModel. Makeup filters and per-part makeup are recorded in the MakeupManager
 * singleton so that they can be removed later.
 */
package com.veltatix.capturemodule.presenter;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;

import com.meicam.sdk.NvsARSceneManipulate;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.capturemodule.R;
import com.veltatix.capturemodule.bean.BeautyShapeDataItem;
import com.veltatix.capturemodule.bean.CaptureFxModel;
import com.veltatix.capturemodule.dialog.ItemListDialog;
import com.veltatix.capturemodule.iview.ICaptureView;
import com.veltatix.capturemodule.makeup.ColorData;
import com.veltatix.capturemodule.makeup.FilterArgs;
import com.veltatix.capturemodule.makeup.Makeup;
import com.veltatix.capturemodule.makeup.MakeupArgs;
import com.veltatix.capturemodule.makeup.MakeupData;
import com.veltatix.capturemodule.makeup.MakeupEffectContent;
import com.veltatix.capturemodule.makeup.MakeupManager;
import com.veltatix.capturemodule.utils.CaptureDataHelper;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.bean.CommonData;
import com.veltatix.engine.observer.EngineCallbackObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the three base capture effects for its whole life; release() removes every capture effect
 * and drops the streaming context, and startCapturePreview fetches the context again from the
 * engine.
 */
public class CapturePresenter extends Presenter<ICaptureView> {
    public static final String FX_TYPE_FILTER = "filter";
    public static final String FX_TYPE_PROP = "prop";
    private static final String TAG = "CaptureActivity";
    /**
     * Stored grade reported by getCaptureGrade; startCapturePreview uses its own argument instead
     * of this value.
     */
    private int mCaptureResolutionGrade = NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_720;


    private NvsStreamingContext mStreamingContext;

    /**
     * Created once by initBeautyAndShapeData and then reused by setDefinitionFloatVal and
     * setSharpenFloatVal.
     */
    private NvsCaptureVideoFx mDefinition, mSharpen;
    /**
     * The AR scene effect carries the beauty switches, shape package ids and all makeup
     * parameters, and every setter on it checks for null first.
     */
    private NvsCaptureVideoFx mArSceneFaceEffect;

    /**
     * 最小曝光
     */
    private int mMinExpose;
    /**
     * 最大曝光
     */
    private int mMaxExpose;

    /**
     * These capability flags and values are copied from the current device by
     * updateSettingsWithCapability and stay false or zero until that runs.
     */
    private boolean mSupportFlash;
    private boolean mSupportAutoFocus;
    private boolean mSupportAutoExposure;
    private boolean mSupportZoom;
    private int mSupportMaxZoom;
    private List<BeautyShapeDataItem> mShapeDataList;
    /**
     * Per-device cache keyed by capture device index, so the engine is asked only once per camera;
     * a null result is cached as well.
     */
    private Map<Integer, NvsStreamingContext.CaptureDeviceCapability> capabilities = new HashMap<>();
    /**
     * Built lazily by getMoreData and then reused.
     */
    private ArrayList<ItemListDialog.ItemInfo> mMoreOptionData;
    /**
     * Tracks the current filter and prop effects under the FX_TYPE_FILTER and FX_TYPE_PROP keys.
     */
    private CaptureFxModel mFxModel = new CaptureFxModel();
    // 标识底部美颜滤镜的挑选，为true时说明美妆被选中，否者时滤镜选中
    private boolean isMakeupSelected = true;
    /**
     * Index of the next entry in quickZoom that getQuickZoom returns; starting at 1 makes the
     * first call return 10.
     */
    private int quickZoomTimes = 1;
    private int[] quickZoom = {0, 10, 20};
    private EditorEngine mEditorEngine;

    /**
     * The base effect chain is built as soon as the presenter exists, so the beauty setters have
     * targets before any preview starts.
     */
    public CapturePresenter() {
        mEditorEngine = EditorEngine.getInstance();
        mStreamingContext = mEditorEngine.getStreamingContext();
        initBeautyAndShapeData();
    }

    public NvsCaptureVideoFx appendBeautyCaptureVideoFx() {
        return mStreamingContext.appendBeautyCaptureVideoFx();
    }

    public NvsCaptureVideoFx appendBuiltinCaptureVideoFx(String fxName) {

        return mStreamingContext.appendBuiltinCaptureVideoFx(fxName);
    }

    public NvsCaptureVideoFx appendPackagedCaptureVideoFx(String fxPackageId) {
        return mStreamingContext.appendPackagedCaptureVideoFx(fxPackageId);
    }

    /**
     * Dispatches on effectType: 0 and 3 set a float on the AR scene, 4 on Sharpen, 5 on
     * Definition, 2 applies makeup only while makeup (not filter) is the selected tab, 1 installs
     * a shape package, and any other value is ignored.
     */
    public void applyBeautyData(BeautyShapeDataItem dataItem) {
        String beautyName = dataItem.name;
        String id = dataItem.beautyShapeId;
        double value = dataItem.strength;
        int effectType = dataItem.effectType;

        switch (effectType) {
            case 0:
            case 3:
                setARSceneFloatVal(id, value);
                break;
            case 4:
                setSharpenFloatVal(id, value);
                break;

            case 5:
                setDefinitionFloatVal(id, value);
                break;
            case 2:
                if (isMakeupSelected) {
                    setMakeUp(dataItem);
                }
                break;
            case 1:
                applyShapeData(dataItem);
                break;
            default:
                break;
        }
    }
    /**
     * the method that the beauty and reshape material must be called when created
     */
    public void initBeautyAndShapeData() {
        if (mDefinition == null) {
            mDefinition = appendBuiltinCaptureVideoFx("Definition");
        }
        if (mSharpen == null) {
            mSharpen = appendBuiltinCaptureVideoFx("Sharpen");
        }
        if (mArSceneFaceEffect == null) {
            // Inserting at position 0, instead of appending, places the AR scene before
            // Definition, Sharpen and any later filters in the capture chain.
            mArSceneFaceEffect = mStreamingContext.insertBuiltinCaptureVideoFx("AR Scene", 0);
        }

        if (mArSceneFaceEffect != null) {
            //设置可达到的最大人脸数
            mArSceneFaceEffect.setBooleanVal("Max Faces Respect Min", true);
            // 美颜开关
            mArSceneFaceEffect.setBooleanVal("Beauty Effect", true);
            // webp 整形开关
            mArSceneFaceEffect.setBooleanVal("Beauty Shape", true);
            // 人脸网格内部开关
            mArSceneFaceEffect.setBooleanVal("Face Mesh Internal Enabled", true);
            // 高级美颜开关
            mArSceneFaceEffect.setBooleanVal("Advanced Beauty Enable", true);
            // 高级美颜类型
            mArSceneFaceEffect.setIntVal("Advanced Beauty Type", 0);
            // 高级美颜强度
            mArSceneFaceEffect.setFloatVal("Advanced Beauty Intensity", 0);

            // 美颜强度
            mArSceneFaceEffect.setFloatVal("Beauty Strength", 0);
            // 获取更多人脸数据
            mArSceneFaceEffect.setBooleanVal("Use Face Extra Info", true);
            // Single-buffer mode is turned off only when the engine reports that the Android
            // camera prefers dual-buffer AR; otherwise the effect's default stays.
            if (mStreamingContext.isAndroidCameraPreferDualBufferAR()) {
                mArSceneFaceEffect.setBooleanVal("Single Buffer Mode", false);
            }

            NvsARSceneManipulate arSceneManipulate = mArSceneFaceEffect.getARSceneManipulate();
            if (arSceneManipulate != null) {
                arSceneManipulate.setDetectionMode(32768);
            }
        }
    }

    /**
     * 修改设置
     *
     * @param filter
     */
    public void addFxInfo(String type, CaptureFxModel.FxInfo filter) {
        mFxModel.addFxInfo(type, filter);
    }


    public void changeFlash() {
        if (mSupportFlash) {
            mStreamingContext.toggleFlash(!isFlashOn());
        }
    }

    /**
     * The two calls above switch off both per-part and compound makeup on the AR scene before the
     * recorded custom parts and makeup filters are cleared.
     */
    public void clearMakeUp() {
        mArSceneFaceEffect.setIntVal("Makeup Custom Enabled Flag", 0);
        mArSceneFaceEffect.setStringVal("Makeup Compound Package Id", null);

        clearAllCustomMakeup();
        clearMakeupFx();
    }

    /**
     * 清除所有的自定义美妆
     */
    private void clearAllCustomMakeup() {
        Map<String, MakeupData> customMap = MakeupManager.getInstance().getCustomMakeupArgsMap();
        if (customMap == null) {
            return;
        }
        Set<String> idSet = customMap.keySet();
        // Each key is a makeup id whose AR scene parameters are reset before the manager's custom
        // data is cleared below; the reverse order would leave nothing to iterate.
        for (String id : idSet) {
            resetCustomMakeup(id);
        }
        MakeupManager.getInstance().clearCustomData();
    }

    public void clearMakeupFx() {
        Set<String> fxSet = MakeupManager.getInstance().getFxSet();
        if (fxSet != null && fxSet.size() > 0) {
            // Each recorded entry may be a package id or a built-in effect name, so removal by
            // package id is tried first and removal by name is the fallback.
            for (String id : fxSet) {
                // a built-in filter is recorded by its name
                if (!removeFilterFxById(id)) {
                    removeFilterFxByName(id);
                }
            }
        }
        // Clears the manager's recorded data after removal, so a later setMakeUp starts from an
        // empty record.
        MakeupManager.getInstance().clearData();
    }

    public void connectLiveWindow(NvsLiveWindowExt surfaceView) {
        if (mStreamingContext == null)
            return;
        // With no capture device there is nothing to preview, so the live window is left
        // unconnected and the method returns silently.
        if (mStreamingContext.getCaptureDeviceCount() == 0)
            return;
        if (!mStreamingContext.connectCapturePreviewWithLiveWindowExt(surfaceView)) {
            LogUtils.e("Failed to connect capture preview with livewindow!");
        }
    }

    public NvsVideoFrameRetriever createVideoFrameRetriever(String videoPath) {
        return mStreamingContext.createVideoFrameRetriever(videoPath);
    }

    /**
     * The short side is fixed at 720, or 1080 for the 1080 grade, and the long side is scaled by
     * the ratio; at 720 a ratio of 2.0 gives 1440x720, while 0.5 gives width 720 and height
     * 720/0.5 = 1440.
     */
    private NvsRational getCaptureRatio(int captureResolutionGrade, float aspectRatio) {
        int base = 720;
        if (captureResolutionGrade == NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_1080)
            base = 1080;

        if (aspectRatio > 1) {
            int width = (int) (base * aspectRatio);
            int height = base;
            return new NvsRational(width, height);
        } else {
            int width = base;
            int height = (int) (width / aspectRatio);
            return new NvsRational(width, height);
        }
    }


    public int getCaptureDeviceCount() {
        return mStreamingContext.getCaptureDeviceCount();
    }

    public int getCaptureGrade() {
        return mCaptureResolutionGrade;
    }

    public int getCurrentEngineState() {
        // -1 stands for "no context", so isRecording returns false after release().
        return mStreamingContext != null ? mStreamingContext.getStreamingEngineState() : -1;
    }

    /**
     * Never returns null: a missing key gets a fresh FxInfo that is stored through addFxInfo, so
     * the caller's later changes land in the model.
     */
    public CaptureFxModel.FxInfo getFxInfo(String key) {
        CaptureFxModel.FxInfo fxInfo = mFxModel.getFxInfo(key);
        if (fxInfo == null) {
            fxInfo = new CaptureFxModel.FxInfo();
            addFxInfo(key, fxInfo);
        }
        return fxInfo;
    }

    /**
     * Returns null for an empty list, and also drops the whole result if any single path has no
     * file info.
     */
    public ArrayList<MediaData> getMediaData(ArrayList<String> videoPathList) {
        if (CommonUtils.isEmpty(videoPathList)) {
            return null;
        }
        ArrayList<MediaData> mediaDataList = new ArrayList<>();
        for (int i = 0; i < videoPathList.size(); i++) {
            String mediaPath = videoPathList.get(i);
            MediaData mediaData = new MediaData();
            mediaData.setPath(mediaPath);
            NvsAVFileInfo info = mStreamingContext.getAVFileInfo(mediaPath);
            if (info == null) {
                return null;
            }
            int type;
            // The suffix check is case-sensitive, so only paths ending in ".mp4" get type 1; all
            // others, including ".MP4", get type 2.
            if (mediaPath.endsWith(".mp4")) {
                type = 1;
            } else {
                type = 2;
            }
            mediaData.setDisplayName(FileUtils.getFileName(mediaPath));
            mediaData.setType(type);
            // The engine duration is divided by 1000 before storing; for example, 5,000,000
            // becomes 5,000.
            long duration = info.getDuration() / 1000;
            mediaData.setDuration(duration);
            mediaDataList.add(mediaData);
        }
        return mediaDataList;
    }

    /**
     * 更多设置选项：延时、闪光灯、分辨率
     *
     * @return
     */
    public List<ItemListDialog.ItemInfo> getMoreData() {
        if (mMoreOptionData == null) {
            mMoreOptionData = new ArrayList<>();
            ItemListDialog.ItemInfo delay = new ItemListDialog.ItemInfo(new
                    int[]{R.mipmap.ic_capture_delay_default,
                    R.mipmap.ic_captuer_delay_3,
                    R.mipmap.ic_captuer_delay_7});
            // Tags line up by index with the icon array above, so the dialog can read back the
            // value of the selected icon; the flash and resolution entries follow the same rule.
            delay.tagList = new Object[]{0, 3, 7};
            mMoreOptionData.add(delay);
            ItemListDialog.ItemInfo flash = new ItemListDialog.ItemInfo(new
                    int[]{R.mipmap.ic_capture_flash_off,
                    R.mipmap.ic_capture_flash_on});
            flash.tagList = new Object[]{false, true};
            mMoreOptionData.add(flash);
            ItemListDialog.ItemInfo resolution = new ItemListDialog.ItemInfo(new
                    int[]{R.mipmap.ic_resolution_720,
                    R.mipmap.ic_resolution_1080});
            resolution.tagList = new Object[]{NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_720,
                    NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_1080};
            mMoreOptionData.add(resolution);
        }
        return mMoreOptionData;
    }

    /**
     * Cycles through 0, 10, 20: with quickZoomTimes at 1 the calls return 10, 20, then the index
     * hits 3, is reset to 0, and the cycle continues with 0, 10, 20.
     */
    public int getQuickZoom() {
        if (quickZoomTimes > quickZoom.length - 1) {
            quickZoomTimes = 0;
        }
        return quickZoom[quickZoomTimes++];
    }

    //18:9 9:18 16:9 9:16 4:3 3:4 1:1
    public List<ItemListDialog.ItemInfo> getResolutionItemList() {
        // A new list is built on each call; each entry's single tag is the ratio value of its
        // aspect, in the order shown in the comment above.
        ArrayList<ItemListDialog.ItemInfo> resolutionItemList = new ArrayList<>();
        ItemListDialog.ItemInfo ratio = null;
        ratio = new ItemListDialog.ItemInfo(new int[]{R.drawable.selector_capture_ratio_18v9});
        ratio.normalIcon = R.mipmap.ic_capture_ration_18v9_normal;
        ratio.tagList = new Object[]{CommonData.AspectRatio.ASPECT_18V9.getRatio()};
        resolutionItemList.add(ratio);

        ratio = new ItemListDialog.ItemInfo(new int[]{R.drawable.selector_capture_ratio_9v18});
        ratio.normalIcon = R.mipmap.ic_capture_ration_9v18_normal;
        ratio.tagList = new Object[]{CommonData.AspectRatio.ASPECT_9V18.getRatio()};
        resolutionItemList.add(ratio);

        ratio = new ItemListDialog.ItemInfo(new int[]{R.drawable.selector_capture_ratio_16v9});
        ratio.normalIcon = R.mipmap.ic_capture_ration_16v9_normal;
        ratio.tagList = new Object[]{CommonData.AspectRatio.ASPECT_16V9.getRatio()}; // 16/9
        resolutionItemList.add(ratio);

        ratio = new ItemListDialog.ItemInfo(new int[]{R.drawable.selector_capture_ratio_9v16});
        ratio.normalIcon = R.mipmap.ic_capture_ration_9v16_normal;
        ratio.tagList = new Object[]{CommonData.AspectRatio.ASPECT_9V16.getRatio()}; // 9/16
        resolutionItemList.add(ratio);

        ratio = new ItemListDialog.ItemInfo(new int[]{R.drawable.selector_capture_ratio_4v3});
        ratio.normalIcon = R.mipmap.ic_capture_ration_4v3_normal;
        ratio.tagList = new Object[]{CommonData.AspectRatio.ASPECT_4V3.getRatio()};
        resolutionItemList.add(ratio);

        ratio = new ItemListDialog.ItemInfo(new int[]{R.drawable.selector_capture_ratio_3v4});
        ratio.normalIcon = R.mipmap.ic_capture_ration_3v4_normal;
        ratio.tagList = new Object[]{CommonData.AspectRatio.ASPECT_3V4.getRatio()};
        resolutionItemList.add(ratio);

        ratio = new ItemListDialog.ItemInfo(new int[]{R.drawable.selector_capture_ratio_1v1});
        ratio.normalIcon = R.mipmap.ic_capture_ration_1v1_normal;
        ratio.tagList = new Object[]{CommonData.AspectRatio.ASPECT_1V1.getRatio()};
        resolutionItemList.add(ratio);
        return resolutionItemList;
    }

    /**
     * Loaded once from CaptureDataHelper and then served from the cache.
     */
    public List<BeautyShapeDataItem> getShapeDataList() {
        if (mShapeDataList == null) {
            mShapeDataList = new CaptureDataHelper().getBeautyDataListByType(Utils.getApp());
        }
        return mShapeDataList;
    }

    public int getSupportMaxZoom() {
        return mSupportMaxZoom;
    }

    public int getZoom() {
        return mStreamingContext.getZoom();
    }
    public boolean isMakeupSelected() {
        return isMakeupSelected;
    }
    public boolean isRecording() {
        return getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING;
    }

    private boolean isFlashOn() {
        return mStreamingContext.isFlashOn();
    }

    public boolean isSupportZoom() {
        return mSupportZoom;
    }

    public void registerCallbackObserver(EngineCallbackObserver observer) {
        EngineCallbackManager.get().registerCallbackObserver(observer);
    }

    public void release() {
        if (mStreamingContext != null) {
            // Every capture effect is removed here, including the AR scene, Definition and
            // Sharpen, while their fields keep the old references.
            mStreamingContext.removeAllCaptureVideoFx();
            mStreamingContext.stop();
            mStreamingContext = null;
        }
    }

    /**
     * Removes the capture effects whose built-in name is not one of the five protected beauty/base
     * names, then clears the recorded filter id.
     */
    public void removeAllFilterFx() {
        ArrayList<Integer> fxIds = new ArrayList<>();
        for (int i = 0; i < mStreamingContext.getCaptureVideoFxCount(); i++) {
            NvsCaptureVideoFx captureVideoFx = mStreamingContext.getCaptureVideoFxByIndex(i);
            if (captureVideoFx == null) {
                continue;
            }
            String fxName = captureVideoFx.getBuiltinCaptureVideoFxName();
            // An effect with no built-in name is skipped, so it stays in the chain.
            if (fxName == null) {
                continue;
            }
            if (!("Beauty".equals(fxName) || "Face Effect".equals(fxName) || "AR Scene".equals(fxName) || "Definition".equals(fxName) || "Sharpen".equals(fxName))) {
                fxIds.add(i);
            }
        }

        if (!fxIds.isEmpty()) {
            // Indices are removed from highest to lowest, so removing one does not shift the
            // positions of those still waiting; for collected indices [2, 5], index 5 goes first,
            // then 2.
            for (int i = fxIds.size() - 1; i >= 0; --i) {
                mStreamingContext.removeCaptureVideoFx(fxIds.get(i));
            }
        }
        CaptureFxModel.FxInfo filter = getFxInfo(FX_TYPE_FILTER);
        filter.setFxId("");
    }

    public void removeCaptureVideoFx(int index) {
        mStreamingContext.removeCaptureVideoFx(index);
    }

    /**
     * 通过特效包ID来移除特效
     *
     * @param packageId
     * @return
     */
    public boolean removeFilterFxById(String packageId) {
        // Only the first effect with a matching package id is removed, and true reports that one
        // was found.
        for (int i = 0; i < mStreamingContext.getCaptureVideoFxCount(); i++) {
            String id = mStreamingContext.getCaptureVideoFxByIndex(i).getCaptureVideoFxPackageId();
            if (id.equals(packageId)) {
                mStreamingContext.removeCaptureVideoFx(i);
                return true;
            }
        }

        return false;
    }

    /**
     * 通过特效名字来删除特效
     */
    public boolean removeFilterFxByName(String name) {
        // Matches on the effect description's name, which clearMakeupFx uses for built-in effects
        // recorded by name; only the first match is removed.
        for (int i = 0; i < mStreamingContext.getCaptureVideoFxCount(); i++) {
            String fxName = mStreamingContext.getCaptureVideoFxByIndex(i).getDescription().getName();
            if (fxName.equals(name)) {
                mStreamingContext.removeCaptureVideoFx(i);
                return true;
            }
        }
        return false;
    }

    public void resetCustomMakeup(String makeupId) {
        if (mArSceneFaceEffect == null || TextUtils.isEmpty(makeupId)) {
            return;
        }

        // Parameter names are built from the makeup id; for id "abc" they are "Makeup abc Package
        // Id", "Makeup abc Color" and "Makeup abc Intensity".
        String customBasePackageId = "Makeup " + makeupId + " Package Id";
        String customColorId = "Makeup " + makeupId + " Color";
        String customIntensity = "Makeup " + makeupId + " Intensity";
        mArSceneFaceEffect.setStringVal(customBasePackageId, null);
        mArSceneFaceEffect.setColorVal(customColorId, new NvsColor(0f, 0f, 0f, 0f));    // 清除色彩
        // 0.6 is the same starting intensity that setMakeUp gives each new MakeupData.
        mArSceneFaceEffect.setFloatVal(customIntensity, 0.6f);
    }

    public void setARSceneFloatVal(String id, double value) {
        if (mArSceneFaceEffect != null) {
            mArSceneFaceEffect.setFloatVal(id, value);
        }
    }

    /**
     * Besides setting the AR scene value, records the value as the prop FxInfo in package mode,
     * whatever key is being set, and even when the AR scene effect is null.
     */
    public void setARSceneStringVal(String id, String value) {
        if (mArSceneFaceEffect != null) {
            mArSceneFaceEffect.setStringVal(id, value);
        }
        CaptureFxModel.FxInfo info = getFxInfo(FX_TYPE_PROP);
        info.setFxId(value);
        info.setFxMode(CaptureFxModel.FXMODE_PACKAGE);
    }


    /**
     * The single switch turns beauty and shape on or off together.
     */
    public void setBeautySwitchChecked(boolean isChecked) {
        if (mArSceneFaceEffect != null) {
            mArSceneFaceEffect.setBooleanVal("Beauty Effect", isChecked);
            mArSceneFaceEffect.setBooleanVal("Beauty Shape", isChecked);
        }
    }

    public void setCaptureDeviceCallback(NvsStreamingContext.CaptureDeviceCallback callback) {
        mStreamingContext.setCaptureDeviceCallback(callback);
    }

    public void setCaptureRecordingDurationCallback(NvsStreamingContext.CaptureRecordingDurationCallback callback) {
        mStreamingContext.setCaptureRecordingDurationCallback(callback);
    }

    public void setCaptureRecordingFrameReachedCallback(NvsStreamingContext.CaptureRecordingFrameReachedCallback callback) {
        mStreamingContext.setCaptureRecordingFrameReachedCallback(callback);
    }

    public void setCaptureRecordingStartedCallback(NvsStreamingContext.CaptureRecordingStartedCallback callback) {
        mStreamingContext.setCaptureRecordingStartedCallback(callback);
    }
    public void setCaptureResolutionGrade(int captureResolutionGrade) {
        this.mCaptureResolutionGrade = captureResolutionGrade;
    }
    /**
     * Intensity 1.0 and a custom flag of 0 turn off per-part makeup, so only the compound package
     * given by uuid applies.
     */
    public void setComposeMakeup(String uuid) {
        if (mArSceneFaceEffect != null) {
            mArSceneFaceEffect.setFloatVal("Makeup Intensity", 1.0);
            mArSceneFaceEffect.setIntVal("Makeup Custom Enabled Flag", 0);
            mArSceneFaceEffect.setStringVal("Makeup Compound Package Id", uuid);
        }
    }
    public void setDefinitionFloatVal(String id, double value) {
        if (mDefinition != null) {
            mDefinition.setFloatVal(id, value);
        }
    }

    /**
     * Maps a signed input onto half of the device's compensation range; with min -12 and max 12
     * the half range is 12, so 0.5 gives 6 and -1 gives -12.
     */
    public void setExposureCompensation(float exposeValue) {
        float maxExpose = (mMaxExpose - mMinExpose) / 2f;
        int value = (int) (maxExpose * exposeValue);
        mStreamingContext.setExposureCompensation(value);
    }

    /**
     * Replaces the current makeup: earlier custom parts and makeup filters are cleared first, then
     * either a compound package or separate filters plus per-part makeup are applied.
     */
    public void setMakeUp(BeautyShapeDataItem dataItem) {
        Makeup makeup = dataItem.getMakeup();
        if (makeup == null) {
            return;
        }
        clearAllCustomMakeup();
        clearMakeupFx();

        if (makeup.isIsCompose()) {
            setComposeMakeup(makeup.getUuid());
        } else {
            // In the per-part path the compound package is cleared first, so it does not combine
            // with the parts set below.
            setARSceneStringVal("Makeup Compound Package Id", null);
            MakeupEffectContent effectContent = makeup.getEffectContent();
            if (effectContent == null) {
                return;
            }
            //设置滤镜数据
            List<FilterArgs> filter = effectContent.getFilter();
            if (filter != null && filter.size() > 0) {
                for (int i = 0; i < filter.size(); i++) {
                    FilterArgs filterArgs = filter.get(i);
                    String fxPackageId = filterArgs.getPackageId();
                    // Records the package id (or built-in name) before appending, so clearMakeupFx
                    // can later find and remove this effect.
                    MakeupManager.getInstance().putFx(fxPackageId);
                    // isBuiltIn == 1 means the id is a built-in effect name; any other value
                    // treats it as a package id.
                    if (filterArgs.getIsBuiltIn() == 1) {
                        appendBuiltinCaptureVideoFx(fxPackageId);
                    } else {
                        appendPackagedCaptureVideoFx(fxPackageId);
                    }
                }
            }
            //设置妆容数据
            List<MakeupArgs> makeupArgsList = effectContent.getMakeupArgs();
            // An empty list ends here after the filters above have already been appended.
            if (makeupArgsList.isEmpty()) {
                return;
            }

            for (int i = 0; i < makeupArgsList.size(); i++) {
                MakeupArgs makeupArgs = makeupArgsList.get(i);
                if (makeupArgs == null) {
                    continue;
                }
                //妆容的初始颜色和强度
                MakeupData makeupData = new MakeupData(-1, 0.6f, new ColorData());
                makeupData.setUuid(makeupArgs.getUuid());
                MakeupManager.getInstance().addMakeupEffect(makeupArgs.getMakeupId(), makeupData);
                setSingleMakeup(makeupArgs.getMakeupId(), dataItem.strength, makeupArgs.getUuid());
            }
        }
    }

    public void setMakeupSelected(boolean makeupSelected) {
        isMakeupSelected = makeupSelected;
    }
    public void setQuickZoomTimes(int quickZoomTimes) {
        this.quickZoomTimes = quickZoomTimes;
    }

    public void setSharpenFloatVal(String id, double value) {
        if (mSharpen != null) {
            mSharpen.setFloatVal(id, value);
        }
    }

    public void setSingleMakeup(String makeupId, double strength, String uuid) {
        if (mArSceneFaceEffect != null) {
            // A flag of 255 enables per-part makeup, and it is set again on every call before this
            // part's intensity and package id are written.
            mArSceneFaceEffect.setIntVal("Makeup Custom Enabled Flag", 255);
            String intensity = "Makeup " + makeupId + " Intensity";
            mArSceneFaceEffect.setFloatVal(intensity, strength);

            String customBasePackageId = "Makeup " + makeupId + " Package Id";
            mArSceneFaceEffect.setStringVal(customBasePackageId, uuid);
        }
    }

    public void setZoom(int progress) {
        mStreamingContext.setZoom(progress);
    }

    /**
     * Shows the AR scene package's prompt text as a centered toast, and shows nothing when the
     * prompt is empty or null.
     */
    public void showPropsToast(String packageId) {
        NvsAssetPackageManager manager = mStreamingContext.getAssetPackageManager();
        if (manager == null) {
            return;
        }
        String string = manager.getARSceneAssetPackagePrompt(packageId);
        if (!TextUtils.isEmpty(string)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(string);
        }
    }


    public void startAutoFocus(RectF normalizedFocusRect) {
        // Ignored when the current device did not report auto-focus support through
        // updateSettingsWithCapability.
        if (mSupportAutoFocus) {
            mStreamingContext.startAutoFocus(normalizedFocusRect);
        }
    }

    /**
     * The resolution grade used here is the argument; the field set by setCaptureResolutionGrade
     * is not updated.
     */
    public boolean startCapturePreview(int index, int captureResolutionGrade, float aspectRatioValue) {
        if (mStreamingContext == null) {
            mStreamingContext = mEditorEngine.getStreamingContext();
        }
        if (mStreamingContext == null) {
            LogUtils.e("startCapturePreview mStreamingContext==null");
            return false;
        }
        // The requested size comes from getCaptureRatio using this call's grade and aspect ratio.
        if ((mStreamingContext.startCapturePreview(index, captureResolutionGrade,
                556,
                getCaptureRatio(captureResolutionGrade, aspectRatioValue)))) {
            return true;
        }
        LogUtils.e("Failed to start capture preview!");
        return false;
    }

    public boolean startRecording(String recordPath, int rotation) {
        return mStreamingContext.startRecording(recordPath, rotation);
    }

    public void stopRecording() {
        mStreamingContext.stopRecording();
    }

    public void unregisterCallbackObserver(EngineCallbackObserver observer) {
        EngineCallbackManager.get().unregisterCallbackObserver(observer);
    }

    /**
     * Must run after switching cameras, because the flash, focus and exposure methods read the
     * flags copied here.
     */
    public void updateSettingsWithCapability(int captureDeviceIndex) {
        NvsStreamingContext.CaptureDeviceCapability deviceCapability;
        if (capabilities.containsKey(captureDeviceIndex)) {
            deviceCapability = capabilities.get(captureDeviceIndex);
        } else {
            deviceCapability = mStreamingContext.getCaptureDeviceCapability(captureDeviceIndex);
            capabilities.put(captureDeviceIndex, deviceCapability);
        }
        // When the capability is null, the fields keep the values from the previously queried
        // device.
        if (deviceCapability == null) {
            return;
        }
        mSupportFlash = deviceCapability.supportFlash;
        mSupportAutoFocus = deviceCapability.supportAutoFocus;
        mMinExpose = deviceCapability.minExposureCompensation;
        mMaxExpose = deviceCapability.maxExposureCompensation;
        mSupportAutoExposure = deviceCapability.supportExposureCompensation;
        mSupportZoom = deviceCapability.supportZoom;
        mSupportMaxZoom = deviceCapability.maxZoom;
        StringBuilder log = new StringBuilder();
        log.append("updateSettingsWithCapability: ").append("SupportFlash ").append(mSupportFlash).append(",")
                .append("SupportAutoFocus").append(mSupportAutoFocus).append(", ")
                .append("SupportAutoExposure").append(mSupportAutoExposure).append(", ")
                .append("minExpose = ").append(mMinExpose).append(", ").append("maxExpose = ").append(mMaxExpose)
                .append(", ").append("mSupportZoom = ").append(mSupportZoom).append(", ")
                .append("mSupportMaxZoom = ").append(mSupportMaxZoom)
        ;
        LogUtils.d(log.toString());
    }


    /**
     * Installs the shape package from disk and writes its id and strength to the AR scene; the
     * result is ignored by applyBeautyData.
     */
    private boolean applyShapeData(BeautyShapeDataItem data) {
        if (mArSceneFaceEffect == null || data == null
                || TextUtils.isEmpty(data.beautyShapeId) || mStreamingContext == null) {
            return false;
        }
        String packagePath;
        int type;
        // wrapFlag picks the warp package, installed as type 21 with warpId and warpDegree keys,
        // over the face-mesh package, installed as type 20 with faceMeshId and faceDegree keys.
        if (data.wrapFlag) {
            packagePath = data.getWarpPath();
            type = 21;
        } else {
            packagePath = data.getFaceMeshPath();
            type = 20;
        }
        NvsAssetPackageManager manager = mStreamingContext.getAssetPackageManager();
        // 安装资源包
        StringBuilder packageId = new StringBuilder();
        // The installer fills packageId with the installed package id, which is then written to
        // the AR scene.
        int install = manager.installAssetPackage(packagePath, data.licPath, type, false, packageId);
        // 0：安装成功，2：已安装
        if (install == 0 || install == 2) {
            if (data.wrapFlag) {
                mArSceneFaceEffect.setStringVal(data.warpId, packageId.toString());
                mArSceneFaceEffect.setFloatVal(data.warpDegree, data.strength);
            } else {
                mArSceneFaceEffect.setStringVal(data.faceMeshId, packageId.toString());
                mArSceneFaceEffect.setFloatVal(data.faceDegree, data.strength);
            }
            return true;
        }
        return false;
    }
}
