/*
 * Models one video track clip whose file, range, speed and trim are all read live from the SDK
 * clip. The clip's effects are appended to the SDK clip and recorded in videoFxList in the same
 * order. The single prop is kept apart in propFx, and setProp always removes any old prop first.
 * The mask model is a free-form ordered map stored only here.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A clip of a video track. Its place and trim are those of its SDK clip; it also holds its
 * effects, its prop (a packaged effect) and its mask model (mask settings by key).
 */
public class MeicamVideoClip extends ClipInfo<NvsVideoClip> {
    private final List<MeicamVideoFx> videoFxList = new ArrayList<>();
    /**
     * Insertion order is kept, and the map is returned live from getMaskModel.
     */
    private final Map<String, Object> maskModel = new LinkedHashMap<>();
    private MeicamVideoFx propFx;

    MeicamVideoClip(NvsVideoClip clip) {
        super(clip);
    }

    public String getFilePath() {
        return getObject().getFilePath();
    }

    @Override
    public long getInPoint() {
        // Overrides the stored value in ClipInfo with the SDK clip's position, so moving the clip
        // in the SDK is seen here at once.
        return getObject().getInPoint();
    }

    @Override
    public long getOutPoint() {
        return getObject().getOutPoint();
    }

    /** Play speed of the clip: 1 is its own speed. */
    public double getSpeed() {
        return getObject().getSpeed();
    }

    public long getTrimIn() {
        return getObject().getTrimIn();
    }

    public long getTrimOut() {
        return getObject().getTrimOut();
    }

    /** Sets trim in and out; with affectSibling the later clips follow the clip's new end. */
    public void setTrimInAndOut(long trimIn, long trimOut, boolean affectSibling) {
        // Trim in is changed before trim out; with affectSibling true, each change also shifts the
        // clips after this one.
        getObject().changeTrimInPoint(trimIn, affectSibling);
        getObject().changeTrimOutPoint(trimOut, affectSibling);
    }

    public MeicamVideoFx appendVideoFx(String type, String desc) {
        NvsVideoFx fx = MeicamVideoFx.TYPE_PACKAGE.equals(type) ? getObject().appendPackagedFx(desc)
                : getObject().appendBuiltinFx(desc);
        // The effect covers the whole clip in clip-relative time: a clip placed over [1000000,
        // 4000000) gets an effect over [0, 3000000).
        MeicamVideoFx videoFx = new MeicamVideoFx(fx, desc, 0, getOutPoint() - getInPoint());
        videoFxList.add(videoFx);
        return videoFx;
    }

    public MeicamVideoFx getVideoFx(int index) {
        return index < 0 || index >= videoFxList.size() ? null : videoFxList.get(index);
    }

    public Map<String, Object> getMaskModel() {
        return maskModel;
    }

    public MeicamVideoFx getPropFx() {
        return propFx;
    }

    /** Puts the prop packageId on the clip, in place of any earlier one. */
    public MeicamVideoFx setProp(String packageId) {
        // Removing first keeps at most one prop on the SDK clip.
        removeProp();
        // The prop is not added to videoFxList, so getVideoFx indexes never count it.
        propFx = new MeicamVideoFx(getObject().appendPackagedFx(packageId), packageId,
                0, getOutPoint() - getInPoint());
        return propFx;
    }

    public boolean removeProp() {
        if (propFx == null) {
            return false;
        }
        // The SDK index of the prop is looked up at removal time rather than stored, since
        // appending or removing other effects shifts indexes.
        getObject().removeFx(getObject().getFxIndex(propFx.getObject()));
        propFx = null;
        return true;
    }
}
