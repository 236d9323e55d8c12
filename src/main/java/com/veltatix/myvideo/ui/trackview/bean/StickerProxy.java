/*
 * Wraps an engine sticker clip as a track-view BaseUIClip of type "sticker" on a given track
 * index. Timing getters read the sticker when it is present and otherwise read the base class.
 * Setters pass each new in or out point to the sticker through ClipCommand and then store it in
 * the base class. The icon path comes from the sticker's custom image or its cover image.
 * Keyframes come from the sticker, and the label is always null.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class StickerProxy extends BaseUIClip {
    /**
     * Wrapped sticker; it may be null, and every accessor below checks for that before it uses the
     * sticker.
     */
    private MeicamStickerClip mStickerClip;

    public StickerProxy(MeicamStickerClip timelineSticker, int trackIndex) {
        super("sticker", trackIndex);
        // Calls super rather than the overrides, so copying the sticker's current times causes no
        // ClipCommand round trip.
        if (timelineSticker != null) {
            super.setInPoint(timelineSticker.getInPoint());
            super.setOutPoint(timelineSticker.getOutPoint());
        }
        mStickerClip = timelineSticker;
    }

    @Override
    public int getBackGroundColor() {
        return R.color.track_background_color_sticker;
    }

    @Override
    public int getClipIndexInTrack() {
        if (mStickerClip != null) {
            return mStickerClip.getIndex();
        }
        // -1 stands for "no sticker attached".
        return -1;
    }

    @Override
    public long getDuration() {
        if (mStickerClip != null) {
            // Derived from the sticker's own points, e.g. in 2,000,000 and out 5,000,000 give
            // 3,000,000.
            return mStickerClip.getOutPoint() - mStickerClip.getInPoint();
        }
        return super.getDuration();
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
    }

    @Override
    public long getInPoint() {
        if (mStickerClip != null) {
            return mStickerClip.getInPoint();
        }
        return super.getInPoint();
    }

    @Override
    public long getOutPoint() {
        if (mStickerClip != null) {
            return mStickerClip.getOutPoint();
        }
        return super.getOutPoint();
    }

    @Override
    public double getSpeed() {
        return super.getSpeed();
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
        return null;
    }

    @Override
    public String getIconFilePath() {
        if (mStickerClip != null) {
            // A custom sticker shows its own animated-sticker image, and any other sticker shows
            // its cover image; with no sticker the path is "".
            if (mStickerClip.getIsCustomSticker()){
                return mStickerClip.getCustomAnimatedStickerImagePath();
            } else {
                return mStickerClip.getCoverImagePath();
            }
        }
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
        if (mStickerClip != null) {
            // The sticker's own processor is handed out, so keyframe edits act on the engine clip
            // and not on the base object.
            return mStickerClip.keyFrameProcessor();
        }
        return super.keyFrameProcessor();
    }

    @Override
    public void setInPoint(long inPoint) {
        if (mStickerClip != null) {
            // The engine edit goes first and the base copy follows, which keeps the null-sticker
            // fallback in step.
            ClipCommand.setInPoint(mStickerClip, inPoint);
        }
        super.setInPoint(inPoint);
    }

    @Override
    public void setOutPoint(long outPoint) {
        if (mStickerClip != null) {
            ClipCommand.setOutPoint(mStickerClip, outPoint);
        }
        super.setOutPoint(outPoint);
    }
}
