/*
 * Runs the camera screen through CapturePresenter. initView wires the live window, the engine
 * callbacks and the buttons, and onResume starts the preview on mDeviceIndex with the current
 * grade and aspect ratio. A Record tap picks a new file path and posts mStartRecording after
 * mDelaySeconds. mRecordingPath marks a pending start or a clip in progress, and
 * onCaptureRecordingFinished moves the finished file into mRecordPaths and clears it. The menus
 * change settings held in fields, restarting the preview where a setting needs it, and onPause
 * cancels a pending start and stops any recording.
 */
package com.veltatix.capturemodule;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.model.BaseMvpActivity;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.capturemodule.bean.CaptureFxModel;
import com.veltatix.capturemodule.dialog.ItemListDialog;
import com.veltatix.capturemodule.iview.ICaptureView;
import com.veltatix.capturemodule.presenter.CapturePresenter;
import com.veltatix.capturemodule.view.ExposureSeekBarView;
import com.veltatix.capturemodule.view.fragment.CaptureEffectFragment;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.asset.bean.RequestParam;
import com.veltatix.engine.bean.CommonData;
import com.veltatix.engine.interf.IBaseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen: the live preview of a capture device; Record starts and Stop ends a clip
 * (after the delay of the "more" menu); Done opens the preview with the clips recorded. A tap on
 * the preview focuses there, a drag sets the exposure and a pinch zooms; the "more" menu sets the
 * delay, the flash and the resolution, the ratio menu the picture's shape; Flip takes the next
 * camera; Effects shows (or hides) the filter list, whose tapped filter is put on the preview.
 */
public class CaptureActivity extends BaseMvpActivity<CapturePresenter> implements ICaptureView,
        NvsStreamingContext.CaptureDeviceCallback, CaptureEffectFragment.OnStateChangedListener {
    /**
     * Clip files that existed when their recording finished, in recording order. Only
     * onCaptureRecordingFinished adds to it, and the Done label shows its size.
     */
    private final ArrayList<String> mRecordPaths = new ArrayList<>();
    private ExposureSeekBarView mExposureView;
    private TextView mTvRecordTime;
    private Button mBtRecord;
    private Button mBtDone;
    private View mEffectContainer;
    /**
     * Index of the capture device in use. Flip steps it modulo the device count, so with 2 devices
     * it goes 0, 1, 0.
     */
    private int mDeviceIndex;
    private float mAspectRatio = CommonData.AspectRatio.ASPECT_9V16.getRatio();
    /**
     * Row of the ratio menu shown as current; the ratio menu's callback keeps it in step with
     * mAspectRatio.
     */
    private int mRatioItem = 3;
    /**
     * Seconds between a Record tap and the start of recording. With 0, the start is posted with no
     * delay and runs on a later turn of the main thread.
     */
    private int mDelaySeconds;
    /**
     * Set from the Record tap until the clip finishes or its start fails or is cancelled. While it
     * is set and nothing is recording, onRecordClicked reads it as a pending start.
     */
    private String mRecordingPath;
    /**
     * Zoom level when the last pinch ended. Each pinch adds to it, and startPreview resets it to
     * 0.
     */
    private int mZoomAtPinch;

    @Override
    public int bindLayout() {
        return R.layout.activity_capture;
    }

    @Override
    public void initData(Bundle intentBundle) {
    }

    @Override
    public void initView() {
        mTvRecordTime = findViewById(R.id.tv_record_time);
        mBtRecord = findViewById(R.id.bt_record);
        mBtDone = findViewById(R.id.bt_done);
        mBtDone.setText(getString(R.string.capture_done, 0));
        mExposureView = findViewById(R.id.exposure_view);
        NvsLiveWindowExt liveWindow = findViewById(R.id.live_window);
        mPresenter.connectLiveWindow(liveWindow);
        mPresenter.setCaptureDeviceCallback(this);
        // The button turns to Stop only when the engine reports that recording has started, not at
        // the tap, so a delayed start keeps the Record label until it fires.
        mPresenter.setCaptureRecordingStartedCallback(index -> mBtRecord.setText(R.string.capture_stop));
        mPresenter.setCaptureRecordingDurationCallback((index, duration) -> mTvRecordTime.setText(FormatUtils.microsecond2Time(duration)));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mBtRecord.setOnClickListener(v -> onRecordClicked());
        mBtDone.setOnClickListener(v -> onDoneClicked());
        findViewById(R.id.tv_more).setOnClickListener(v -> showMoreMenu(v));
        findViewById(R.id.tv_ratio).setOnClickListener(v -> showRatioMenu(v));
        mEffectContainer = findViewById(R.id.fl_effect_container);
        findViewById(R.id.tv_effect).setOnClickListener(v -> showEffects());
        View switchCamera = findViewById(R.id.tv_switch_camera);
        // Flip is hidden when there is a single camera, since stepping the index would return the
        // same device.
        switchCamera.setVisibility(mPresenter.getCaptureDeviceCount() > 1 ? View.VISIBLE : View.GONE);
        switchCamera.setOnClickListener(v -> {
            mDeviceIndex = (mDeviceIndex + 1) % mPresenter.getCaptureDeviceCount();
            startPreview();
        });
        // the whole preview takes taps
        mExposureView.post(() -> mExposureView.changeInnerSize(mExposureView.getWidth(), mExposureView.getHeight(),
                mExposureView.getWidth(), mExposureView.getHeight()));
        mExposureView.setOnSeekBarChangedListener(new ExposureSeekBarView.OnSeekBarChangedListener() {
            @Override
            public void onSeekBarChanged(float percent) {
                mPresenter.setExposureCompensation(percent);
            }

            @Override
            public void onTouchDown(RectF focusRectF) {
                // the engine takes the box in fractions of the preview
                float width = Math.max(1, mExposureView.getWidth());
                // Math.max(1, ...) keeps a view that has not been measured yet from causing a
                // division by zero. For example, a box from x 540 to 640 in a 1080-wide view
                // becomes 0.5 to about 0.59.
                float height = Math.max(1, mExposureView.getHeight());
                mPresenter.startAutoFocus(new RectF(focusRectF.left / width, focusRectF.top / height,
                        focusRectF.right / width, focusRectF.bottom / height));
            }

            @Override
            public void onTwoFingerMoved(float percent) {
                if (mPresenter.isSupportZoom()) {
                    // The pinch fraction is scaled to the zoom range, added to the zoom at the
                    // start of the pinch and clamped to 0..max. With max 10 and start 4, percent
                    // 0.25 gives 4 + round(2.5) = 7, and percent -0.6 gives 4 - 6 = -2, clamped to
                    // 0.
                    mPresenter.setZoom(Math.max(0, Math.min(mPresenter.getSupportMaxZoom(),
                            mZoomAtPinch + Math.round(percent * mPresenter.getSupportMaxZoom()))));
                }
            }

            @Override
            public void onTwoFingerUp() {
                // This becomes the base for the next pinch, so successive pinches build on one
                // another instead of starting from zero.
                mZoomAtPinch = mPresenter.getZoom();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is started again on every resume, which also re-applies the device settings
        // through startPreview.
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops a start still waiting for its delay, so it does not fire while the screen is
        // paused.
        mBtRecord.removeCallbacks(mStartRecording);
        if (mPresenter.isRecording()) {
            mPresenter.stopRecording();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.release();
        super.onDestroy();
    }

    private void startPreview() {
        // The && skips startCapturePreview when there are no devices. No device or a failed start
        // leaves Record disabled and shows a toast.
        boolean started = mPresenter.getCaptureDeviceCount() > 0
                && mPresenter.startCapturePreview(mDeviceIndex, mPresenter.getCaptureGrade(), mAspectRatio);
        mBtRecord.setEnabled(started);
        if (!started) {
            ToastUtils.make().show(R.string.capture_no_camera);
            return;
        }
        // Settings are refreshed only after a successful start, for the device now in use, and the
        // next pinch starts again from zoom 0.
        mPresenter.updateSettingsWithCapability(mDeviceIndex);
        mZoomAtPinch = 0;
    }

    private final Runnable mStartRecording = new Runnable() {
        @Override
        public void run() {
            // On a failed start the path is cleared, so the next Record tap starts a new clip
            // instead of being read as a cancel.
            if (!mPresenter.startRecording(mRecordingPath, 0)) {
                mRecordingPath = null;
            }
        }
    };

    private void onRecordClicked() {
        // One button does three jobs, checked in this order: stop a running clip, cancel a pending
        // delayed start, or schedule a new one.
        if (mPresenter.isRecording()) {
            mPresenter.stopRecording();
            return;
        }
        if (mRecordingPath != null) {
            // a delayed start is waiting: this tap calls it off
            mBtRecord.removeCallbacks(mStartRecording);
            mRecordingPath = null;
            return;
        }
        File root = getExternalFilesDir(null);
        // Clips go under capture/ in the app's external files folder, or in internal files when
        // external storage is not available. The millisecond timestamp keeps names apart, as in
        // capture_<millis>.mp4.
        File folder = new File(root == null ? getFilesDir() : root, "capture");
        folder.mkdirs();
        mRecordingPath = new File(folder, "capture_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mBtRecord.postDelayed(mStartRecording, mDelaySeconds * 1000L);
    }

    @Override
    public void onCaptureRecordingFinished(int captureDeviceIndex) {
        // Only a file that exists is kept, so a clip that wrote nothing does not count toward
        // Done.
        if (mRecordingPath != null && new File(mRecordingPath).isFile()) {
            mRecordPaths.add(mRecordingPath);
        }
        mRecordingPath = null;
        mBtRecord.setText(R.string.capture_record);
        mBtDone.setText(getString(R.string.capture_done, mRecordPaths.size()));
        // Done is enabled after a finish only when at least one clip has been kept.
        mBtDone.setEnabled(!mRecordPaths.isEmpty());
    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded) {
    }

    private void onDoneClicked() {
        if (mPresenter.isRecording()) {
            mPresenter.stopRecording();
        }
        ArrayList<MediaData> clips = mPresenter.getMediaData(mRecordPaths);
        // A null result from the presenter opens nothing.
        if (clips != null) {
            CapturePreviewActivity.start(this, clips, null, 0);
        }
    }

    private void showMoreMenu(View anchor) {
        List<ItemListDialog.ItemInfo> items = mPresenter.getMoreData();
        new ItemListDialog.Builder()
                .setOffY(anchor.getBottom())
                .build(this, items, (position, item) -> {
                    // The item's current icon index picks the value its tag list holds for the
                    // chosen option. Row 0 is the delay, 1 the flash and 2 the resolution grade.
                    Object tag = item.tagList[item.currentIconIndex];
                    if (position == 0) {
                        mDelaySeconds = (Integer) tag;
                    } else if (position == 1) {
                        mPresenter.changeFlash();
                    } else if (position == 2) {
                        mPresenter.setCaptureResolutionGrade((Integer) tag);
                        // Only the grade restarts the preview, because startPreview reads the
                        // grade from the presenter when it starts.
                        startPreview();
                    }
                })
                .setFrontCamera(!EditorEngine.getInstance().getStreamingContext().isCaptureDeviceBackFacing(mDeviceIndex))
                .show();
    }

    private void showEffects() {
        // The Effects button toggles: a second tap hides the list through the same path the
        // fragment's dismiss uses.
        if (mEffectContainer.getVisibility() == View.VISIBLE) {
            onDismiss();
            return;
        }
        mEffectContainer.setVisibility(View.VISIBLE);
        AssetsConstants.AssetsTypeData filter = AssetsConstants.AssetsTypeData.FILTER;
        // A new fragment replaces the container's content on each opening. It receives the id of
        // the filter now applied, with this activity as its listener.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_effect_container, CaptureEffectFragment.create(
                new RequestParam(filter.type, -1, filter.category, filter.kind),
                mPresenter.getFxInfo(CapturePresenter.FX_TYPE_FILTER).getFxId(), this)).commit();
    }

    /** The tapped filter takes the place of the one applied before. */
    @Override
    public void onItemClicked(IBaseInfo item) {
        CaptureFxModel.FxInfo filter = mPresenter.getFxInfo(CapturePresenter.FX_TYPE_FILTER);
        // Removal comes first because it goes by the id still stored in FxInfo; updating the id
        // first would lose track of the old filter.
        mPresenter.removeFilterFxById(filter.getFxId());
        mPresenter.appendPackagedCaptureVideoFx(item.getPackageId());
        filter.setFxId(item.getPackageId());
        filter.setFxMode(CaptureFxModel.FXMODE_PACKAGE);
    }

    @Override
    public void onDismiss() {
        mEffectContainer.setVisibility(View.GONE);
    }

    private void showRatioMenu(View anchor) {
        List<ItemListDialog.ItemInfo> items = mPresenter.getResolutionItemList();
        new ItemListDialog.Builder()
                .setOffY(anchor.getBottom())
                .setCurrentItem(mRatioItem)
                .build(this, items, (position, item) -> {
                    // The chosen row and its ratio, the first entry of its tag list, are kept so
                    // the menu reopens on that row and later restarts keep the shape.
                    mRatioItem = position;
                    mAspectRatio = (Float) item.tagList[0];
                    startPreview();
                })
                .show();
    }
}
