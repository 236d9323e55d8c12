/*
 * Base class for receivers of EngineCallbackObservable callbacks. Every callback is a no-op to
 * override, and only isActive is abstract.
 */
package com.veltatix.engine.observer;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsTimeline;

/**
 * 用于观察引擎返回的回调
 */
public abstract class EngineCallbackObserver {

    // callback tag, specify the source of the callback to prevent chaos
    private String mCallbackFromTag;


    /**
     * Holds the tag the observable stamped just before the current or most recent dispatch, or
     * null before the first one.
     */
    public String getCallbackFromTag() {
        return mCallbackFromTag;
    }

    /**
     * EngineCallbackObservable calls this on each dispatch, overwriting any value an observer set
     * itself.
     */
    public void setCallbackFromTag(String tag) {
        this.mCallbackFromTag = tag;
    }

    public void onSeekingTimelinePosition(NvsTimeline observedTimeline, long timeStamp){}

    public void onFirstVideoFramePresented(NvsTimeline observedTimeline){}

    public void onPlaybackPreloadingCompletion(NvsTimeline observedTimeline){}

    public void onPlaybackStopped(NvsTimeline observedTimeline){}

    public void onPlaybackTimelinePosition(NvsTimeline observedTimeline, long timestamp){}

    public void onPlaybackEOF(NvsTimeline observedTimeline){}

    public void onStreamingEngineStateChanged(int state){}

    public void onCompileFinished(NvsTimeline observedTimeline){}

    public void onCompileFailed(NvsTimeline observedTimeline){}

    public void onCompileProgress(NvsTimeline observedTimeline, int progress){}

    public void onCompileCompleted(NvsTimeline observedTimeline, boolean successful){}

    public void onFinishAssetPackageInstallation(String assetPackageId, String assetPackageFilePath, int assetPackageType, int error){}

    public void onFinishAssetPackageUpgrading(String assetPackageId, String assetPackageFilePath, int assetPackageType, int error){}

    public void onImageGrabbedArrived(Bitmap image, long timeStamp){}

    /**
     * Checked inside each dispatch Runnable before every callback. Returning false skips the
     * callback but not the tag update.
     */
    public abstract boolean isActive();
}
