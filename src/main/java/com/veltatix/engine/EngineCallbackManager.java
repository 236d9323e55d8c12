/*
 * Relays the engine's callbacks to one shared list of observers. The single instance owns that
 * list. Callers register and unregister observers on it at any time. attach then installs adapters
 * on a streaming context, and every engine callback goes through those adapters to the list. Until
 * attach has run for a context, that context's events reach no observer.
 */
package com.veltatix.engine;

import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.engine.observer.EngineCallbackObservable;
import com.veltatix.engine.observer.EngineCallbackObserver;

/**
 * Takes the engine's playback, seeking, state, compile and package install callbacks and hands each one to the
 * registered observers (on the UI thread, active observers only).
 */
public class EngineCallbackManager {
    /**
     * Eagerly created singleton, so every caller of get() reaches the same observer list.
     */
    private static final EngineCallbackManager INSTANCE = new EngineCallbackManager();
    /**
     * The one observer list that every adapter installed by attach forwards into.
     */
    private final EngineCallbackObservable mObservable = new EngineCallbackObservable();

    private EngineCallbackManager() {
    }

    public static EngineCallbackManager get() {
        return INSTANCE;
    }

    public void registerCallbackObserver(EngineCallbackObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterCallbackObserver(EngineCallbackObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    /**
     * Sets this manager as the engine's callbacks.
     */
    void attach(NvsStreamingContext context) {
        // The adapters capture this local copy of the list; the lambdas and anonymous classes
        // below all forward into it.
        final EngineCallbackObservable observable = mObservable;
        context.setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
                observable.onPlaybackPreloadingCompletion(timeline);
            }

            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
                observable.onPlaybackStopped(timeline);
            }

            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                observable.onPlaybackEOF(timeline);
            }
        });
        // Position updates during playback and during seeking are forwarded as method references
        // straight to the matching observer methods.
        context.setPlaybackCallback2(observable::onPlaybackTimelinePosition);
        context.setSeekingCallback(observable::onSeekingTimelinePosition);
        context.setStreamingEngineCallback(new NvsStreamingContext.StreamingEngineCallback() {
            @Override
            public void onStreamingEngineStateChanged(int state) {
                observable.onStreamingEngineStateChanged(state);
            }

            @Override
            public void onFirstVideoFramePresented(NvsTimeline timeline) {
                observable.onFirstVideoFramePresented(timeline);
            }
        });
        context.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                observable.onCompileProgress(timeline, progress);
            }

            @Override
            public void onCompileFinished(NvsTimeline timeline) {
                observable.onCompileFinished(timeline);
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                observable.onCompileFailed(timeline);
            }
        });
        // The engine reports whether the compile was cancelled, and observers receive the inverse
        // as "successful". For example, isCanceled true arrives as successful false.
        context.setCompileCallback2((timeline, isCanceled) -> observable.onCompileCompleted(timeline, !isCanceled));
        // Package install and upgrade results come from the context's asset package manager and
        // are forwarded with their package id, file path, type and error code unchanged.
        context.getAssetPackageManager().setCallbackInterface(new NvsAssetPackageManager.AssetPackageManagerCallback() {
            @Override
            public void onFinishAssetPackageInstallation(String packageId, String filePath, int type, int error) {
                observable.onFinishAssetPackageInstallation(packageId, filePath, type, error);
            }

            @Override
            public void onFinishAssetPackageUpgrading(String packageId, String filePath, int type, int error) {
                observable.onFinishAssetPackageUpgrading(packageId, filePath, type, error);
            }
        });
    }
}
