package com.meicam.sdk;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    private static NvsStreamingContext instance;
    private static int maxIconReader;
    private static int maxReaderCount;
    private static int maxImageReaderCount;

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
    private final NvsAssetPackageManager mAssetPackageManager = new NvsAssetPackageManager();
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

    public static void setMaxIconReader(int count) {
        maxIconReader = count;
    }

    public static void setMaxReaderCount(int count) {
        maxReaderCount = count;
    }

    public static void setMaxImageReaderCount(int count) {
        maxImageReaderCount = count;
    }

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
        if (videoEditRes == null || videoEditRes.imageWidth <= 0 || videoEditRes.imageHeight <= 0) {
            return null;
        }
        return new NvsTimeline(videoEditRes);
    }

    public boolean removeTimeline(NvsTimeline timeline) {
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
            out.write(("duration=" + duration + "\nresolutionGrade=" + resolutionGrade + "\n").getBytes());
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
        timeline.liveWindow = liveWindow;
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

    /** Stops playback (reported) or a compile (reported as cancelled). */
    public void stop() {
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

    /** The engine's package manager (effect packages installed into this engine). */
    public NvsAssetPackageManager getAssetPackageManager() {
        return mAssetPackageManager;
    }
}
