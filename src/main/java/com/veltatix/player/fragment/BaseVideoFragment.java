/*
 * Hosts a live preview window bound to the shared EditorController timeline and toggles playback
 * from taps on that window or on an optional play button. initView connects the window to the
 * controller and sizes it to the timeline's aspect ratio, waiting for the parent layout to be
 * measured if needed; subclasses react through onLiveWindowSizeChanged. An engine callback
 * observer registered in onCreate and removed in onDestroy keeps the button's visibility in step
 * with the engine. It also forwards events to a VideoFragmentListenerWithClick, which may claim
 * clicks before the default play/stop toggle runs.
 */
package com.veltatix.player.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.engine.interf.VideoFragmentListenerWithClick;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.player.R;

public abstract class BaseVideoFragment extends BaseFragment {
    public RelativeLayout mPlayerLayout;
    public NvsLiveWindowExt mNvsLiveWindow;
    private ImageView mFragmentBaseButton;
    /**
     * Argument key read in initData; the button is shown or hidden only when this argument was
     * true.
     */
    public static final String SHOW_BUTTON = "showButton";
    /**
     * Stays false unless the SHOW_BUTTON argument is present and true, so by default
     * changePlayButtonState does nothing.
     */
    private boolean mIsShowButton = false;
    private EngineCallbackObserver mCallbackObserver;
    public VideoFragmentListenerWithClick mVideoFragmentListener;

    @Override
    public int bindLayout() {
        return R.layout.player_base_fragment_video;
    }

    @Override
    public void initView(View view) {
        mPlayerLayout = view.findViewById(R.id.fragment_base_parent);
        mNvsLiveWindow = view.findViewById(R.id.fragment_base_live_window);
        mNvsLiveWindow.setBackgroundColor(0.133f, 0.133f, 0.133f);
        mFragmentBaseButton = view.findViewById(R.id.fragment_base_button);
        mNvsLiveWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener returning true from clickLiveWindowByOthers consumes the tap, so the
                // default toggle below is skipped.
                if (mVideoFragmentListener != null && mVideoFragmentListener.clickLiveWindowByOthers()) {
                    return;
                }
                // Default toggle: starts playback through playNow when idle, otherwise stops the
                // engine.
                if (!EditorController.getInstance().isPlaying()) {
                    EditorController.getInstance().playNow();
                } else {
                    EditorController.getInstance().stop();
                }
            }
        });
        // The window is connected before setLiveWindowRatio, which seeks the timeline once sizing
        // is done.
        EditorController.getInstance().connectTimelineWithLiveWindow(mNvsLiveWindow);
        setLiveWindowRatio();
        mFragmentBaseButton = view.findViewById(R.id.fragment_base_button);
        mFragmentBaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the window tap, but asked through clickPlayButtonByOthers.
                if (mVideoFragmentListener != null && mVideoFragmentListener.clickPlayButtonByOthers()) {
                    return;
                }
                if (!EditorController.getInstance().isPlaying()) {
                    EditorController.getInstance().playNow();
                } else {
                    EditorController.getInstance().stop();
                }
            }
        });
    }

    /**
     * 点击播放
     */
    public void clickPlayButton() {
        // Goes through performClick so the same listener check and toggle run as for a real tap;
        // does nothing before initView has found the button.
        if (mFragmentBaseButton != null) {
            mFragmentBaseButton.performClick();
        }
    }

    public void connectTimelineWithLiveWindow() {
        EditorController.getInstance().connectTimelineWithLiveWindow(mNvsLiveWindow);
        // Seeks right after connecting, as the sizing path also does.
        EditorController.getInstance().seekTimeline();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean gives false when the key is absent.
            mIsShowButton = bundle.getBoolean(SHOW_BUTTON);
        }
        if (mVideoFragmentListener != null) {
            // How the timeline is connected is left to the listener; without one, only initView's
            // connection applies.
            mVideoFragmentListener.connectTimelineWithLiveWindow();
        }
        // Starts hidden; it reappears only when mIsShowButton is true and playback stops, reaches
        // EOF or the engine reports a non-playing state.
        changePlayButtonState(false);
    }


    @Override
    public void onLazyLoad() {

    }

    private void setLiveWindowRatio() {
        MeicamTimeline timeline = EditorController.getInstance().getNvsTimeline();
        if (timeline == null) {
            LogUtils.e("timeline is null!");
            return;
        }
        final NvsVideoResolution videoResolution = timeline.getVideoResolution();
        if (videoResolution == null) {
            return;
        }
        // Only when both sides are zero is the parent treated as unmeasured; the posted runnable
        // runs later on the UI thread, after the queued layout pass.
        if (mPlayerLayout.getWidth() == 0 && mPlayerLayout.getHeight() == 0) {
            // 布局尚未测量，等布局完成后再设置
            mPlayerLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Sizes, seeks and then notifies the subclass, in the same order as the
                    // measured branch below.
                    setLiveWindowRatio(videoResolution);
                    EditorController.getInstance().seekTimeline();
                    onLiveWindowSizeChanged();
                }
            });
        } else {
            setLiveWindowRatio(videoResolution);
            EditorController.getInstance().seekTimeline();
            onLiveWindowSizeChanged();
        }
    }

    /**
     * Shrinks one side of the window to the video's aspect ratio inside the parent; the other side
     * keeps its existing layout value. E.g. parent 1080x1920 and video 1920x1080: ratio 1.78 >
     * 0.56, so height becomes 1080/1.78 = 607. For a 720x1280 video in a 1080x1080 parent, 0.5625
     * < 1, so width becomes 0.5625*1080 = 607.
     */
    public void setLiveWindowRatio(NvsVideoResolution videoResolution) {
        ViewGroup.LayoutParams layoutParams = mNvsLiveWindow.getLayoutParams();
        int layoutWidth = mPlayerLayout.getWidth();
        int layoutHeight = mPlayerLayout.getHeight();
        float ratioWidth = layoutWidth * 1.0f;
        float ratioHeight = layoutHeight * 1.0f;
        float ratio = videoResolution.imageWidth * 1.0f / videoResolution.imageHeight;
        if (ratio > ratioWidth / ratioHeight) {
            layoutParams.height = (int) (ratioWidth / ratio);
        } else {
            layoutParams.width = (int) (ratio * ratioHeight);
        }
        mNvsLiveWindow.setLayoutParams(layoutParams);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // End of playback and stop show the button; an engine state change shows it whenever the
        // controller is not playing. Each event is passed on to the listener when one is set.
        mCallbackObserver = new EngineCallbackObserver() {
            @Override
            public void onPlaybackEOF(NvsTimeline nvsTimeline) {
                changePlayButtonState(true);
                if (mVideoFragmentListener != null) {
                    mVideoFragmentListener.playBackEOF(nvsTimeline);
                }
            }

            @Override
            public void onPlaybackStopped(NvsTimeline nvsTimeline) {
                changePlayButtonState(true);
                if (mVideoFragmentListener != null) {
                    mVideoFragmentListener.playStopped(nvsTimeline);
                }
            }

            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

            }

            @Override
            public void onStreamingEngineStateChanged(int state) {
                boolean playing = EditorController.getInstance().isPlaying();
                changePlayButtonState(!playing);
                if (mVideoFragmentListener != null) {
                    mVideoFragmentListener.streamingEngineStateChanged(state);
                }
            }

            @Override
            public void onPlaybackTimelinePosition(NvsTimeline timeline, long stamp) {
                if (mVideoFragmentListener != null) {
                    mVideoFragmentListener.playbackTimelinePosition(timeline, stamp);

                }
            }

            @Override
            public void onSeekingTimelinePosition(NvsTimeline timeline, long stamp) {
                if (mVideoFragmentListener != null) {
                    mVideoFragmentListener.onSeekingTimelinePosition(timeline, stamp);
                }
            }

            @Override
            public boolean isActive() {
                Activity topActivity = AppManager.getInstance().currentActivity();
                // Reports the observer as active only while this fragment is visible and its
                // activity is the one AppManager returns as current.
                return isVisible() && getActivity() != null && getActivity().equals(topActivity);
            }
        };
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver);
    }

    public abstract void onLiveWindowSizeChanged();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed fragment stops receiving engine
        // events.
        EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is halted on every pause of the fragment.
        EditorController.getInstance().stop();
    }

    /**
     * 控制开始和暂停按钮的组件状态
     *
     * @param state true 表示可见 false不可见
     */
    public void changePlayButtonState(boolean state) {
        // Needs both the showButton argument and a found button; otherwise the button keeps
        // whatever visibility its layout gives it.
        if (mIsShowButton && mFragmentBaseButton != null) {
            mFragmentBaseButton.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Every use of the listener checks for null, so it can be set before or after the view exists.
     */
    public void setVideoFragmentListener(VideoFragmentListenerWithClick listener) {
        mVideoFragmentListener = listener;
    }
}
