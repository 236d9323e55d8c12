/*
 * Copies an asset to a file or reads it into a string, streaming in 8 KB chunks from the
 * AssetManager of the application held by Utils, so Utils.init must have run first. Neither method
 * throws: an IOException is logged through LogUtils and turned into false or null.
 */
package com.veltatix.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies of the app's assets.
 */
public class ResourceUtils {
    /**
     * Copies one asset file to destPath, making its folder.
     *
     * @return false when the asset is missing or the copy fails
     */
    public static boolean copyFileFromAssets(String assetsFilePath, String destFilePath) {
        File dest = new File(destFilePath);
        File parent = dest.getParentFile();
        // The folder is made only when it is missing, and a failed mkdirs returns false before any
        // stream opens; a bare file name has no parent and skips this.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = Utils.getApp().getAssets().open(assetsFilePath);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end, and only the bytes read are written because the last
            // chunk is usually shorter than the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * @return the asset's text, null when it is missing
     */
    public static String readAssets2String(String assetPath, String charsetName) {
        try (InputStream in = Utils.getApp().getAssets().open(assetPath)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also ends in null.
            return out.toString(charsetName);
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        }
    }
}
