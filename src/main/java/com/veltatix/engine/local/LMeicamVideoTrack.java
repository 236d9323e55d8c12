/*
 * Video track model holding its transitions, clips, mute flag and track-level video effects. The
 * first three use fixed serialized names and start as empty lists or false.
 */
package com.veltatix.engine.local;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LMeicamVideoTrack extends LTrackInfo {
    @SerializedName("transitions")
    private List<LMeicamTransition> mTransitionInfoList = new ArrayList<>();
    @SerializedName("clipInfos")
    private List<LMeicamVideoClip> mVideoClipList = new ArrayList<>();
    @SerializedName("isMute")
    private boolean mIsMute = false;
    private List<LMeicamTrackVideoFx> trackVideoFxList;

    /**
     * Every instance passes the type name "videoTrack" with the given index to LTrackInfo.
     */
    public LMeicamVideoTrack(int index) {
        super("videoTrack", index);
    }

    /**
     * The effect list starts null and is created on first read, so this getter never returns null,
     * even after setTrackVideoFxList(null).
     */
    public List<LMeicamTrackVideoFx> getTrackVideoFxList() {
        if (trackVideoFxList == null) {
            trackVideoFxList = new ArrayList<>();
        }
        return trackVideoFxList;
    }

    public List<LMeicamTransition> getTransitionInfoList() {
        return mTransitionInfoList;
    }

    public List<LMeicamVideoClip> getVideoClipList() {
        return mVideoClipList;
    }

    public boolean isMute() {
        return mIsMute;
    }

    public void setIsMute(boolean mIsMute) {
        this.mIsMute = mIsMute;
    }

    public void setTrackVideoFxList(List<LMeicamTrackVideoFx> trackVideoFxList) {
        this.trackVideoFxList = trackVideoFxList;
    }

    public void setTransitionInfoList(List<LMeicamTransition> mTransitionInfoList) {
        this.mTransitionInfoList = mTransitionInfoList;
    }

    public void setVideoClipList(List<LMeicamVideoClip> mVideoClipList) {
        this.mVideoClipList = mVideoClipList;
    }
}
