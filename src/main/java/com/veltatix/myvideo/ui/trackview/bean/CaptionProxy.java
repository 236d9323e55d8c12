/*
 * Presents an engine caption clip to the timeline UI as a BaseUIClip. Points and text are read
 * from the attached MeicamCaptionClip. Point changes are written to it through ClipCommand before
 * the base copy is updated, and the out point also refreshes keyframe control points. A clip whose
 * operation type is 1 reports subtype 1, which turns off dragging and exceeding the length and
 * picks a separate background colour. Fades, waveform and file path are always empty or zero.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.engine.command.KeyFrameHolderCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class CaptionProxy extends BaseUIClip {
    private MeicamCaptionClip mCaptionClip;

    public CaptionProxy(MeicamCaptionClip clip, int trackIndex) {
        super("caption", trackIndex);
        this.mCaptionClip = clip;
        if (clip != null) {
            super.setInPoint(clip.getInPoint());
            super.setOutPoint(clip.getOutPoint());
        }
    }

    @Override
    public boolean canDrag() {
        // Subtype 1 clips cannot be dragged and cannot extend past the length; all others can.
        return getSubType() != 1;
    }

    public String getIconFilePath() {
        return "";
    }

    @Override
    public boolean canExceedLength() {
        return getSubType() != 1;
    }

    public long getFadeIn() {
        return 0;
    }

    public long getFadeOut() {
        return 0;
    }

    public long getInPoint() {
        if (mCaptionClip != null) {
            return mCaptionClip.getInPoint();
        }
        return super.getInPoint();
    }

    public long getOutPoint() {
        if (mCaptionClip != null) {
            return mCaptionClip.getOutPoint();
        }
        return super.getOutPoint();
    }

    public long getDuration() {
        // Always derived from the points; e.g. in 1,000 and out 4,000 give 3,000, and setDuration
        // leaves both points unchanged.
        long outPoint = mCaptionClip != null ? mCaptionClip.getOutPoint() : super.getOutPoint();
        long inPoint  = mCaptionClip != null ? mCaptionClip.getInPoint() : super.getInPoint();
        return (outPoint - inPoint);
    }
    @Override
    public void setDuration(long duration) {

    }
    public String getDisplayName() {
        if (mCaptionClip != null) {
            return mCaptionClip.getText();
        }
        // Caption text, or an empty string with no clip.
        return "";
    }

    public float[] getRecordArray() {
        return new float[0];
    }

    public String getFilePath() {
        return "";
    }

    public int getClipIndexInTrack() {
        if (mCaptionClip != null) {
            return mCaptionClip.getIndex();
        }

        return -1;
    }

    public int getSubType() {
        if (mCaptionClip != null) {
            // Only operation type 1 maps to subtype 1; a missing clip or any other type gives 0.
            if (mCaptionClip.getOperationType() == 1) {
                return 1;
            }
        }
        return 0;
    }
    public int getBackGroundColor() {
        int subType = getSubType();
        if (subType == 1) {
            return R.color.track_background_color_ai_caption;
        }
        return R.color.track_background_color_caption;
    }

    @Override
    public void setInPoint(long inPoint) {
        if (mCaptionClip != null) {
            // The base copy is set even without a clip, so getInPoint can fall back to it.
            ClipCommand.setInPoint(mCaptionClip, inPoint);
        }
        super.setInPoint(inPoint);
    }

    @Override
    public void setOutPoint(long outPoint) {
        if (mCaptionClip != null) {
            // The out point is set on the clip and through ClipCommand before the keyframe control
            // points are updated.
            mCaptionClip.setOutPoint(outPoint);
            ClipCommand.setOutPoint(mCaptionClip, outPoint);
            KeyFrameHolderCommand.updateKeyFrameControlPoints(mCaptionClip);
        }

        super.setOutPoint(outPoint);
    }

    public KeyFrameProcessor keyFrameProcessor() {
        if (mCaptionClip != null) {
            return mCaptionClip.keyFrameProcessor();
        }
        // With no clip, the base class's processor is returned.
        return super.keyFrameProcessor();
    }

}
