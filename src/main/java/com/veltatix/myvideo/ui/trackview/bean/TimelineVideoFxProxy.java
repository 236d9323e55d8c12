/*
 * Shows an engine timeline video effect clip as a BaseUIClip of type "timelineVideoFx". As in the
 * other proxies, timing reads use the wrapped clip when it is present and otherwise the base
 * class, and timing writes go through ClipCommand and then the base class. Its colour depends on
 * whether the effect reports isBuildFx. getTag works out a one-entry scope label by checking the
 * effect's intensity and then scanning the current timeline's video tracks for an effect that
 * carries this clip's extra tag. Speed is 1, both fades are -1, and keyframes come from the effect
 * clip.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.base.utils.Utils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

import java.util.ArrayList;
import java.util.List;

public class TimelineVideoFxProxy extends BaseUIClip {
    /**
     * Wrapped effect clip; every accessor except getBackGroundColor checks it for null before
     * using it.
     */
    private MeicamTimelineVideoFxClip mFxClip;

    public TimelineVideoFxProxy(MeicamTimelineVideoFxClip timelineVideoFx, int trackIndex) {
        super("timelineVideoFx", trackIndex);
        mFxClip = timelineVideoFx;
        // Base fields are filled through super, so ClipCommand is not called while the proxy is
        // built.
        if (mFxClip != null) {
            super.setInPoint(mFxClip.getInPoint());
            super.setOutPoint(mFxClip.getOutPoint());
        }
    }

    @Override
    public int getBackGroundColor() {
        // Build effects get their own track colour; all other effects share the plain effect
        // colour.
        if (mFxClip.isBuildFx()) {
            return R.color.track_background_color_fx_build;
        } else {
            return R.color.track_background_color_fx;
        }
    }

    @Override
    public int getClipIndexInTrack() {
        if (mFxClip != null) {
            return mFxClip.getIndex();
        }
        return -1;
    }

    @Override
    public long getDuration() {
        long outPoint;
        long inpoint;
        // Both points come from one source, the clip or the base class, so the difference never
        // mixes the two; for example, in 1,000,000 and out 4,000,000 give 3,000,000.
        if (mFxClip != null) {
            outPoint = mFxClip.getOutPoint();
            inpoint = mFxClip.getInPoint();
        } else {
            outPoint = super.getOutPoint();
            inpoint = super.getInPoint();
        }
        return outPoint - inpoint;
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
    }

    @Override
    public long getInPoint() {
        if (mFxClip != null) {
            return mFxClip.getInPoint();
        }
        return super.getInPoint();
    }

    @Override
    public long getOutPoint() {
        if (mFxClip != null) {
            return mFxClip.getOutPoint();
        }
        return super.getOutPoint();
    }

    @Override
    public double getSpeed() {
        // A float literal widened to the double 1.0.
        return 1f;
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
        // Both fades report -1 here, not the 0 used by the other proxies.
        return -1;
    }

    @Override
    public long getFadeOut() {
        return -1;
    }

    /**
     * Tags the effect by its scope: the whole picture, the main track or a picture-in-picture track.
     */
    @Override
    public List<String> getTag() {
        // Build effects skip the scope search and keep whatever tag the base class holds.
        if (mFxClip != null && mFxClip.isBuildFx()) {
            return super.getTag();
        }
        if (mFxClip != null) {
            final ArrayList<String> resultTag = new ArrayList<>(1);
            // An exact intensity of 1.0 ends the search at once with the "all" label; a value such
            // as 0.5 goes on to scan the tracks.
            if (mFxClip.getIntensity() == 1.0f) {
                resultTag.add(Utils.getApp().getString(R.string.track_view_clip_tag_all));
                return resultTag;
            }
            // The scope is found by searching the engine's current timeline, so the result depends
            // on that timeline's state at the moment of the call.
            MeicamTimeline currentTimeline = EditorEngine.getInstance().getCurrentTimeline();
            if (currentTimeline != null) {
                // Track 0 is checked first; a match on any of its track-level effects gives the
                // "main" label.
                MeicamVideoTrack mainVideoTrack = currentTimeline.getVideoTrack(0);
                if (mainVideoTrack != null) {
                    int videoFxCount = mainVideoTrack.getVideoFxCount();
                    for (int j = 0; j < videoFxCount; j++) {
                        // Matching uses the clip's extra tag, and the first effect that carries it
                        // decides the label.
                        if (mainVideoTrack.getVideoFx(j).hasTag(mFxClip.getExtraTag())) {
                            resultTag.add(Utils.getApp().getString(R.string.track_view_clip_tag_main));
                            return resultTag;
                        }
                    }
                }
                // Picture-in-picture search covers tracks 1 and up, and it looks at effects
                // attached to each clip rather than to the track.
                int videoTrackCount = currentTimeline.videoTrackCount();
                if (videoTrackCount > 1) {
                    for (int i = 1; i < videoTrackCount; i++) {
                        MeicamVideoTrack videoTrack = currentTimeline.getVideoTrack(i);
                        for (int j = 0; j < videoTrack.getClipCount(); j++) {
                            MeicamVideoClip videoClip = videoTrack.getVideoClip(j);
                            if (videoClip != null) {
                                for (int k = 0; k < videoClip.getVideoFxCount(); k++) {
                                    if (videoClip.getVideoFx(k).hasTag(mFxClip.getExtraTag())) {
                                        // The first match returns a list holding only the "pip"
                                        // label, so the remaining clips and tracks are not
                                        // searched.
                                        resultTag.add(Utils.getApp().getString(R.string.track_view_clip_tag_pip));
                                        return resultTag;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when there is no clip, no current timeline or no matching effect; the base tag
        // is returned unchanged.
        return super.getTag();
    }

    @Override
    public String getDisplayName() {
        if (mFxClip != null) {
            return mFxClip.getDisplayName();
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
        if (mFxClip != null) {
            // The effect's own keyframe processor is returned, so keyframe changes act on the
            // engine clip.
            return mFxClip.keyFrameProcessor();
        }
        return super.keyFrameProcessor();
    }

    @Override
    public void setInPoint(long inPoint) {
        if (mFxClip != null) {
            // The engine clip is set first and the base copy second, which keeps the fallback
            // value equal to the engine value.
            ClipCommand.setInPoint(mFxClip, inPoint);
        }
        super.setInPoint(inPoint);
    }

    @Override
    public void setOutPoint(long outPoint) {
        if (mFxClip != null) {
            ClipCommand.setOutPoint(mFxClip, outPoint);
        }
        super.setOutPoint(outPoint);
    }
}
