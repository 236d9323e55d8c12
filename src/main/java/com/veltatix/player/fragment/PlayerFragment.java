/*
 * Plays a timeline and streaming context handed in by the caller inside an aspect-fit live window,
 * and forwards engine callbacks to a PlayEventListener. setTimelineAndContext stores both
 * references in the fragment and in the static NvsBackupData holder. onViewCreated reloads them
 * from that holder, initView sizes the window, and initData connects the timeline through
 * EditorEngine and then calls onPlayBackPrepare. The play and seek methods do nothing until both
 * references are set, and the observer and holder are released in onDestroy.
 */
package com.veltatix.player.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.player.R;

public class PlayerFragment extends BaseFragment {
    private NvsLiveWindowExt mLiveWindow;
    private PlayEventListener mPlayerListener;
    private MeicamTimeline mTimeline;
    private EngineCallbackObserver mCallbackObserver;
    private NvsStreamingContext mStreamingContext;

    @Override
    public int bindLayout() {
        return R.layout.fragment_palyer;
    }

    public static PlayerFragment create() {
        return new PlayerFragment();
    }

    @Override
    public void initView(View view) {
        mLiveWindow = view.findViewById(R.id.live_window);
        // Fill mode keeps the video's aspect inside the window, and setLiveWindowRatio also
        // resizes the view itself to match.
        mLiveWindow.setFillMode(NvsLiveWindowExt.FILLMODE_PRESERVEASPECTFIT);
        // The timeline comes from the holder in onViewCreated; when the holder is empty, sizing is
        // skipped here.
        if (mTimeline != null) {
            setLiveWindowRatio(mTimeline.getVideoResolution());
        }

    }

    public void connectTimeline() {
        EditorEngine.getInstance().connectTimeline(mTimeline, mLiveWindow);
    }

    @Override
    public void initData() {
        // Connects first, so the timeline is already attached to the window when onPlayBackPrepare
        // runs.
        connectTimeline();
        if (mPlayerListener != null) {
            mPlayerListener.onPlayBackPrepare();
        }
    }

    @Override
    public void onLazyLoad() {

    }

    public void setPlayListener(PlayEventListener playEventListener) {
        mPlayerListener = playEventListener;
    }

    public void stopVideo() {
        if (mStreamingContext != null) {
            // Does nothing when no streaming context has been set.
            mStreamingContext.stop();
        }
    }

    public void playVideo(int endMode) {
        if (mStreamingContext != null && mTimeline != null) {
            // Plays from the timeline's current position to its full duration.
            playVideo(mTimeline.getCurrentPosition(), mTimeline.getDuration(), endMode);
        }
    }

    public void playVideo(long startPosition, long endPosition, int endMode) {
        // Passes a speed of 1.
        playVideo(startPosition, endPosition, 1, endMode);
    }

    /**
     * 播放视频
     */
    public void playVideo(long startPosition, long endPosition, int speed, int endMode) {
        // Needs both timeline and context; with either missing the call is ignored.
        if (mTimeline != null && mStreamingContext != null) {
            mTimeline.playBack(mStreamingContext, startPosition, endPosition);
        }
    }

    public void seekTimeline(int endMode) {
        if (mStreamingContext != null && mTimeline != null) {
            // Re-seeks to the timeline's current position.
            seekTimeline(mTimeline.getCurrentPosition(), endMode);
        }
    }

    public void seekTimeline(long stamp, int endMode) {
        // Passes 1 as the frame position mode.
        seekTimeline(stamp, 1, endMode);
    }

    public void seekTimeline(long stamp, int framePosModel, int endMode) {
        if (mStreamingContext == null || mTimeline == null) {
            return;
        }
        // Delegates to the timeline with the given stamp and endMode.
        mTimeline.seekTimeline(mStreamingContext, stamp, endMode);
    }

    public void setLiveWindowRatio(final NvsVideoResolution resolution) {
        // Returns while the inherited isInitView flag is false, so calls made earlier are dropped
        // and initView applies the ratio instead.
        if (!isInitView) {
            return;
        }
        // Both sides zero means the window is not yet measured; the posted runnable sizes it later
        // on the UI thread.
        if (mLiveWindow.getWidth() == 0 && mLiveWindow.getHeight() == 0) {
            mLiveWindow.post(new Runnable() {
                @Override
                public void run() {
                    setLiveWindowSize(resolution);
                }
            });
        } else {
            setLiveWindowSize(resolution);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //从备份数据中恢复
        mTimeline = NvsBackupData.get().getTimeline();
        // Restored before delegating to the superclass, so values set through
        // setTimelineAndContext since the holder was last released are in place for the view
        // setup.
        mStreamingContext = NvsBackupData.get().getStreamingContext();
        super.onViewCreated(view, savedInstanceState);
    }

    public void setTimelineAndContext(MeicamTimeline timeline, NvsStreamingContext streamingContext) {
        // Writes both the holder and the fields, so onViewCreated, which overwrites the fields
        // from the holder, ends up with the same references.
        NvsBackupData.get().setTimeline(timeline);
        mTimeline = timeline;
        NvsBackupData.get().setStreamingContext(streamingContext);
        mStreamingContext = streamingContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards four engine events to the listener; preloading and seeking callbacks are not
        // overridden here.
        mCallbackObserver = new EngineCallbackObserver() {
            @Override
            public void onPlaybackEOF(NvsTimeline nvsTimeline) {
                if (mPlayerListener != null) {
                    mPlayerListener.playBackEOF(nvsTimeline);
                }
            }

            @Override
            public void onPlaybackStopped(NvsTimeline nvsTimeline) {
                if (mPlayerListener != null) {
                    mPlayerListener.playStopped(nvsTimeline);
                }
            }

            @Override
            public void onStreamingEngineStateChanged(int state) {
                if (mPlayerListener != null) {
                    mPlayerListener.streamingEngineStateChanged(state);
                }
            }

            @Override
            public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long stamp) {
                if (mPlayerListener != null) {
                    mPlayerListener.playbackTimelinePosition(nvsTimeline, stamp);
                }
            }

            @Override
            public boolean isActive() {
                Activity topActivity = AppManager.getInstance().currentActivity();
                return isVisible() && getActivity() != null && getActivity().equals(topActivity);
            }
        };
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static holder; a later get() creates an empty one, so a new fragment restores
        // null references.
        NvsBackupData.release();
        EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
    }

    public boolean isPlaying() {
        if (mStreamingContext != null) {
            // True only in STREAMING_ENGINE_STATE_PLAYBACK; seeking, compiling or stopped all
            // count as not playing, as does a missing context.
            return mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
        }
        return false;
    }

    /**
     * Fits the window to the video, fixing both sides. E.g. a 1080x1080 window and a 1280x720
     * video: ratio 1.78 > 1, so width 1080 and height 1080/1.78 = 607. For a 720x1280 video,
     * 0.5625 < 1, so height 1080 and width 607.
     */
    private void setLiveWindowSize(NvsVideoResolution resolution) {
        if (resolution == null) {
            return;
        }
        int screenWidth = mLiveWindow.getWidth();
        int screenHeight = mLiveWindow.getHeight();
        float ratio = resolution.imageWidth * 1.0f / resolution.imageHeight;
        float ratioWidth = screenWidth * 1.0f;
        float ratioHeight = screenHeight * 1.0f;
        ViewGroup.LayoutParams layoutParams = mLiveWindow.getLayoutParams();
        if (ratio > ratioWidth / ratioHeight) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (ratioWidth / ratio);
        } else {
            layoutParams.height = screenHeight;
            layoutParams.width = (int) (ratio * ratioHeight);
        }
        mLiveWindow.setLayoutParams(layoutParams);
    }

    /**
     * Static holder of the timeline and streaming context; get() creates it lazily under a class
     * lock with a second null check, and release() clears it so the next get() returns an empty
     * holder.
     */
    public static class NvsBackupData {
        public static NvsBackupData sBackupData;
        private MeicamTimeline timeline;
        private NvsStreamingContext mStreamingContext;

        private NvsBackupData() {
        }

        public static NvsBackupData get() {
            if (sBackupData == null) {
                synchronized (NvsBackupData.class) {
                    if (sBackupData == null) {
                        sBackupData = new NvsBackupData();
                    }
                }
            }
            return sBackupData;
        }

        public static void release() {
            sBackupData = null;
        }

        public NvsStreamingContext getStreamingContext() {
            return mStreamingContext;
        }

        public MeicamTimeline getTimeline() {
            return timeline;
        }

        public void setStreamingContext(NvsStreamingContext streamingContext) {
            mStreamingContext = streamingContext;
        }

        public void setTimeline(MeicamTimeline timeline) {
            this.timeline = timeline;
        }
    }

    /**
     * onPlayBackPrepare is called from initData after the timeline is connected; the other methods
     * relay engine observer events, and only while a listener is set.
     */
    public interface PlayEventListener {
        /**
         * 准备完成
         */
        void onPlayBackPrepare();

        /**
         * EOF
         *
         * @param timeline nvsTimeline
         */
        void playBackEOF(NvsTimeline timeline);

        /**
         * 停止
         *
         * @param timeline nvsTimeline
         */
        void playStopped(NvsTimeline timeline);

        /**
         * @param timeline nvsTimeline
         * @param stamp    当前时间戳
         */
        void playbackTimelinePosition(NvsTimeline timeline, long stamp);

        /**
         * 播放器状态改变
         *
         * @param state Current state. Possible values: {@link com.meicam.sdk.NvsStreamingContext#STREAMING_ENGINE_STATE_STOPPED}、
         *              {@link com.meicam.sdk.NvsStreamingContext#STREAMING_ENGINE_STATE_PLAYBACK}、
         *              {@link com.meicam.sdk.NvsStreamingContext#STREAMING_ENGINE_STATE_SEEKING}、
         *              {@link com.meicam.sdk.NvsStreamingContext#STREAMING_ENGINE_STATE_COMPILE}
         */
        void streamingEngineStateChanged(int state);
    }

}
