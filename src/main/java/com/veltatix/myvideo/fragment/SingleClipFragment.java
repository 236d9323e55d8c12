/*
 * Shows a timeline in an NvsLiveWindow and relays streaming-engine playback events to an optional
 * PlayEventListener. initView finds the window. initData then takes the NvsStreamingContext
 * singleton, runs the owner's onInitData hook and tries to connect timeline and window, so a
 * timeline given through setTimeline by that point gets attached. onCreate registers an engine
 * callback observer whose events go to the listener, and onDestroy stops the context and
 * unregisters that same observer. playVideo and seekTimeline go straight to the stored timeline,
 * so setTimeline must come first.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.myvideo.R;

public class SingleClipFragment extends BaseFragment {
    private NvsLiveWindow mLiveWindow;
    private MeicamTimeline mTimeline;
    private NvsStreamingContext mStreamingContext;
    private PlayEventListener mPlayEventListener;
    private EngineCallbackObserver mCallbackObserver;
    private onFragmentEvent mFragmentEvent;

    @Override
    public int bindLayout() {
        return R.layout.fragment_single_clip;
    }

    /**
     * Attaches only when the context, timeline and window are all set; otherwise nothing happens,
     * so a timeline set after initData stays unconnected until this is called again.
     */
    public void connectTimelineWithLiveWindow() {
        if (mStreamingContext != null && mTimeline != null && mLiveWindow != null) {
            mTimeline.connectToLiveWindow(mStreamingContext, mLiveWindow);
        }
    }

    @Override
    public void initData() {
        mStreamingContext = NvsStreamingContext.getInstance();
        // The hook runs before the connection attempt, so the owner can still supply the timeline
        // here.
        if (mFragmentEvent != null) {
            mFragmentEvent.onInitData();
        }
        connectTimelineWithLiveWindow();
    }

    @Override
    public void initView(View view) {
        mLiveWindow = view.findViewById(R.id.liveWindow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallbackObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                // Reports active only while this fragment is visible and its host activity is the
                // one AppManager returns as current; a fragment with no activity gives false.
                return isVisible() && getActivity() != null && getActivity().equals(AppManager.getInstance().currentActivity());
            }

            @Override
            public void onStreamingEngineStateChanged(int state) {
                // Each callback is dropped when no listener is set.
                if (mPlayEventListener != null) {
                    mPlayEventListener.streamingEngineStateChanged(state);
                }
            }

            @Override
            public void onPlaybackTimelinePosition(NvsTimeline timeline, long stamp) {
                if (mPlayEventListener != null) {
                    mPlayEventListener.playbackTimelinePosition(timeline, stamp);
                }
            }

            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
                if (mPlayEventListener != null) {
                    mPlayEventListener.playStopped(timeline);
                }
            }

            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                if (mPlayEventListener != null) {
                    mPlayEventListener.playBackEOF(timeline);
                }
            }
        };
        // The observer is kept in a field so onDestroy can unregister the same instance.
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
        // Playback is stopped before the observer is removed; stopEngine does nothing if initData
        // never obtained a context.
        stopEngine();
        EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
    }

    /**
     * Needs a timeline from setTimeline; the range is handed to playBack unchanged.
     */
    public void playVideo(long startPos, long endPos) {
        mTimeline.playBack(mStreamingContext, startPos, endPos);
    }

    public void seekTimeline(long timeStamp, int seekShowMode) {
        mTimeline.seekTimeline(mStreamingContext, timeStamp, seekShowMode);
    }

    public void setFragmentEventListener(onFragmentEvent fragmentEvent) {
        mFragmentEvent = fragmentEvent;
    }

    /**
     * 设置窗口比率
     *
     * @param limitTop    上面干扰值
     * @param limitBottom 下面干扰值
     */
    public void setLiveWindowRatio(int limitTop, int limitBottom) {
        // Takes the ratio from the engine's current timeline, not from the one given to
        // setTimeline, and leaves the window untouched when there is none.
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null) {
            return;
        }
        setLiveWindowRatio(timeline.getMakeRatio(), limitTop, limitBottom);
    }

    /**
     * 设置窗口比率
     *
     * @param timelineRatio 拍摄比率
     * @param limitTop      上面干扰值
     * @param limitBottom   下面干扰值
     */
    private void setLiveWindowRatio(int timelineRatio, int limitTop, int limitBottom) {
        // Sizes the window for a ratio code. The usable height is the screen height minus
        // limitTop, limitBottom and the status bar. Code 1 and any unknown code give full width
        // with a height of width*9/16, so a width of 1080 gives 607 after truncation. Code 8 gives
        // a height of width*3/4. Code 2 gives a square whose side is the smaller of the width and
        // the usable height. Codes 4 and 16 fill the usable height, with a width of height*9/16
        // and height*3/4 respectively.
        ViewGroup.LayoutParams layoutParams = mLiveWindow.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight() - limitTop - limitBottom - statusBarHeight;
        if (timelineRatio == 1) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 9.0 / 16.0);
        } else if (timelineRatio == 2) {
            if (screenHeight < screenWidth) {
                layoutParams.width = screenHeight;
                layoutParams.height = screenHeight;
            } else {
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth;
            }
        } else if (timelineRatio == 4) {
            layoutParams.width = (int) (screenHeight * 9.0 / 16.0);
            layoutParams.height = screenHeight;
        } else if (timelineRatio == 16) {
            layoutParams.width = (int) (screenHeight * 3.0 / 4.0);
            layoutParams.height = screenHeight;
        } else if (timelineRatio == 8) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 3.0 / 4.0);
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 9.0 / 16.0);
        }
        mLiveWindow.setLayoutParams(layoutParams);
        // Aspect-fit keeps the content's proportions inside whatever box the branches above
        // produced.
        mLiveWindow.setFillMode(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT);
    }

    public void setPlayEventListener(PlayEventListener playEventListener) {
        mPlayEventListener = playEventListener;
    }

    public void setTimeline(MeicamTimeline timeline) {
        mTimeline = timeline;
    }

    public void stopEngine() {
        if (mStreamingContext != null) {
            mStreamingContext.stop();
        }
    }

    public interface onFragmentEvent {
        void onInitData();
    }

    /**
     * Every method has an empty default, so a subclass overrides only the events it needs.
     */
    public static abstract class PlayEventListener {
        public void streamingEngineStateChanged(int state) {
        }

        public void playbackTimelinePosition(NvsTimeline timeline, long stamp) {
        }

        public void playStopped(NvsTimeline timeline) {
        }

        public void playBackEOF(NvsTimeline timeline) {
        }
    }
}
