package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine SDK's NvsAssetPackageManager, which installs effect packages into the
 * engine. Here a package is a small text file named "packageId.extension" whose lines are
 * "key=value": "version" (required) and an optional "prompt". Installing reads and keeps it; an
 * asynchronous install or upgrade is also reported to the callback on the UI thread.
 */
public class NvsAssetPackageManager {
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR = 0;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NAME = 1;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED = 2;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NOT_INSTALLED = 4;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_INVALID_PACKAGE = 7;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_UPGRADE_VERSION = 12;

    public static final int ASSET_PACKAGE_TYPE_VIDEOFX = 0;
    public static final int ASSET_PACKAGE_TYPE_VIDEOTRANSITION = 1;
    public static final int ASSET_PACKAGE_TYPE_CAPTIONSTYLE = 2;
    public static final int ASSET_PACKAGE_TYPE_ANIMATEDSTICKER = 3;
    public static final int ASSET_PACKAGE_TYPE_ARSCENE = 6;
    public static final int ASSET_PACKAGE_TYPE_COMPOUND_CAPTION = 7;
    public static final int ASSET_PACKAGE_TYPE_TEMPLATE = 14;

    public interface AssetPackageManagerCallback {
        void onFinishAssetPackageInstallation(String assetPackageId, String assetPackageFilePath, int assetPackageType, int error);

        void onFinishAssetPackageUpgrading(String assetPackageId, String assetPackageFilePath, int assetPackageType, int error);
    }

    private static final class Installed {
        int version;
        String prompt;
    }

    private final Map<String, Installed> mInstalled = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AssetPackageManagerCallback mCallback;

    NvsAssetPackageManager() {
    }

    public void setCallbackInterface(AssetPackageManagerCallback callback) {
        mCallback = callback;
    }

    /**
     * @param assetPackageId receives the package id
     * @return 0, or 2 when the package is installed already, or an error
     */
    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int type, boolean synchronous, StringBuilder assetPackageId) {
        return install(assetPackageFilePath, type, synchronous, assetPackageId, false);
    }

    /**
     * @return 0, 4 when the package is not installed, 12 when it is not newer, or an error
     */
    public int upgradeAssetPackage(String assetPackageFilePath, String licenseFilePath, int type, boolean synchronous, StringBuilder assetPackageId) {
        return install(assetPackageFilePath, type, synchronous, assetPackageId, true);
    }

    /**
     * @return the prompt of an installed AR scene package, "" when it has none
     */
    public String getARSceneAssetPackagePrompt(String assetPackageId) {
        Installed installed = mInstalled.get(assetPackageId);
        return installed == null || installed.prompt == null ? "" : installed.prompt;
    }

    private int install(String path, int type, boolean synchronous, StringBuilder idOut, boolean upgrade) {
        String name = path == null ? "" : new File(path).getName();
        int dot = name.indexOf('.');
        String id = dot > 0 ? name.substring(0, dot) : "";
        if (idOut != null) {
            idOut.setLength(0);
            idOut.append(id);
        }
        int error = id.isEmpty() ? ASSET_PACKAGE_MANAGER_ERROR_NAME : register(id, path, upgrade);
        if (!synchronous && mCallback != null) {
            AssetPackageManagerCallback callback = mCallback;
            mHandler.post(() -> {
                if (upgrade) {
                    callback.onFinishAssetPackageUpgrading(id, path, type, error);
                } else {
                    callback.onFinishAssetPackageInstallation(id, path, type, error);
                }
            });
        }
        return error;
    }

    private int register(String id, String path, boolean upgrade) {
        Installed read = new Installed();
        read.version = -1;
        try {
            for (String line : new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith("version=")) {
                    read.version = Integer.parseInt(line.substring(8).trim());
                } else if (line.startsWith("prompt=")) {
                    read.prompt = line.substring(7).trim();
                }
            }
        } catch (IOException | NumberFormatException e) {
            return ASSET_PACKAGE_MANAGER_ERROR_INVALID_PACKAGE;
        }
        if (read.version < 0) {
            return ASSET_PACKAGE_MANAGER_ERROR_INVALID_PACKAGE;
        }
        Installed old = mInstalled.get(id);
        if (!upgrade && old != null) {
            return ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED;
        }
        if (upgrade && old == null) {
            return ASSET_PACKAGE_MANAGER_ERROR_NOT_INSTALLED;
        }
        if (upgrade && old.version >= read.version) {
            return ASSET_PACKAGE_MANAGER_ERROR_UPGRADE_VERSION;
        }
        mInstalled.put(id, read);
        return ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }
}
