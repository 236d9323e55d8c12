package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Range;
import android.view.Display;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine SDK's NvsStreamingContext, the engine itself (renderer, player, camera
 * and encoder). This one makes timelines and keeps each timeline's play position; nothing is
 * drawn. No licence is made or verified: what the SDK grants only under a
 * licence (human detection, the AR module) answers as unlicensed.
 */
public class NvsStreamingContext {
    public static final int VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE = 1;
    public static final int STREAMING_ENGINE_SEEK_FLAG_SHOW_CAPTION_POSTER = 2;
    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_CAPTUREPREVIEW = 1;
    public static final int STREAMING_ENGINE_STATE_CAPTURERECORDING = 2;
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    public static final int STREAMING_ENGINE_STATE_SEEKING = 4;
    public static final int STREAMING_ENGINE_STATE_COMPILE = 5;
    /** Playback and compiling advance in steps of this many ms of the UI thread's clock. */
    static final long TICK_MS = 40;
    public static final int HDR_CAPABILITY_FLAG_SUPPORTED_BY_IMPORTER = 1;
    public static final int HDR_CAPABILITY_FLAG_SUPPORTED_BY_EDITING = 2;
    public static final int HDR_CAPABILITY_FLAG_SUPPORTED_BY_LIVEWINDOW = 8;
    public static final int COMPILE_VIDEORESOLUTION_GRADE_720 = 2;
    public static final int COMPILE_VIDEORESOLUTION_GRADE_1080 = 3;

    private static NvsStreamingContext instance;

    /** Version of this stand-in. */
    public static class SdkVersion {
        public int majorVersion = 1;
        public int minorVersion;
        public int revisionNumber;
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = STREAMING_ENGINE_STATE_STOPPED;
    private NvsTimeline mPlayingTimeline;
    private NvsTimeline mCompilingTimeline;
    private long mPlayEnd;
    private PlaybackCallback mPlaybackCallback;
    private PlaybackCallback2 mPlaybackCallback2;
    private StreamingEngineCallback mStreamingEngineCallback;
    private CompileCallback mCompileCallback;
    private CompileCallback2 mCompileCallback2;
    private SeekingCallback mSeekingCallback;

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);

        void onFirstVideoFramePresented(NvsTimeline timeline);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }

    public interface SeekingCallback {
        void onSeekingTimelinePosition(NvsTimeline timeline, long position);
    }

    private NvsStreamingContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Makes the engine once; the licence file is not read (the engine runs as unlicensed). */
    public static NvsStreamingContext init(Context context, String sdkLicenseFilePath, int flags) {
        if (instance == null) {
            instance = new NvsStreamingContext(context);
        }
        return instance;
    }

    /** The engine made by init, or null before it. */
    public static NvsStreamingContext getInstance() {
        return instance;
    }

    /**
     * The bodies here are empty: the reader limits that the SDK sets are not kept.
     */
    public static void setMaxIconReader(int count) {
    }

    public static void setMaxReaderCount(int count) {
    }

    public static void setMaxImageReaderCount(int count) {
    }

    /**
     * This is always 1.0.0 here, while the SDK reports its own build's version.
     */
    public SdkVersion getSdkVersion() {
        return new SdkVersion();
    }

    /** 1: this SDK build has the AR (human detection) module, whose use needs a licence. */
    public static int hasARModule() {
        return 1;
    }

    /** Human detection needs a licence: refused. */
    public static boolean initHumanDetection(Context context, String modelFilePath, String licenseFilePath, int features) {
        return false;
    }

    public static boolean initHumanDetectionExt(Context context, String modelFilePath, String licenseFilePath, int features) {
        return false;
    }

    public static boolean setupHumanDetectionData(int dataType, String dataFilePath) {
        return false;
    }

    /**
     * Importing and editing HDR work on any device; the live window shows HDR only on a display
     * with HDR10.
     */
    public int getEngineHDRCaps() {
        int caps = HDR_CAPABILITY_FLAG_SUPPORTED_BY_IMPORTER | HDR_CAPABILITY_FLAG_SUPPORTED_BY_EDITING;
        DisplayManager manager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        Display display = manager == null ? null : manager.getDisplay(Display.DEFAULT_DISPLAY);
        Display.HdrCapabilities hdr = display == null ? null : display.getHdrCapabilities();
        if (hdr != null) {
            for (int type : hdr.getSupportedHdrTypes()) {
                if (type == Display.HdrCapabilities.HDR_TYPE_HDR10) {
                    caps |= HDR_CAPABILITY_FLAG_SUPPORTED_BY_LIVEWINDOW;
                }
            }
        }
        return caps;
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        // The frame rate and audio resolution are ignored here, and only the video size is
        // checked; the SDK builds the timeline with all three.
        if (videoEditRes == null || videoEditRes.imageWidth <= 0 || videoEditRes.imageHeight <= 0) {
            return null;
        }
        return new NvsTimeline(videoEditRes);
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        // Nothing is released here: any timeline that isn't null gives true, whereas the SDK
        // removes the timeline from the engine.
        return timeline != null;
    }

    /** Moves the timeline's position to timestamp (kept within the timeline); playback stops first. */
    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null || timestamp < 0 || timestamp > timeline.getDuration()) {
            return false;
        }
        stop();
        timeline.position = timestamp;
        if (mSeekingCallback != null) {
            mSeekingCallback.onSeekingTimelinePosition(timeline, timestamp);
        }
        return true;
    }

    /**
     * Plays the timeline from startTime to endTime (-1: its end) on the UI thread's clock: the
     * position advances each tick and is reported; the end reports EOF.
     */
    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode, boolean preload, int flags) {
        // videoSizeMode, preload and flags are ignored here, and the preloading callback comes at
        // once whatever preload says, whereas the SDK preloads only when asked to.
        if (timeline == null || startTime < 0 || startTime >= timeline.getDuration()) {
            return false;
        }
        stop();
        mPlayingTimeline = timeline;
        mPlayEnd = endTime < 0 || endTime > timeline.getDuration() ? timeline.getDuration() : endTime;
        timeline.position = startTime;
        setState(STREAMING_ENGINE_STATE_PLAYBACK);
        if (mPlaybackCallback != null) {
            mPlaybackCallback.onPlaybackPreloadingCompletion(timeline);
        }
        if (mStreamingEngineCallback != null) {
            mStreamingEngineCallback.onFirstVideoFramePresented(timeline);
        }
        mHandler.postDelayed(mPlayTick, TICK_MS);
        return true;
    }

    private final Runnable mPlayTick = new Runnable() {
        @Override
        public void run() {
            NvsTimeline timeline = mPlayingTimeline;
            if (timeline == null) {
                return;
            }
            timeline.position = Math.min(mPlayEnd, timeline.position + TICK_MS * 1000);
            if (mPlaybackCallback2 != null) {
                mPlaybackCallback2.onPlaybackTimelinePosition(timeline, timeline.position);
            }
            if (timeline.position < mPlayEnd) {
                mHandler.postDelayed(this, TICK_MS);
                return;
            }
            mPlayingTimeline = null;
            setState(STREAMING_ENGINE_STATE_STOPPED);
            if (mPlaybackCallback != null) {
                mPlaybackCallback.onPlaybackEOF(timeline);
            }
        }
    };

    /**
     * Compiles the timeline's range into outputFilePath: progress each tick, then the file is
     * written (a text description of what was compiled: no pixels are encoded) and reported.
     */
    public boolean compileTimeline(final NvsTimeline timeline, final long startTime, final long endTime, final String outputFilePath,
                                   final int videoResolutionGrade, int videoBitrateGrade, int flags) {
        // The bitrate grade and flags are ignored here, and the resolution grade is only written
        // into the output text, whereas the SDK encodes the video at that grade and bitrate.
        if (timeline == null || outputFilePath == null || startTime < 0 || startTime >= timeline.getDuration()) {
            return false;
        }
        stop();
        mCompilingTimeline = timeline;
        setState(STREAMING_ENGINE_STATE_COMPILE);
        for (int step = 1; step <= 4; step++) {
            final int progress = step * 25;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState != STREAMING_ENGINE_STATE_COMPILE) {
                        return;
                    }
                    if (mCompileCallback != null) {
                        mCompileCallback.onCompileProgress(timeline, progress);
                    }
                    if (progress == 100) {
                        finishCompile(timeline, Math.min(endTime, timeline.getDuration()) - startTime, outputFilePath, videoResolutionGrade);
                    }
                }
            }, step * TICK_MS);
        }
        return true;
    }

    private void finishCompile(NvsTimeline timeline, long duration, String outputFilePath, int resolutionGrade) {
        boolean written;
        File file = new File(outputFilePath);
        File folder = file.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            NvsVideoResolution size = timeline.getVideoRes();
            out.write(("duration=" + duration + "\nresolutionGrade=" + resolutionGrade + "\nsize=" + size.imageWidth + "x"
                    + size.imageHeight + "\n").getBytes());
            written = true;
        } catch (IOException e) {
            written = false;
        }
        mCompilingTimeline = null;
        setState(STREAMING_ENGINE_STATE_STOPPED);
        if (mCompileCallback != null) {
            if (written) {
                mCompileCallback.onCompileFinished(timeline);
            } else {
                mCompileCallback.onCompileFailed(timeline);
            }
        }
        if (mCompileCallback2 != null) {
            mCompileCallback2.onCompileCompleted(timeline, false);
        }
    }

    /** A picture file decoded (or only measured, as options ask); null when it isn't one. */
    static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public NvsAVFileInfo getAVFileInfo(String filePath) {
        return NvsAVFileInfo.read(filePath);
    }

    /**
     * The picture of the first video track at timestamp: the clip's file decoded there (a picture,
     * or a video's frame); null when nothing is there or it can't be decoded.
     */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        // proxyScale is ignored here, and only the raw file under the first video track's clip is
        // read, with no effects and no other tracks composed into it as in the SDK's rendered
        // frame.
        if (timeline == null || timeline.videoTracks.isEmpty()) {
            return null;
        }
        for (NvsClip clip : timeline.videoTracks.get(0).clips) {
            if (timestamp >= clip.inPoint && timestamp < clip.outPoint) {
                Bitmap bitmap = decode(clip.getFilePath(), null);
                if (bitmap != null) {
                    return bitmap;
                }
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(clip.getFilePath());
                    return retriever.getFrameAtTime(clip.getTrimIn() + timestamp - clip.inPoint);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Shows the timeline in the live window: the window is kept as the timeline's. */
    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        return connect(timeline, liveWindow);
    }

    public boolean connectTimelineWithLiveWindowExt(NvsTimeline timeline, NvsLiveWindowExt liveWindow) {
        return connect(timeline, liveWindow);
    }

    private boolean connect(NvsTimeline timeline, android.view.View liveWindow) {
        if (timeline == null || liveWindow == null) {
            return false;
        }
        // Only the null check is done here; the window is neither stored nor drawn into, though
        // the SDK attaches the timeline to it.
        return true;
    }

    public int getStreamingEngineState() {
        return mState;
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            if (mStreamingEngineCallback != null) {
                mStreamingEngineCallback.onStreamingEngineStateChanged(state);
            }
        }
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        mPlaybackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        mPlaybackCallback2 = callback;
    }

    public void setStreamingEngineCallback(StreamingEngineCallback callback) {
        mStreamingEngineCallback = callback;
    }

    public void setCompileCallback(CompileCallback callback) {
        mCompileCallback = callback;
    }

    public void setCompileCallback2(CompileCallback2 callback) {
        mCompileCallback2 = callback;
    }

    public void setSeekingCallback(SeekingCallback callback) {
        mSeekingCallback = callback;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        return timeline == null ? 0 : timeline.position;
    }

    /** Stops playback (reported), a compile (reported as cancelled) or the capture (a recording is finished first). */
    public void stop() {
        stopRecording();
        NvsTimeline playing = mPlayingTimeline;
        NvsTimeline compiling = mState == STREAMING_ENGINE_STATE_COMPILE ? mCompilingTimeline : null;
        mPlayingTimeline = null;
        mCompilingTimeline = null;
        mHandler.removeCallbacks(mPlayTick);
        setState(STREAMING_ENGINE_STATE_STOPPED);
        if (playing != null && mPlaybackCallback != null) {
            mPlaybackCallback.onPlaybackStopped(playing);
        }
        if (compiling != null && mCompileCallback2 != null) {
            mCompileCallback2.onCompileCompleted(compiling, true);
        }
    }

    // ---- capture: the devices are the system's cameras; frames are neither seen nor encoded ----

    /** What a capture device can do, read from the camera's characteristics. */
    public static class CaptureDeviceCapability {
        public boolean supportFlash;
        public boolean supportAutoFocus;
        public boolean supportExposureCompensation;
        public boolean supportZoom;
        public int minExposureCompensation;
        public int maxExposureCompensation;
        public int maxZoom;
    }

    public interface CaptureDeviceCallback {
        void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int captureDeviceIndex);
    }

    public interface CaptureRecordingDurationCallback {
        void onCaptureRecordingDuration(int captureDeviceIndex, long duration);
    }

    public interface CaptureRecordingStartedCallback {
        void onCaptureRecordingStarted(int captureDeviceIndex);
    }

    public interface CaptureRecordingFrameReachedCallback {
        void onCaptureRecordingFrameReached(int captureDeviceIndex, long timestamp);
    }

    private final List<NvsCaptureVideoFx> mCaptureFx = new ArrayList<>();
    private NvsAssetPackageManager mAssetPackageManager;
    private CaptureDeviceCallback mCaptureDeviceCallback;
    private CaptureRecordingDurationCallback mRecordingDurationCallback;
    private CaptureRecordingStartedCallback mRecordingStartedCallback;
    private CaptureRecordingFrameReachedCallback mRecordingFrameReachedCallback;
    private int mCaptureDevice = -1;
    private NvsRational mCaptureSize;
    private boolean mFlashOn;
    private int mExposureCompensation;
    private int mZoom;
    private String mRecordingPath;
    private long mRecordingStart;

    private String cameraId(int index) {
        CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager == null ? new String[0] : manager.getCameraIdList();
            return index >= 0 && index < ids.length ? ids[index] : null;
        } catch (CameraAccessException e) {
            return null;
        }
    }

    private CameraCharacteristics characteristics(int index) {
        String id = cameraId(index);
        try {
            return id == null ? null : ((CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics(id);
        } catch (CameraAccessException e) {
            return null;
        }
    }

    public int getCaptureDeviceCount() {
        int count = 0;
        while (cameraId(count) != null) {
            count++;
        }
        return count;
    }

    public boolean isCaptureDeviceBackFacing(int captureDeviceIndex) {
        CameraCharacteristics camera = characteristics(captureDeviceIndex);
        Integer facing = camera == null ? null : camera.get(CameraCharacteristics.LENS_FACING);
        return facing != null && facing == CameraCharacteristics.LENS_FACING_BACK;
    }

    /** Null for no such device; zoom has one step per tenth of the digital zoom above 1x. */
    public CaptureDeviceCapability getCaptureDeviceCapability(int captureDeviceIndex) {
        CameraCharacteristics camera = characteristics(captureDeviceIndex);
        if (camera == null) {
            return null;
        }
        CaptureDeviceCapability capability = new CaptureDeviceCapability();
        capability.supportFlash = Boolean.TRUE.equals(camera.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
        int[] focusModes = camera.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        for (int mode : focusModes == null ? new int[0] : focusModes) {
            capability.supportAutoFocus |= mode == CameraCharacteristics.CONTROL_AF_MODE_AUTO;
        }
        Range<Integer> exposure = camera.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (exposure != null) {
            capability.minExposureCompensation = exposure.getLower();
            capability.maxExposureCompensation = exposure.getUpper();
            capability.supportExposureCompensation = exposure.getUpper() > exposure.getLower();
        }
        Float zoom = camera.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        capability.maxZoom = zoom == null ? 0 : Math.round((zoom - 1) * 10);
        capability.supportZoom = capability.maxZoom > 0;
        return capability;
    }

    public boolean connectCapturePreviewWithLiveWindowExt(NvsLiveWindowExt liveWindow) {
        // Only a window is checked for; the SDK binds the camera preview to it.
        return liveWindow != null;
    }

    /** Starts the device's preview at the size given by aspectRatio (width/height in pixels). */
    public boolean startCapturePreview(int captureDeviceIndex, int videoResGrade, int flags, NvsRational aspectRatio) {
        // No camera is opened here, and videoResGrade and flags are ignored, whereas the SDK opens
        // the device and streams its frames; aspectRatio is kept only to be written into a
        // recording's text.
        if (cameraId(captureDeviceIndex) == null) {
            return false;
        }
        stop();
        mCaptureDevice = captureDeviceIndex;
        mCaptureSize = aspectRatio;
        mFlashOn = false;
        mZoom = 0;
        mExposureCompensation = 0;
        setState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
        return true;
    }

    private boolean capturing() {
        return mState == STREAMING_ENGINE_STATE_CAPTUREPREVIEW || mState == STREAMING_ENGINE_STATE_CAPTURERECORDING;
    }

    /** Records the preview into outputFilePath from now until stopRecording; the duration ticks. */
    public boolean startRecording(String outputFilePath, int flags) {
        if (mState != STREAMING_ENGINE_STATE_CAPTUREPREVIEW || outputFilePath == null) {
            return false;
        }
        mRecordingPath = outputFilePath;
        mRecordingStart = SystemClock.uptimeMillis();
        setState(STREAMING_ENGINE_STATE_CAPTURERECORDING);
        if (mRecordingStartedCallback != null) {
            mRecordingStartedCallback.onCaptureRecordingStarted(mCaptureDevice);
        }
        mHandler.postDelayed(mRecordTick, TICK_MS);
        return true;
    }

    private final Runnable mRecordTick = new Runnable() {
        @Override
        public void run() {
            long duration = (SystemClock.uptimeMillis() - mRecordingStart) * 1000;
            if (mRecordingFrameReachedCallback != null) {
                mRecordingFrameReachedCallback.onCaptureRecordingFrameReached(mCaptureDevice, duration);
            }
            if (mRecordingDurationCallback != null) {
                mRecordingDurationCallback.onCaptureRecordingDuration(mCaptureDevice, duration);
            }
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * Ends a recording: its file is written (a text description of what was recorded: no frames
     * are encoded) and reported; the preview goes on.
     */
    public void stopRecording() {
        if (mState != STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            return;
        }
        mHandler.removeCallbacks(mRecordTick);
        long duration = (SystemClock.uptimeMillis() - mRecordingStart) * 1000;
        File file = new File(mRecordingPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        String text = "duration=" + duration + "\ndevice=" + mCaptureDevice + "\nsize=" + mCaptureSize.num + "x" + mCaptureSize.den + "\n";
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file.delete();
        }
        setState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
        if (mCaptureDeviceCallback != null) {
            mCaptureDeviceCallback.onCaptureRecordingFinished(mCaptureDevice);
        }
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        mCaptureDeviceCallback = callback;
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
        mRecordingDurationCallback = callback;
    }

    public void setCaptureRecordingStartedCallback(CaptureRecordingStartedCallback callback) {
        mRecordingStartedCallback = callback;
    }

    public void setCaptureRecordingFrameReachedCallback(CaptureRecordingFrameReachedCallback callback) {
        mRecordingFrameReachedCallback = callback;
    }

    /** The flash of a capturing device that has one. */
    public void toggleFlash(boolean on) {
        CaptureDeviceCapability capability = getCaptureDeviceCapability(mCaptureDevice);
        if (capturing() && capability != null && capability.supportFlash) {
            mFlashOn = on;
        }
    }

    public boolean isFlashOn() {
        return capturing() && mFlashOn;
    }

    /** Focuses on the rectangle; the device reports when it is done (at once here). */
    public void startAutoFocus(RectF focusRect) {
        CaptureDeviceCapability capability = getCaptureDeviceCapability(mCaptureDevice);
        boolean focused = capturing() && capability != null && capability.supportAutoFocus && focusRect != null;
        if (mCaptureDeviceCallback != null) {
            mCaptureDeviceCallback.onCaptureDeviceAutoFocusComplete(mCaptureDevice, focused);
        }
    }

    /** Kept within the device's range. */
    public void setExposureCompensation(int exposureCompensation) {
        CaptureDeviceCapability capability = getCaptureDeviceCapability(mCaptureDevice);
        if (capturing() && capability != null && capability.supportExposureCompensation) {
            mExposureCompensation = Math.max(capability.minExposureCompensation, Math.min(capability.maxExposureCompensation, exposureCompensation));
        }
    }

    public int getExposureCompensation() {
        return mExposureCompensation;
    }

    /** Kept within 0..the device's maxZoom. */
    public void setZoom(int zoom) {
        CaptureDeviceCapability capability = getCaptureDeviceCapability(mCaptureDevice);
        if (capturing() && capability != null && capability.supportZoom) {
            mZoom = Math.max(0, Math.min(capability.maxZoom, zoom));
        }
    }

    public int getZoom() {
        return mZoom;
    }

    public boolean isAndroidCameraPreferDualBufferAR() {
        return false;
    }

    public NvsCaptureVideoFx appendBeautyCaptureVideoFx() {
        return insertCaptureFx(new NvsCaptureVideoFx("Beauty", false), mCaptureFx.size());
    }

    public NvsCaptureVideoFx appendBuiltinCaptureVideoFx(String fxName) {
        return insertBuiltinCaptureVideoFx(fxName, mCaptureFx.size());
    }

    public NvsCaptureVideoFx insertBuiltinCaptureVideoFx(String fxName, int index) {
        return fxName == null || fxName.isEmpty() ? null : insertCaptureFx(new NvsCaptureVideoFx(fxName, false), index);
    }

    public NvsCaptureVideoFx appendPackagedCaptureVideoFx(String fxPackageId) {
        return fxPackageId == null || fxPackageId.isEmpty() ? null : insertCaptureFx(new NvsCaptureVideoFx(fxPackageId, true), mCaptureFx.size());
    }

    private NvsCaptureVideoFx insertCaptureFx(NvsCaptureVideoFx fx, int index) {
        mCaptureFx.add(Math.max(0, Math.min(index, mCaptureFx.size())), fx);
        return fx;
    }

    public int getCaptureVideoFxCount() {
        return mCaptureFx.size();
    }

    public NvsCaptureVideoFx getCaptureVideoFxByIndex(int index) {
        return index >= 0 && index < mCaptureFx.size() ? mCaptureFx.get(index) : null;
    }

    public boolean removeCaptureVideoFx(int index) {
        return index >= 0 && index < mCaptureFx.size() && mCaptureFx.remove(index) != null;
    }

    public void removeAllCaptureVideoFx() {
        mCaptureFx.clear();
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        if (mAssetPackageManager == null) {
            mAssetPackageManager = new NvsAssetPackageManager(mContext);
        }
        return mAssetPackageManager;
    }

    /** Null when the file isn't there. */
    public NvsVideoFrameRetriever createVideoFrameRetriever(String videoFilePath) {
        return videoFilePath != null && new File(videoFilePath).isFile() ? new NvsVideoFrameRetriever(videoFilePath) : null;
    }
}
