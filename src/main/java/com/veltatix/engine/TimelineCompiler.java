/*
 * Exports the current timeline to an mp4 file and reports the progress and the end to one
 * listener. initTimeline must run before compileVideo. compileVideo registers a temporary observer
 * with EngineCallbackManager, and that observer filters the engine's compile callbacks by timeline
 * identity. A finish or a failure goes through report, and a cancel goes through onCompileCancel.
 * Both paths remove the observer with unregister, which defers the removal to the main looper.
 */
package com.veltatix.engine;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.logic.bean.SettingParameter;
import com.veltatix.logic.manager.PreferencesManager;

import java.io.File;

/**
 * Compiles the current timeline into a video in the gallery's camera folder (DCIM/Camera), at the
 * export resolution of the settings (720 or 1080), reporting to its listener.
 */
public class TimelineCompiler {
    /**
     * Set only by initTimeline; while it is null, compileVideo fails at once.
     */
    private MeicamTimeline mTimeline;
    private CompileListener mListener;
    /**
     * Output path of the latest compile; it is handed to onCompileEnd even on failure.
     */
    private String mOutPath;
    /**
     * Observer of the compile in progress; unregister clears it.
     */
    private EngineCallbackObserver mObserver;

    public interface CompileListener {
        /**
         * @return false while the listener can't take reports (they are then dropped)
         */
        boolean isActive();

        void onCompileStart();

        void onCompileProgress(int progress);

        void onCompileEnd(boolean success, String outPath);

        void onCompileCancel();
    }

    /**
     * Takes the engine's current timeline.
     */
    public void initTimeline() {
        mTimeline = EditorEngine.getInstance().getCurrentTimeline();
    }

    public void setCompileListener(CompileListener listener) {
        mListener = listener;
    }

    /**
     * Starts compiling the whole timeline; the end is reported once (success, failure or cancel).
     */
    public void compileVideo() {
        NvsStreamingContext context = EditorEngine.getInstance().getStreamingContext();
        // Without a context or a timeline, the listener gets onCompileEnd(false) without any
        // onCompileStart. The path it receives is whatever the last compile left, or null.
        if (context == null || mTimeline == null) {
            report(false);
            return;
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // A millisecond timestamp makes the file name unique for each export, so earlier exports
        // are not overwritten.
        mOutPath = new File(folder, "MyVideo_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // This engine object is captured so that callbacks for other timelines can be told apart
        // by reference.
        final NvsTimeline timeline = mTimeline.getObject();
        mObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                // While there is no listener, or the listener is inactive, this observer is
                // reported as inactive.
                return mListener != null && mListener.isActive();
            }

            @Override
            public void onCompileProgress(NvsTimeline observedTimeline, int progress) {
                // Only events for this compile's timeline are passed on; compiles of other
                // timelines are ignored.
                if (observedTimeline == timeline) {
                    mListener.onCompileProgress(progress);
                }
            }

            @Override
            public void onCompileFinished(NvsTimeline observedTimeline) {
                if (observedTimeline == timeline) {
                    report(true);
                }
            }

            @Override
            public void onCompileFailed(NvsTimeline observedTimeline) {
                if (observedTimeline == timeline) {
                    report(false);
                }
            }

            @Override
            public void onCompileCompleted(NvsTimeline observedTimeline, boolean successful) {
                // not successful here: cancelled (stopped) before the end
                if (observedTimeline == timeline && !successful) {
                    unregister();
                    mListener.onCompileCancel();
                }
            }
        };
        // The observer is registered before the compile starts so that no early callback is lost.
        EngineCallbackManager.get().registerCallbackObserver(mObserver);
        if (mListener != null) {
            mListener.onCompileStart();
        }
        // The range runs from 0 to the timeline's duration. If the engine refuses to start, the
        // failure is reported right away, and the observer registered above is removed again.
        if (!context.compileTimeline(timeline, 0, mTimeline.getDuration(), mOutPath, resolutionGrade(), 1, 0)) {
            report(false);
        }
    }

    /**
     * After the observers' current round: the engine's callbacks go through its observer list.
     */
    private void unregister() {
        // Clearing the field first means a second call, for example a failure followed by a
        // completion, posts no second removal.
        final EngineCallbackObserver observer = mObserver;
        mObserver = null;
        if (observer != null) {
            // The removal is posted to the main looper, so it runs only after the current dispatch
            // round has finished.
            new Handler(Looper.getMainLooper()).post(() -> EngineCallbackManager.get().unregisterCallbackObserver(observer));
        }
    }

    /**
     * The observer is unregistered before the listener hears of the end.
     */
    private void report(boolean success) {
        unregister();
        if (mListener != null) {
            mListener.onCompileEnd(success, mOutPath);
        }
    }

    /**
     * 720 when the settings say so (they keep the grade), else 1080.
     */
    private static int resolutionGrade() {
        // The settings are parsed from the stored JSON. If parsing yields null, or the setting
        // holds any other value, the grade is 1080.
        SettingParameter settings = GsonUtils.fromJson(PreferencesManager.get().getSettingParams(), SettingParameter.class);
        return settings != null && settings.getCompileResolution() == NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_720
                ? NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_720 : NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_1080;
    }
}
