/*
 * Model of one video effect on a track, holding its type, description, intensity, time range,
 * region and a list of typed parameters. Each typed setter appends a parameter tagged with a type
 * string. The float and string getters scan that list through getVal, matching both tag and key.
 * Cloning goes through DeepCopyUtil.
 */
package com.veltatix.engine.local;

import com.veltatix.engine.util.DeepCopyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LMeicamTrackVideoFx extends LNvsObject {
    public String subType;
    public String type;
    public String desc;
    /**
     * Fixed class tag, set before any constructor body runs.
     */
    public String classType = "trackVideoFx";
    public float intensity = 1.0f;
    /**
     * Grows on every set call and nothing here removes or replaces an entry, so repeated writes to
     * one key leave several entries.
     */
    public List<LMeicamFxParam<?>> fxParams = new ArrayList<>();
    private int flag;
    private Set<String> timelineFxTagSet;
    private long inPoint;
    private long outPoint;
    private LMeicamMaskRegionInfo regionInfo;

    public String getDesc() {
        return desc;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Only entries tagged "float" match, so a value stored under this key with setObjectVal is
     * never returned here.
     */
    public float getFloatVal(String ID) {
        return getVal(Float.class, "float", ID);
    }

    public long getInPoint() {
        return inPoint;
    }

    public float getIntensity() {
        return intensity;
    }

    public List<LMeicamFxParam<?>> getMeicamFxParam() {
        return fxParams;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public LMeicamMaskRegionInfo getRegionInfo() {
        return regionInfo;
    }

    public String getStringVal(String ID) {
        return getVal(String.class, "string", ID);
    }

    public String getSubType() {
        return subType;
    }

    public Set<String> getTimelineFxTagSet() {
        return timelineFxTagSet;
    }

    public String getType() {
        return type;
    }

    /**
     * Entries tagged "boolean" are stored, but no getter in this class reads that tag back.
     */
    public void setBooleanVal(String ID, boolean val) {
        LMeicamFxParam<Boolean> fxParam = new LMeicamFxParam<>("boolean", ID, val);
        fxParams.add( fxParam);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFloatVal(String ID, float val) {
        LMeicamFxParam<Float> fxParam = new LMeicamFxParam<>("float", ID, val);
        fxParams.add( fxParam);
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public void setIntensity(float intensity) {
        // A NaN argument is dropped and the previous value stays, for instance the default 1.0 on
        // a fresh instance.
        if (Float.isNaN(intensity)) {
            return;
        }
        this.intensity = intensity;
    }

    /**
     * Replaces the list object itself, so later set and get calls work on whatever list is passed
     * here.
     */
    public void setMeicamFxParam(List<LMeicamFxParam<?>> fxParams) {
        this.fxParams = fxParams;
    }

    public <T> void setObjectVal(String ID, T value) {
        LMeicamFxParam<T> fxParam = new LMeicamFxParam<>("Object", ID, value);
        this.fxParams.add(fxParam);
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public void setRegionInfo(LMeicamMaskRegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public void setStringVal(String ID, String val) {
        LMeicamFxParam<String> fxParam = new LMeicamFxParam<>("string", ID, val);
        fxParams.add( fxParam);
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTimelineFxTagSet(Set<String> timelineFxTagSet) {
        this.timelineFxTagSet = timelineFxTagSet;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public LMeicamTrackVideoFx clone() {
        return (LMeicamTrackVideoFx) DeepCopyUtil.deepClone(this);
    }

    /**
     * Returns the value of the last param matching both type and key, or null.
     */
    private <T> T getVal(Class<T> clz, String fxParamType, String ID) {
        T value = null;
        // Runs over the whole list with no early exit: setFloatVal("x", 1f) then setFloatVal("x",
        // 2f) leaves two entries, and getFloatVal("x") yields 2f.
        for (LMeicamFxParam<?> fxParam : fxParams) {
            if (fxParamType.equals(fxParam.getType())) {
                if (ID.equals(fxParam.getKey())) {
                    // The cast to T is unchecked and erased, so a mismatched value type shows up
                    // as a ClassCastException in the calling getter, not here.
                    value = (T) fxParam.getValue();
                }
            }
        }
        return value;
    }

    /**
     * Sets only type and desc; other fields keep their declared defaults, such as intensity 1.0
     * and an empty parameter list.
     */
    public LMeicamTrackVideoFx(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public LMeicamTrackVideoFx() {

    }
}
