/*
 * Prepares a Robolectric process for capture tests by renewing the process, starting the editing
 * engine and registering two shadow cameras with the system camera service. Tests call
 * startEngineWithCameras before they create a presenter or a screen, because those read the engine
 * and the camera list when they start.
 */
package com.veltatix.capturemodule;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;

import com.veltatix.engine.EditorEngine;
import com.veltatix.myvideoapp.AppTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * A new process with the engine started (as the home does) and the device's cameras: a back
 * camera with flash, autofocus, exposure -12..12 and 4x zoom, and a plain front camera.
 */
public final class CaptureTestAccess {
    private CaptureTestAccess() {
    }

    /**
     * Camera ids "0" and "1" become the device indices that callers pass. Index 0 is the back
     * camera and index 1 is the front one.
     */
    public static void startEngineWithCameras() throws ReflectiveOperationException {
        AppTestSupport.newProcess();
        // The engine is started only after the process is renewed, so it starts against the new
        // process.
        EditorEngine.init("");
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[]{CameraCharacteristics.CONTROL_AF_MODE_AUTO});
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        shadowOf(back).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadowOf(manager).addCamera("0", back);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        // The front camera gets only its facing, so it reports no flash, zoom or exposure range.
        shadowOf(manager).addCamera("1", front);
    }
}
