package com.meicam.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine SDK's NvsAssetPackageManager: installs effect packages (files, or app
 * assets as "assets:/path"). A package's id is its file name up to the first dot. Nothing in a
 * package is read, so no package has a prompt.
 */
public class NvsAssetPackageManager {
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR = 0;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED = 2;
    /** The package file can't be read. */
    public static final int ASSET_PACKAGE_MANAGER_ERROR_IO = 13;
    private static final String ASSETS = "assets:/";
    private final Context mContext;
    /** Installed package ids by type, with their files. */
    private final Map<String, String> mInstalled = new HashMap<>();

    NvsAssetPackageManager(Context context) {
        mContext = context;
    }

    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int assetPackageType,
                                   boolean synchronous, StringBuilder assetPackageId) {
        if (!readable(assetPackageFilePath)) {
            return ASSET_PACKAGE_MANAGER_ERROR_IO;
        }
        String name = assetPackageFilePath.substring(assetPackageFilePath.lastIndexOf('/') + 1);
        String id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
        assetPackageId.setLength(0);
        assetPackageId.append(id);
        if (mInstalled.put(assetPackageType + "/" + id, assetPackageFilePath) != null) {
            return ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED;
        }
        return ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }

    private boolean readable(String path) {
        if (path == null) {
            return false;
        }
        if (!path.startsWith(ASSETS)) {
            return new File(path).isFile();
        }
        try (InputStream in = mContext.getAssets().open(path.substring(ASSETS.length()))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The prompt that an AR scene package shows: none here. */
    public String getARSceneAssetPackagePrompt(String assetPackageId) {
        return "";
    }
}
