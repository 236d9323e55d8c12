/*
 * Resolves named folders under the app's storage and creates them on demand. Every public getter
 * passes one fixed folder name to the shared helper, so each call returns an absolute path and
 * also makes the folder if it is missing.
 */
package com.veltatix.engine.util;

import java.io.File;

import com.veltatix.base.utils.Utils;

/**
 * The app's folders, made when first asked for.
 */
public class PathUtils {

    /**
     * Uses the external files root, and falls back to internal storage when getExternalFilesDir
     * returns null, for example when shared storage is not mounted.
     */
    private static String folder(String name) {
        File root = Utils.getApp().getExternalFilesDir(null);
        if (root == null) {
            root = Utils.getApp().getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getFontFilePath() {
        return folder("font");
    }

    public static String getLicenseFileFolder() {
        return folder("license");
    }

    public static String getFaceModelDir() {
        return folder("facemode");
    }

    public static String getVideoConvertDir() {
        return folder("convert");
    }
}
