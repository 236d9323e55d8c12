package com.meicam.sdk;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * Stand-in for the engine SDK's NvsStreamingContext, the engine itself (renderer, player, camera
 * and encoder). This one makes timelines and keeps each timeline's play position; nothing is
 * drawn. No licence is made or verified: what the SDK grants only under a
 * licence (human detection, the AR module) answers as unlicensed.
 */
public class NvsStreamingContext {
    public static final int VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE = 1;
    public static final int STREAMING_ENGINE_SEEK_FLAG_SHOW_CAPTION_POSTER = 2;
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

    /** Moves the timeline's position to timestamp (kept within the timeline). */
    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null || timestamp < 0 || timestamp > timeline.getDuration()) {
            return false;
        }
        timeline.position = timestamp;
        return true;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        return timeline == null ? 0 : timeline.position;
    }

    /** Nothing plays in the stand-in, so there is nothing to stop. */
    public void stop() {
    }
}
