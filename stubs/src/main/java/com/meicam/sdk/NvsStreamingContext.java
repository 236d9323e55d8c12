package com.meicam.sdk;

import android.content.Context;

/**
 * Stand-in for the engine SDK's NvsStreamingContext, the engine itself (renderer, player, camera
 * and encoder). This one makes timelines and keeps each timeline's play position; nothing is
 * drawn. No licence is made or verified: what the SDK grants only under a
 * licence (human detection, the AR module) answers as unlicensed.
 */
public class NvsStreamingContext {
    public static final int VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE = 1;
    public static final int STREAMING_ENGINE_SEEK_FLAG_SHOW_CAPTION_POSTER = 2;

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

    private NvsStreamingContext() {
    }

    /** Makes the engine once; the licence file is not read (the engine runs as unlicensed). */
    public static NvsStreamingContext init(String sdkLicenseFilePath, int flags) {
        if (instance == null) {
            instance = new NvsStreamingContext();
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

    /** No AR module comes with the stand-in. */
    public static int hasARModule() {
        return 0;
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

    /** No HDR display or encoder: no caps. */
    public int getEngineHDRCaps() {
        return 0;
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
