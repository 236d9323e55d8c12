/*
 * Singleton front end to the engine. init starts the engine and hands its context to
 * EngineCallbackManager, and every later call fetches that context again, treating null as not
 * started. The two factories build timelines with the same settings, at 30 frames per second with
 * 44100 Hz stereo audio, sized to the upright picture of their first media. A built timeline
 * becomes the current one only through setCurrentTimeline. The resolution, transition-length and
 * seek calls act on the current timeline and do nothing, or return null or 0, without one.
 */
package com.veltatix.engine;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;

import java.util.ArrayList;

/**
 * The app's entry to the engine: it starts the engine, makes timelines from media, and keeps the
 * timeline being edited (the current timeline), which it seeks and stops.
 */
public class EditorEngine {
    /** Length of a picture's clip, in microseconds. */
    private static final long DEFAULT_PICTURE_DURATION = 4000000;
    /**
     * Any other media type is handled as a picture.
     */
    private static final int MEDIA_TYPE_VIDEO = 1;
    private static final EditorEngine INSTANCE = new EditorEngine();
    /**
     * Changed only through setCurrentTimeline; null until it is first set.
     */
    private MeicamTimeline mCurrentTimeline;

    private EditorEngine() {
    }

    public static EditorEngine getInstance() {
        return INSTANCE;
    }

    /** Starts the engine with the licence file at licPath. */
    public static void init(String licPath) {
        // The context returned by init is passed straight to EngineCallbackManager.attach.
        EngineCallbackManager.get().attach(NvsStreamingContext.init(Utils.getApp(), licPath, 0));
    }

    public NvsStreamingContext getStreamingContext() {
        // Fetched from the engine on every call; the callers here check it for null to detect an
        // engine that isn't started.
        return NvsStreamingContext.getInstance();
    }

    /**
     * @return the current timeline's video resolution, null without a timeline
     */
    public NvsVideoResolution getVideoResolution() {
        MeicamTimeline timeline = getCurrentTimeline();
        return timeline == null ? null : timeline.getVideoResolution();
    }

    public MeicamTimeline getCurrentTimeline() {
        return mCurrentTimeline;
    }

    public void setCurrentTimeline(MeicamTimeline timeline) {
        mCurrentTimeline = timeline;
    }

    /**
     * A timeline with one video track holding the media in order: a video for its duration, a
     * picture for DEFAULT_PICTURE_DURATION. It is sized to the first media's upright picture.
     * Media without a path or length are left out; null when none is left or the engine isn't
     * started.
     */
    public MeicamTimeline createTimeline(ArrayList<MediaData> mediaList) {
        NvsStreamingContext context = getStreamingContext();
        if (context == null || mediaList == null) {
            return null;
        }
        // Only the first media sets the size; an empty list falls back to 1280x720, adds no clip
        // and is released below.
        NvsVideoResolution videoRes = videoResolution(mediaList.isEmpty() ? null : context.getAVFileInfo(mediaList.get(0).getPath()));
        NvsAudioResolution audioRes = new NvsAudioResolution();
        // The same audio settings and 30/1 frame rate are used by createSingleClipTimelineExt.
        audioRes.sampleRate = 44100;
        audioRes.channelCount = 2;
        NvsTimeline nvsTimeline = context.createTimeline(videoRes, new NvsRational(30, 1), audioRes);
        MeicamTimeline timeline = new MeicamTimeline(nvsTimeline);
        MeicamVideoTrack track = timeline.appendVideoTrack();
        for (MediaData media : mediaList) {
            // getDuration is scaled by 1000 to the microseconds used for clip lengths, so 2500
            // becomes 2,500,000; a picture gets 4,000,000.
            long length = media.getType() == MEDIA_TYPE_VIDEO ? media.getDuration() * 1000 : DEFAULT_PICTURE_DURATION;
            // A null path is skipped without reaching the engine, and a clip the track refuses is
            // only logged, so one bad media never stops the rest from being added.
            if (media.getPath() == null || track.addVideoClip(media.getPath(), 0, length) == null) {
                LogUtils.e("createTimeline: media left out ", media.getPath());
            }
        }
        // A timeline that ended up empty is released here, so the caller never receives a timeline
        // without clips.
        if (track.getClipCount() == 0) {
            timeline.release();
            return null;
        }
        return timeline;
    }

    /**
     * A timeline of the one file, sized to its upright picture: a video for its duration, a
     * picture for DEFAULT_PICTURE_DURATION. Null when the file can't be read or the engine isn't
     * started.
     */
    public MeicamTimeline createSingleClipTimelineExt(String filePath) {
        NvsStreamingContext context = getStreamingContext();
        // Either a missing engine or an unreadable file leaves info null and ends the call.
        NvsAVFileInfo info = context == null ? null : context.getAVFileInfo(filePath);
        if (info == null) {
            return null;
        }
        NvsAudioResolution audioRes = new NvsAudioResolution();
        audioRes.sampleRate = 44100;
        audioRes.channelCount = 2;
        MeicamTimeline timeline = new MeicamTimeline(context.createTimeline(videoResolution(info), new NvsRational(30, 1), audioRes));
        // A file with no positive duration, such as a picture, is given DEFAULT_PICTURE_DURATION.
        timeline.appendVideoTrack().addVideoClip(filePath, 0, info.getDuration() > 0 ? info.getDuration() : DEFAULT_PICTURE_DURATION);
        return timeline;
    }

    /** The upright picture size of the media that info describes; 1280x720 when it can't be read. */
    private static NvsVideoResolution videoResolution(NvsAVFileInfo info) {
        // A null info or an unreadable first video stream leaves size null, which selects the
        // 1280x720 fallback.
        NvsSize size = info == null ? null : info.getVideoStreamDimension(0);
        // An odd rotation value counts as a quarter turn, so the width and height are swapped: a
        // 1920x1080 stream with rotation 1 gives 1080x1920.
        boolean turned = size != null && info.getVideoStreamRotation(0) % 2 == 1;
        NvsVideoResolution videoRes = new NvsVideoResolution();
        videoRes.imageWidth = size == null ? 1280 : turned ? size.height : size.width;
        videoRes.imageHeight = size == null ? 720 : turned ? size.width : size.height;
        // Square pixels.
        videoRes.imagePAR = new NvsRational(1, 1);
        return videoRes;
    }

    /**
     * The longest transition after clip clipIndex of the main track: half the shorter of the two
     * clips it joins, in whole tenths of a second (microseconds); 0 without a next clip.
     */
    public long getMaxTransitionDurationByVideoClip(int clipIndex) {
        // Only track 0 of the current timeline is considered.
        MeicamVideoTrack track = mCurrentTimeline == null ? null : mCurrentTimeline.getVideoTrack(0);
        // A negative index, the last clip or an index past the end returns 0 before any clip is
        // read.
        if (track == null || clipIndex < 0 || clipIndex + 1 >= track.getClipCount()) {
            return 0;
        }
        MeicamVideoClip clip = track.getVideoClip(clipIndex);
        MeicamVideoClip next = track.getVideoClip(clipIndex + 1);
        long shorter = Math.min(clip.getOutPoint() - clip.getInPoint(), next.getOutPoint() - next.getInPoint());
        // Integer division floors to whole 100,000 µs: clips of 3,000,000 and 1,250,000 give
        // 1,250,000 / 2 = 625,000, which becomes 600,000.
        return shorter / 2 / 100000 * 100000;
    }

    /** Seeks the current timeline to timestamp (microseconds). */
    public void seekTimeline(long timestamp, int seekFlag) {
        // Does nothing when no timeline is current.
        if (mCurrentTimeline != null) {
            mCurrentTimeline.seekTimeline(getStreamingContext(), timestamp, seekFlag);
        }
    }

    /** Shows the timeline in the live window. */
    public boolean connectTimeline(MeicamTimeline timeline, NvsLiveWindowExt liveWindow) {
        NvsStreamingContext context = getStreamingContext();
        // Returns false without calling the engine when the engine isn't started or the timeline
        // is null.
        return context != null && timeline != null && context.connectTimelineWithLiveWindowExt(timeline.getObject(), liveWindow);
    }

    public void stop() {
        // Does nothing when the engine isn't started.
        NvsStreamingContext context = getStreamingContext();
        if (context != null) {
            context.stop();
        }
    }
}
