/*
 * Sends editing-engine callbacks for playback, seeking, compiling, asset packages and grabbed
 * images out to EngineCallbackObserver instances. Every method builds a Runnable for
 * ThreadUtils.runOnUiThread. Inside it, each registered observer is first stamped with this
 * observable's current callback tag. Then, only if isActive() returns true at that moment, the
 * observer receives the matching callback with the arguments unchanged. The tag is read when the
 * Runnable runs, not when the method is called, so a setCallbackFromTag made in between decides
 * which tag observers see.
 */
package com.veltatix.engine.observer;

import android.database.Observable;
import android.graphics.Bitmap;

import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.utils.ThreadUtils;

/**
 * 引擎回调可观察目标
 */
public class EngineCallbackObservable extends Observable<EngineCallbackObserver> {

    // callback tag, specify the source of the callback to prevent chaos
    private String mCallbackFromTag;

    /**
     * Returns whatever setCallbackFromTag last stored, or null until it is called.
     */
    public String getCallbackFromTag() {
        return mCallbackFromTag;
    }

    /**
     * The new tag reaches observers only on the next dispatch, because each Runnable copies it
     * into every observer just before invoking it.
     */
    public void setCallbackFromTag(String tag) {
        this.mCallbackFromTag = tag;
    }

    /**
     * The same timeline reference is passed to every active observer as is.
     */
    public void onFirstVideoFramePresented(final NvsTimeline timeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An index loop from the end lets an observer unregister itself during a callback
                // without skipping the rest; every callback below loops the same way.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    // The tag is stamped before the isActive check, so even skipped observers
                    // carry the latest tag. An active observer can call getCallbackFromTag inside
                    // its callback to learn the source.
                    observer.setCallbackFromTag(mCallbackFromTag);
                    // 只通知处于活跃状态的观察者
                    if (observer.isActive()) {
                        observer.onFirstVideoFramePresented(timeline);
                    }
                }
            }
        });
    }

    /**
     * isActive is asked again for every event. An observer that turns inactive between two
     * dispatches misses only the later ones, and nothing is queued for it.
     */
    public void onPlaybackPreloadingCompletion(final NvsTimeline timeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onPlaybackPreloadingCompletion(timeline);
                    }
                }
            }
        });
    }

    /**
     * Observers get only the timeline reference and no other detail.
     */
    public void onPlaybackStopped(final NvsTimeline timeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onPlaybackStopped(timeline);
                    }
                }
            }
        });
    }


    /**
     * Both arguments are captured by the Runnable, so each posted update keeps its own timestamp
     * even when many are sent in quick succession.
     */
    public void onPlaybackTimelinePosition(final NvsTimeline timeline, final long timestamp) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onPlaybackTimelinePosition(timeline, timestamp);
                    }
                }
            }
        });
    }

    /**
     * Active observers are told in reverse registration order, as in every method here, so an
     * observer registered later is told first.
     */
    public void onPlaybackEOF(final NvsTimeline timeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onPlaybackEOF(timeline);

                    }
                }
            }
        });
    }

    /**
     * The state int is passed through without any check. Unlike most methods here, no timeline
     * accompanies it.
     */
    public void onStreamingEngineStateChanged(final int state) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onStreamingEngineStateChanged(state);
                    }
                }
            }
        });
    }

    /**
     * onCompileFinished, onCompileFailed and onCompileCompleted are separate dispatches. This
     * class never calls one from another, so an observer sees each only when that method itself is
     * invoked.
     */
    public void onCompileFinished(final NvsTimeline timeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onCompileFinished(timeline);
                    }
                }
            }
        });
    }

    /**
     * This fires only onCompileFailed; it does not trigger onCompileCompleted.
     */
    public void onCompileFailed(final NvsTimeline timeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onCompileFailed(timeline);
                    }

                }
            }
        });
    }

    /**
     * The progress int is passed as received, with no clamping to any range.
     */
    public void onCompileProgress(final NvsTimeline timeline, final int progress) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onCompileProgress(timeline, progress);
                    }
                }
            }
        });
    }

    /**
     * The success flag arrives as compileSuc and is handed to the observer's successful parameter.
     */
    public void onCompileCompleted(final NvsTimeline timeline, final boolean compileSuc) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onCompileCompleted(timeline, compileSuc);
                    }
                }
            }
        });
    }

    /**
     * Like playback position, each seek timestamp is captured and delivered in its own Runnable.
     */
    public void onSeekingTimelinePosition(final NvsTimeline timeline, final long timeStamp) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onSeekingTimelinePosition(timeline, timeStamp);
                    }
                }
            }
        });

    }

    /**
     * The error code is not inspected, so active observers receive both successful and failed
     * installations and must check error themselves.
     */
    public void onFinishAssetPackageInstallation(final String assetPackageId, final String assetPackageFilePath, final int assetPackageType, final int error) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onFinishAssetPackageInstallation(assetPackageId, assetPackageFilePath, assetPackageType, error);
                    }
                }
            }
        });
    }

    /**
     * Upgrades are reported through their own observer method, with the same four arguments left
     * unaltered.
     */
    public void onFinishAssetPackageUpgrading(final String assetPackageId, final String assetPackageFilePath, final int assetPackageType, final int error) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onFinishAssetPackageUpgrading(assetPackageId, assetPackageFilePath, assetPackageType, error);
                    }
                }
            }
        });
    }

    /**
     * The same Bitmap instance goes to every active observer. If one observer recycles or mutates
     * it, the observers called after it see the change.
     */
    public void onImageGrabbedArrived(final Bitmap image, final long timeStamp) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onImageGrabbedArrived(image,timeStamp);
                    }
                }
            }
        });

    }
}
