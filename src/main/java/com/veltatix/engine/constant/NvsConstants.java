/*
 * Holds static HDR settings for the app, with Java defaults of zero until assigned, and builds the
 * engine SDK version string.
 */
package com.veltatix.engine.constant;

import com.meicam.sdk.NvsStreamingContext;

/**
 * Engine settings of the app: the HDR settings saved on the settings screen, and the SDK version.
 */
public class NvsConstants {
    public static int sHdrBitDepth;
    public static int sHdrPreviewMode;
    public static float sHdrColorGain;

    /**
     * @return "major.minor.revision" of the engine SDK, "" before it is initialised
     */
    public static String getSDKVersion() {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        // getInstance returning null means the streaming context has not been created yet.
        if (context == null) {
            return "";
        }
        NvsStreamingContext.SdkVersion version = context.getSdkVersion();
        // For example, major 3, minor 1 and revision 2 give "3.1.2".
        return version.majorVersion + "." + version.minorVersion + "." + version.revisionNumber;
    }
}
