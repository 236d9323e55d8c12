/*
 * Adapts an engine compound caption clip to the BaseUIClip shape that the track view draws, under
 * the type "compound_caption" and a given track index. The wrapped clip may be null; timing
 * getters then fall back to the in and out points the base class holds. Timing setters write to
 * both places: the engine clip through ClipCommand first, then the base copy. Most other
 * properties are fixed: speed 1, empty file and icon paths, zero fades, sub type -1, an empty
 * record array, and dragging and going past the length both allowed.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionItem;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class CompoundCaptionProxy extends BaseUIClip {
    /**
     * Engine clip behind this proxy; null is allowed and sends every timing getter to the
     * base-class fields.
     */
    private MeicamCompoundCaptionClip mCaptionClip;

    public CompoundCaptionProxy(MeicamCompoundCaptionClip clip, int trackIndex) {
        super("compound_caption", trackIndex);
        mCaptionClip = clip;
        // Seeds the base fields through super so the overriding setters, which would push
        // ClipCommand edits back into this same clip, do not run.
        if (mCaptionClip != null) {
            super.setInPoint(mCaptionClip.getInPoint());
            super.setOutPoint(mCaptionClip.getOutPoint());
        }
    }

    @Override
    public int getBackGroundColor() {
        return R.color.track_background_color_compound_caption;
    }

    @Override
    public int getClipIndexInTrack() {
        if (mCaptionClip != null) {
            return mCaptionClip.getIndex();
        }
        // -1 means no engine clip is attached.
        return -1;
    }

    @Override
    public long getDuration() {
        if (mCaptionClip != null) {
            // Read live from the clip, so an in point of 1,000,000 and an out point of 3,500,000
            // give 2,500,000.
            return mCaptionClip.getOutPoint() - mCaptionClip.getInPoint();
        }
        return super.getOutPoint() - super.getInPoint();
    }

    @Override
    public void setDuration(long duration) {

    }

    @Override
    public long getInPoint() {
        if (mCaptionClip != null) {
            return mCaptionClip.getInPoint();
        }
        return super.getInPoint();
    }

    @Override
    public long getOutPoint() {
        if (mCaptionClip != null) {
            return mCaptionClip.getOutPoint();
        }
        return super.getOutPoint();
    }

    @Override
    public double getSpeed() {
        return 1;
    }

    @Override
    public String getFilePath() {
        return "";
    }

    @Override
    public int getSubType() {
        return -1;
    }

    @Override
    public long getFadeIn() {
        return 0;
    }

    @Override
    public long getFadeOut() {
        return 0;
    }

    @Override
    public String getDisplayName() {
        if (mCaptionClip != null) {
            // The label is the text of caption item 0; null comes back when there is no clip or no
            // such item.
            MeicamCompoundCaptionItem captionItem = mCaptionClip.getCaptionItem(0);
            if (captionItem != null) {
                return captionItem.getText();
            }
        }
        return null;
    }

    @Override
    public String getIconFilePath() {
        return "";
    }

    @Override
    public float[] getRecordArray() {
        return new float[0];
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public boolean canExceedLength() {
        return true;
    }

    @Override
    public KeyFrameProcessor keyFrameProcessor() {
        return super.keyFrameProcessor();
    }


    @Override
    public void setInPoint(long inPoint) {
        if (mCaptionClip != null) {
            // The engine clip is changed first and the base copy second, so the null-clip fallback
            // matches the last value set.
            ClipCommand.setInPoint(mCaptionClip, inPoint);
        }
        super.setInPoint(inPoint);
    }

    @Override
    public void setOutPoint(long outPoint) {
        if (mCaptionClip != null) {
            ClipCommand.setOutPoint(mCaptionClip, outPoint);
        }
        super.setOutPoint(outPoint);
    }
}
