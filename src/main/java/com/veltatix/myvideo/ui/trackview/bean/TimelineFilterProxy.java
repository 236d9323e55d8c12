/*
 * Presents an engine filter-and-adjust clip as a track-view BaseUIClip of type "filter", drawn in
 * the filter colour. Reads of in, out and duration go to the wrapped clip when it exists and
 * otherwise to the base class. Writes go to the clip through ClipCommand and then to the base
 * class. The displayed name is the clip's text, with "" when no clip is wrapped.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class TimelineFilterProxy extends BaseUIClip {
    /**
     * Wrapped filter clip; null is tolerated everywhere in this class.
     */
    private MeicamTimelineVideoFilterAndAdjustClip mFilterAndAdjustClip;

    public TimelineFilterProxy(MeicamTimelineVideoFilterAndAdjustClip timelineFilter, int trackIndex) {
        super("filter", trackIndex);
        // Uses the super setters so that building the proxy does not send the clip's own times
        // back to it through ClipCommand.
        if (timelineFilter != null) {
            super.setInPoint(timelineFilter.getInPoint());
            super.setOutPoint(timelineFilter.getOutPoint());
        }
        mFilterAndAdjustClip = timelineFilter;
    }

    @Override
    public int getBackGroundColor() {
        return R.color.track_background_color_filter;
    }

    @Override
    public int getClipIndexInTrack() {
        if (mFilterAndAdjustClip != null) {
            return mFilterAndAdjustClip.getIndex();
        }
        // -1 signals that there is no clip.
        return -1;
    }

    @Override
    public long getDuration() {
        if (mFilterAndAdjustClip != null) {
            // Computed from the clip, e.g. in 0 and out 2,000,000 give 2,000,000.
            return mFilterAndAdjustClip.getOutPoint() - mFilterAndAdjustClip.getInPoint();
        }
        return super.getDuration();
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
    }

    @Override
    public long getInPoint() {
        if (mFilterAndAdjustClip != null) {
            return mFilterAndAdjustClip.getInPoint();
        }
        return super.getInPoint();
    }

    @Override
    public long getOutPoint() {
        if (mFilterAndAdjustClip != null) {
            return mFilterAndAdjustClip.getOutPoint();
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
        if (mFilterAndAdjustClip != null) {
            // The filter's text is the label, and an empty string is returned when the clip is
            // absent.
            return mFilterAndAdjustClip.getText();
        }
        return "";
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
    public void setInPoint(long inPoint) {
        if (mFilterAndAdjustClip != null) {
            // Pushes the edit to the engine first, then keeps the base copy equal to it for the
            // null fallback.
            ClipCommand.setInPoint(mFilterAndAdjustClip, inPoint);
        }
        super.setInPoint(inPoint);
    }

    @Override
    public void setOutPoint(long outPoint) {
        if (mFilterAndAdjustClip != null) {
            // Pushes the out point to the engine clip and then mirrors it in the base class.
            ClipCommand.setOutPoint(mFilterAndAdjustClip, outPoint);
        }
        super.setOutPoint(outPoint);
    }
}
