/*
 * Presents an engine audio clip to the timeline UI as a BaseUIClip. While a MeicamAudioClip is
 * attached, getters read from it and setters write to it, with trims going through AudioCommand
 * and points written directly; each setter also stores the value in the base class. With no clip,
 * getters fall back to the base values or to the local recording fields. The constructor and
 * setAudioClip copy the clip's points, trims and speed into the base, so the fallbacks match the
 * last attached clip.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.MeicamAudioClip;
import com.veltatix.engine.command.AudioCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class AudioClipProxy extends BaseUIClip {
    private MeicamAudioClip mAudioClip;
    /**
     * Used only with no clip; starts empty so getRecordArray has an array before recording data
     * arrives.
     */
    private float[] mRecordArray = new float[0];
    /**
     * Returned by getDuration only while no clip is attached.
     */
    private long mRecordingDuration;
    public AudioClipProxy(MeicamAudioClip audioclip, int trackIndex) {
        super("audio", trackIndex);
        mAudioClip = audioclip;
        if (audioclip != null) {
            super.setInPoint(audioclip.getInPoint());
            super.setOutPoint(audioclip.getOutPoint());
            super.setTrimOut(audioclip.getTrimOut());
            super.setTrimIn(audioclip.getTrimIn());
            super.setSpeed(audioclip.getSpeed());
        }
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public boolean canExceedLength() {
        return true;
    }

    public String getIconFilePath() {
        return "";
    }

    public long getFadeIn() {
        if (mAudioClip != null) {
            return mAudioClip.getFadeInDuration();
        }
        return 0;
    }

    public long getFadeOut() {
        if (mAudioClip != null) {
            return mAudioClip.getFadeOutDuration();
        }
        return 0;
    }

    public long getInPoint() {
        if (mAudioClip != null) {
            return mAudioClip.getInPoint();
        }
        return super.getInPoint();
    }

    public long getOutPoint() {
        if (mAudioClip != null) {
            return mAudioClip.getOutPoint();
        }
        return super.getOutPoint();
    }

    public long getTrimIn() {
        if (mAudioClip != null) {
            return mAudioClip.getTrimIn();
        }
        return super.getTrimIn();
    }

    public long getTrimOut() {
        if (mAudioClip != null) {
            return mAudioClip.getTrimOut();
        }
        return super.getTrimOut();
    }

    public String getDisplayName() {
        if (mAudioClip != null) {
            return mAudioClip.getDrawText();
        }
        return super.getDisplayName();
    }

    public String getLeftChannelDataPath() {
        if (mAudioClip != null) {
            return mAudioClip.getLeftChannelUrl();
        }
        return super.getLeftChannelDataPath();
    }

    public long getDuration() {
        if (mAudioClip != null) {
            // The timeline length is out minus in; e.g. in 2,000,000 and out 5,000,000 give
            // 3,000,000.
            return mAudioClip.getOutPoint() - mAudioClip.getInPoint();
        }
        return mRecordingDuration;
    }

    public float[] getRecordArray() {
        if (mAudioClip != null) {
            return mAudioClip.getRecordArray();
        } else {
            return mRecordArray;
        }

    }

    public long getOriginalDuration() {
        if (mAudioClip != null) {
            return mAudioClip.getOriginalDuration();
        } else {
            return 0;
        }
    }

    public String getFilePath() {
        if (mAudioClip != null) {
            return mAudioClip.getFilePath();
        }
        return super.getFilePath();
    }

    public int getClipIndexInTrack() {
        if (mAudioClip != null) {
            return mAudioClip.getIndex();
        }

        // -1 reports that no clip is attached.
        return -1;
    }

    public int getTrackIndex() {
        if (mAudioClip != null) {
            return mAudioClip.getTrackIndex();
        }
        return super.getTrackIndex();
    }

    public double getSpeed() {
        if (mAudioClip != null) {
            return mAudioClip.getSpeed();
        }
        return super.getSpeed();
    }

    public int getSubType() {
        if (mAudioClip != null) {
            return mAudioClip.getAudioType();
        }
        // 2 is the subtype reported with no clip.
        return 2;
    }

    @Override
    public void setTrimOut(long trimOut) {
        if (mAudioClip != null) {
            // The base copy is updated even without a clip, so getTrimOut can fall back to it.
            AudioCommand.setTrimOut(mAudioClip, trimOut);
        }
        super.setTrimOut(trimOut);
    }

    @Override
    public void setTrimIn(long trimIn) {
        if (mAudioClip != null) {
            AudioCommand.setTrimIn(mAudioClip, trimIn);
        }
        super.setTrimIn(trimIn);
    }

    @Override
    public void setInPoint(long inPoint) {
        if (mAudioClip != null) {
            mAudioClip.setInPoint(inPoint);
        }
        super.setInPoint(inPoint);
    }

    @Override
    public void setOutPoint(long outPoint) {
        if (mAudioClip != null) {
            mAudioClip.setOutPoint(outPoint);
        }
        super.setOutPoint(outPoint);
    }

    public void setSpeed(long speed) {
        // Stores only in the base; while a clip is attached, getSpeed still returns the clip's
        // speed.
        super.setSpeed(speed);
    }


    public void setAudioClip(MeicamAudioClip audioclip) {
        // Passing null detaches the clip but keeps the base values, which getters then return.
        mAudioClip = audioclip;
        if (audioclip != null) {
            super.setInPoint(audioclip.getInPoint());
            super.setOutPoint(audioclip.getOutPoint());
            super.setTrimOut(audioclip.getTrimOut());
            super.setTrimIn(audioclip.getTrimIn());
            super.setSpeed(audioclip.getSpeed());
        }
    }


    public void setDuration(long duration) {
        // Kept for the detached case, and also set as the attached clip's original duration.
        mRecordingDuration = duration;
        if (mAudioClip != null) {
            mAudioClip.setOriginalDuration(duration);
        }
    }

    public void setOriginalDuration(long originalDuration) {
        // Has no effect without a clip, and getOriginalDuration then reports 0.
        if (mAudioClip != null) {
            mAudioClip.setOriginalDuration(originalDuration);
        }
    }


    public void setDisplayName(String displayName) {
        if (mAudioClip != null) {
            mAudioClip.setDrawText(displayName);
        }
        super.setDisplayName(displayName);
    }

    public void setRecordArray(float[] array) {
        if (mAudioClip != null) {
            mAudioClip.setRecordArray(array);
        }
        // Also stored locally, so getRecordArray still returns it if the clip is later detached.
        mRecordArray = array;

    }


    public int getBackGroundColor() {
        return R.color.track_background_color_audio;
    }

    @Override
    public void setTrackIndex(int trackIndex) {
        super.setTrackIndex(trackIndex);
    }
}
