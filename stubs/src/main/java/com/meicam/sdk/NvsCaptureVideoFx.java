package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine SDK's NvsCaptureVideoFx: an effect on the camera's frames, built in (by
 * name) or from an installed package (by id). It keeps the parameter values set on it; nothing is
 * rendered. The built-in "AR Scene" also has its manipulator.
 */
public class NvsCaptureVideoFx extends NvsFx {
    private final String mName;
    private final boolean mPackaged;
    private final Map<String, Object> mValues = new HashMap<>();
    private final NvsARSceneManipulate mARSceneManipulate;

    NvsCaptureVideoFx(String name, boolean packaged) {
        super(name, packaged);
        mName = name;
        mPackaged = packaged;
        mARSceneManipulate = !packaged && "AR Scene".equals(name) ? new NvsARSceneManipulate() : null;
    }

    /** Null for a packaged effect. */
    public String getBuiltinCaptureVideoFxName() {
        return mPackaged ? null : mName;
    }

    /** "" for a built-in effect. */
    public String getCaptureVideoFxPackageId() {
        return mPackaged ? mName : "";
    }

    public NvsFxDescription getDescription() {
        return new NvsFxDescription(mName);
    }

    public NvsARSceneManipulate getARSceneManipulate() {
        return mARSceneManipulate;
    }

    public void setBooleanVal(String fxParam, boolean val) {
        mValues.put(fxParam, val);
    }

    public void setIntVal(String fxParam, int val) {
        mValues.put(fxParam, val);
    }

    public int getIntVal(String fxParam) {
        Object value = mValues.get(fxParam);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void setFloatVal(String fxParam, double val) {
        mValues.put(fxParam, val);
    }

    public double getFloatVal(String fxParam) {
        Object value = mValues.get(fxParam);
        return value instanceof Double ? (Double) value : 0;
    }

    public void setStringVal(String fxParam, String val) {
        mValues.put(fxParam, val);
    }

    public String getStringVal(String fxParam) {
        Object value = mValues.get(fxParam);
        return value instanceof String ? (String) value : "";
    }

    public void setColorVal(String fxParam, NvsColor val) {
        mValues.put(fxParam, val);
    }
}
