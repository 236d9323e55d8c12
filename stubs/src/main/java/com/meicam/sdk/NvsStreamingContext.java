package com.meicam.sdk;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * Stand-in for the engine SDK's streaming context (the real SDK is a native renderer that no
 * registry serves). It keeps the reader limits, answers human detection as unlicensed (no
 * licence is made or verified), and derives its HDR caps from the device's display.
 */
public class NvsStreamingContext {
    public static final int HDR_CAPABILITY_FLAG_SUPPORTED_BY_IMPORTER = 1;
    public static final int HDR_CAPABILITY_FLAG_SUPPORTED_BY_EDITING = 2;
    public static final int HDR_CAPABILITY_FLAG_SUPPORTED_BY_LIVEWINDOW = 8;

    private static NvsStreamingContext sInstance;
    private static int sMaxIconReader = -1;
    private static int sMaxReaderCount = -1;
    private static int sMaxImageReaderCount = -1;

    private final Context mContext;
    private final String mLicenseFilePath;

    private NvsStreamingContext(Context context, String licenseFilePath) {
        mContext = context.getApplicationContext();
        mLicenseFilePath = licenseFilePath;
    }

    public static NvsStreamingContext init(Context context, String sdkLicenseFilePath, int flags) {
        if (sInstance == null) {
            sInstance = new NvsStreamingContext(context, sdkLicenseFilePath);
        }
        return sInstance;
    }

    public static NvsStreamingContext getInstance() {
        return sInstance;
    }

    public static void setMaxIconReader(int count) {
        sMaxIconReader = count;
    }

    public static void setMaxReaderCount(int count) {
        sMaxReaderCount = count;
    }

    public static void setMaxImageReaderCount(int count) {
        sMaxImageReaderCount = count;
    }

    /**
     * @return 1: this SDK build has the AR (human detection) module
     */
    public static int hasARModule() {
        return 1;
    }

    /**
     * @return false: human detection needs a licence, which this stand-in never grants
     */
    public static boolean initHumanDetection(Context context, String modelFilePath, String licenseFilePath, int features) {
        return false;
    }

    public static boolean setupHumanDetectionData(int dataType, String dataFilePath) {
        return false;
    }

    public static boolean initHumanDetectionExt(Context context, String modelFilePath, String licenseFilePath, int features) {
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

    /**
     * @return the version of this stand-in
     */
    public SdkVersion getSdkVersion() {
        SdkVersion version = new SdkVersion();
        version.majorVersion = 1;
        version.minorVersion = 0;
        version.revisionNumber = 0;
        return version;
    }

    public static class SdkVersion {
        public int majorVersion;
        public int minorVersion;
        public int revisionNumber;
    }
}
