/*
 * Built with permission(groups), an instance fixes its permission set; callback stores the
 * listener and request does the work. request drops permissions already granted, then either
 * reports at once or registers a one-off launcher on the front activity's result registry, shows
 * the dialog, and unregisters when the answer comes back. deliver splits the outcome into granted,
 * denied and denied-forever lists.
 */
package com.veltatix.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.veltatix.base.manager.AppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runtime permissions by group (STORAGE, NET, LOCATION, CAMERA, MICROPHONE, SENSORS). A group
 * counts only the permissions that the manifest declares; a request goes through the system
 * dialog of the activity in front and reports granted, denied and denied-forever permissions.
 */
public class PermissionUtils {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] NET = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    private static final String[] SENSORS = {Manifest.permission.BODY_SENSORS};
    /**
     * Incremented for each launched request so every registry key differs, for example
     * "PermissionUtils#1" and then "PermissionUtils#2".
     */
    private static int sRequestCount;

    /**
     * permissionsOf builds a LinkedHashSet, which keeps group order and drops duplicates;
     * "STORAGE","STORAGE" gives two permissions, not four.
     */
    private final Set<String> mPermissions;
    private FullCallback mCallback;

    private PermissionUtils(Set<String> permissions) {
        mPermissions = permissions;
    }

    public static PermissionUtils permission(String... groups) {
        return new PermissionUtils(permissionsOf(groups));
    }

    /**
     * @return true when every declared permission of the groups is granted
     */
    public static boolean isGroupGranted(String... groups) {
        // If no permission of the groups is declared, the set is empty and the method returns
        // true.
        for (String permission : permissionsOf(groups)) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionUtils callback(FullCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Asks for the permissions not granted yet; with none left, reports them all granted.
     */
    public void request() {
        List<String> toAsk = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                toAsk.add(permission);
            }
        }
        Activity activity = AppManager.getInstance().currentActivity();
        // No dialog appears when nothing is left to ask, or when the front activity is not a
        // ComponentActivity (including none). In the first case deliver gets null and recomputes
        // the state; in the second the unasked permissions are reported as denied.
        if (toAsk.isEmpty() || !(activity instanceof ComponentActivity)) {
            deliver(activity, toAsk.isEmpty() ? null : toAsk);
            return;
        }
        // A one-element array lets the result lambda reach the launcher, which is assigned only
        // after register returns.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This register form takes no lifecycle owner, so it can be called at any time; the
        // matching unregister happens in the result callback.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "PermissionUtils#" + (++sRequestCount),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> denied = new ArrayList<>();
                    for (String permission : toAsk) {
                        // A permission missing from the result map counts as denied, the same as
                        // false.
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            denied.add(permission);
                        }
                    }
                    deliver(activity, denied);
                });
        launcher[0].launch(toAsk.toArray(new String[0]));
    }

    /**
     * @param denied the denied permissions, null when nothing could be asked
     */
    private void deliver(Activity activity, List<String> denied) {
        if (mCallback == null) {
            return;
        }
        // granted starts as the whole set and loses the denied ones; with {CAMERA, RECORD_AUDIO}
        // and RECORD_AUDIO denied, granted is {CAMERA}.
        List<String> granted = new ArrayList<>(mPermissions);
        // null means no dialog ran, so denied is read from the current grant state.
        if (denied == null) {
            denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        granted.removeAll(denied);
        // If nothing is denied, only onGranted runs; otherwise only onDenied runs, and it gets no
        // granted list.
        if (denied.isEmpty()) {
            mCallback.onGranted(granted);
            return;
        }
        List<String> deniedForever = new ArrayList<>();
        // With no activity, every denied permission is reported as denied forever.
        for (String permission : denied) {
            // the system shows no rationale once the user has chosen "don't ask again"
            if (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                deniedForever.add(permission);
            }
        }
        mCallback.onDenied(deniedForever, denied);
    }

    private static Set<String> permissionsOf(String... groups) {
        List<String> declared = declaredPermissions();
        Set<String> permissions = new LinkedHashSet<>();
        for (String group : groups) {
            for (String permission : groupPermissions(group)) {
                // Undeclared permissions are dropped, so they are never asked for and never
                // reported as denied.
                if (declared.contains(permission)) {
                    permissions.add(permission);
                }
            }
        }
        return permissions;
    }

    private static String[] groupPermissions(String group) {
        switch (group) {
            case "STORAGE":
                return STORAGE;
            case "NET":
                return NET;
            case "LOCATION":
                return LOCATION;
            case "CAMERA":
                return CAMERA;
            case "MICROPHONE":
                return MICROPHONE;
            case "SENSORS":
                return SENSORS;
            default:
                // An unknown group name is taken as a single permission name and passes through as
                // itself, still only if it is declared.
                return new String[]{group};
        }
    }

    private static List<String> declaredPermissions() {
        try {
            PackageInfo info = Utils.getApp().getPackageManager()
                    .getPackageInfo(Utils.getApp().getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none; the empty list then
            // filters out every permission.
            return info.requestedPermissions == null ? new ArrayList<>() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the list is empty and no permission is counted.
            return new ArrayList<>();
        }
    }

    /**
     * Each request calls exactly one of these methods, and only when a callback has been set.
     */
    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
