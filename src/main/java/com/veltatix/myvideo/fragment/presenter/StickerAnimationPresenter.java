/*
 * Keeps one sticker clip and changes its animations only through StickerCommand.setAnimation, so
 * each change is recorded for undo. Picking an in or out animation clears the combined one, and
 * picking a combined one clears both in and out. The default duration is then capped by the
 * sticker's length and by the other animation already present. After each change, play previews
 * the affected stretch on the engine. Durations are milliseconds and clip points are microseconds,
 * converted with a factor of 1000.
 */
package com.veltatix.myvideo.fragment.presenter;

import android.text.TextUtils;

import com.veltatix.base.model.Presenter;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.StickerAnimation;
import com.veltatix.engine.command.StickerCommand;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.fragment.iview.StickerAnimationView;

/**
 * Applies in, out and combined animations to a sticker (each change recorded for undo) and
 * previews them on the current timeline. In and out animations go together; a combined one
 * replaces both. Durations are in milliseconds.
 */
public class StickerAnimationPresenter extends Presenter<StickerAnimationView> {
    /**
     * Values come from MeicamStickerClip; StickerAnimationStyleFragment indexes its asset types
     * with these values minus 1.
     */
    public static final int ANIMATION_TYPE_IN = MeicamStickerClip.ANIMATION_IN;
    public static final int ANIMATION_TYPE_OUT = MeicamStickerClip.ANIMATION_OUT;
    public static final int ANIMATION_TYPE_COMP = MeicamStickerClip.ANIMATION_COMP;
    /** A new in or out animation runs this long, at most half of the sticker. */
    private static final long DEFAULT_DURATION = 500;
    /**
     * While this is null, every public method returns without acting.
     */
    private MeicamStickerClip mStickerClip;

    public void setStickerClip(MeicamStickerClip stickerClip) {
        mStickerClip = stickerClip;
    }

    public StickerAnimation getAnimation(int type) {
        return mStickerClip == null ? null : mStickerClip.getAnimation(type);
    }

    /** The sticker's length in milliseconds. */
    public int getMaxProgress() {
        // In and out points are microseconds, e.g. 3000000 µs becomes 3000 ms.
        return mStickerClip == null ? 0 : (int) ((mStickerClip.getOutPoint() - mStickerClip.getInPoint()) / 1000);
    }

    /**
     * Applies the animation picked on a tab, or removes that tab's animation for an item without a
     * package; then previews it.
     */
    public void handleStickerAnimation(IBaseInfo info, int type) {
        if (mStickerClip == null) {
            return;
        }
        // A null item, or one with no package id, removes that type's animation and stops the
        // preview.
        if (info == null || TextUtils.isEmpty(info.getPackageId())) {
            StickerCommand.setAnimation(mStickerClip, type, null);
            stop(type);
            return;
        }
        long duration;
        // A combined animation replaces in and out and spans the whole sticker.
        if (type == ANIMATION_TYPE_COMP) {
            StickerCommand.setAnimation(mStickerClip, ANIMATION_TYPE_IN, null);
            StickerCommand.setAnimation(mStickerClip, ANIMATION_TYPE_OUT, null);
            duration = getMaxProgress();
        } else {
            StickerCommand.setAnimation(mStickerClip, ANIMATION_TYPE_COMP, null);
            StickerAnimation other = getAnimation(type == ANIMATION_TYPE_IN ? ANIMATION_TYPE_OUT : ANIMATION_TYPE_IN);
            // Room is what the opposite animation leaves. E.g. a 3000 ms sticker with a 2800 ms
            // out animation leaves 200, so an in animation gets min(500, 1500, 200) = 200. An 800
            // ms sticker with no other animation gets min(500, 400, 800) = 400.
            long room = getMaxProgress() - (other == null ? 0 : other.getDuration());
            duration = Math.min(Math.min(DEFAULT_DURATION, getMaxProgress() / 2), room);
        }
        StickerAnimation old = getAnimation(type);
        // Picking the same package again keeps the duration the user had set instead of resetting
        // it.
        if (old != null && info.getPackageId().equals(old.getPackageId())) {
            duration = old.getDuration();
        }
        StickerCommand.setAnimation(mStickerClip, type, new StickerAnimation(info.getPackageId(), duration));
        play(type);
    }

    /** Sets how long that type's animation runs, then previews it. */
    public void handleStickerAnimationDuration(long duration, int type) {
        StickerAnimation animation = getAnimation(type);
        if (animation == null) {
            return;
        }
        // Keeps the package and replaces only the duration, in milliseconds.
        StickerCommand.setAnimation(mStickerClip, type, new StickerAnimation(animation.getPackageId(), duration));
        play(type);
    }

    /**
     * Plays the part of the timeline where that animation runs: the sticker's start for in, its
     * end for out, all of it for combined.
     */
    public void play(int type) {
        StickerAnimation animation = getAnimation(type);
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (animation == null || timeline == null) {
            return;
        }
        // Milliseconds are converted to microseconds, e.g. in point 2000000 with a 500 ms in
        // animation plays 2000000 to 2500000.
        long start = mStickerClip.getInPoint();
        long end = mStickerClip.getOutPoint();
        if (type == ANIMATION_TYPE_IN) {
            end = start + animation.getDuration() * 1000;
        } else if (type == ANIMATION_TYPE_OUT) {
            start = end - animation.getDuration() * 1000;
        }
        timeline.playBack(EditorEngine.getInstance().getStreamingContext(), start, end);
    }

    /** Stops the preview. */
    public void stop(int type) {
        // Stops whatever the engine is playing, for any type.
        EditorEngine.getInstance().stop();
    }
}
