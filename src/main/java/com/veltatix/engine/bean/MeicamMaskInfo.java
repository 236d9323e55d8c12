/*
 * Holds mask settings (region, feather width and inversion) and moves them to and from
 * LMeicamMaskInfo or reads them from an NvsVideoFx's parameters.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsVideoFx;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamMaskInfo;

import java.io.Serializable;

public class MeicamMaskInfo implements Cloneable, Serializable, TimelineDataParserAdapter<LMeicamMaskInfo> {
    private MeicamMaskRegionInfo maskRegionInfo;
    private float featherWidth;
    private boolean revert;

    public MeicamMaskRegionInfo getMaskRegionInfo() {
        return maskRegionInfo;
    }

    /**
     * @return Mask羽化度
     */
    public float getFeatherWidth() {
        return featherWidth;
    }

    /**
     * @return Mask是否翻转
     */
    public boolean isRevert() {
        return revert;
    }

    /**
     * @param featherWidth Mask羽化度
     */
    public void setFeatherWidth(float featherWidth) {
        // A NaN value is ignored and the previous width kept, which is 0 on a new instance. Both
        // recover paths pass through this check.
        if (!Float.isNaN(featherWidth)) {
            this.featherWidth = featherWidth;
        }
    }

    public void setMaskRegionInfo(MeicamMaskRegionInfo maskRegionInfo) {
        this.maskRegionInfo = maskRegionInfo;
    }

    /**
     * @param revert Mask的范围是否是非选区
     */
    public void setRevert(boolean revert) {
        this.revert = revert;
    }

    @Override
    public LMeicamMaskInfo parseToLocalData() {
        LMeicamMaskInfo localMaskInfo = new LMeicamMaskInfo();
        localMaskInfo.setFeatherWidth(getFeatherWidth());
        localMaskInfo.setRevert(isRevert());
        // Without a region, the local object gets no region info.
        if(maskRegionInfo != null) {
            localMaskInfo.setLocalMaskRegionInfo(maskRegionInfo.parseToLocalData());
        }
        return localMaskInfo;
    }

    @Override
    public void recoverFromLocalData(LMeicamMaskInfo localObject) {
        setFeatherWidth(localObject.getFeatherWidth());
        setRevert(localObject.ismRevert());
        // When the local data has no region, any region already set is kept rather than cleared.
        if(localObject.getLocalMaskRegionInfo() != null){
            MeicamMaskRegionInfo maskRegionInfo = new MeicamMaskRegionInfo();
            maskRegionInfo.recoverFromLocalData(localObject.getLocalMaskRegionInfo());
            setMaskRegionInfo(maskRegionInfo);
        }
    }

    @Override
    public void recoverFromTimelineData(com.meicam.sdk.NvsObject timelineObject) {
        // Objects that are not an NvsVideoFx are ignored and leave every field unchanged.
        if(timelineObject instanceof NvsVideoFx){
            NvsVideoFx videoFx = (NvsVideoFx)timelineObject;
            // The double parameter is narrowed to float. A NaN is then dropped by setFeatherWidth.
            setFeatherWidth((float) videoFx.getFloatVal("Feather Width"));
            setRevert(videoFx.getBooleanVal("Inverse Region"));
            // Reading from the effect always replaces the region with a new one built from the
            // same effect.
            MeicamMaskRegionInfo masterRegionInfo = new MeicamMaskRegionInfo();
            masterRegionInfo.recoverFromTimelineData(videoFx);
            setMaskRegionInfo(masterRegionInfo);
        }
    }
}
