/*
 * Wraps one caption clip. Getters read the clip directly, and every setter goes through set, which
 * passes the change to CaptionCommand.setParam so it is recorded for undo. Slider integers are
 * scaled here before they are stored. setCaptionLocal derives a new translation from the
 * timeline's resolution and the caption's text bounding box. updateCaptionClip swaps the clip, and
 * a null clip turns every edit into a no-op.
 */
package com.veltatix.myvideo.fragment.presenter;

import android.graphics.RectF;

import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.model.Presenter;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.command.CaptionCommand;
import com.veltatix.myvideo.fragment.iview.CaptionStyleView;

/**
 * Reads and edits the style of one caption clip; each edit is recorded for undo. Without a clip,
 * reads give defaults and edits do nothing.
 */
public class CaptionStylePresenter extends Presenter<CaptionStyleView> {
    /**
     * Position codes for setCaptionLocal; bottom (5) has no constant because it is the else
     * branch, which any other value also reaches.
     */
    private static final int LEFT = 0;
    private static final int H_CENTER = 1;
    private static final int RIGHT = 2;
    private static final int TOP = 3;
    private static final int V_CENTER = 4;
    private MeicamCaptionClip mCaptionClip;

    public CaptionStylePresenter(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
    }

    /**
     * The one null check shared by all setters.
     */
    private void set(int paramType, Object value) {
        if (mCaptionClip != null) {
            CaptionCommand.setParam(mCaptionClip, paramType, value);
        }
    }

    public float getCaptionWordSpace() {
        return mCaptionClip == null ? 0 : mCaptionClip.getLetterSpacing();
    }

    public void setCaptionWordSpace(float wordSpace) {
        set(CaptionCommand.PARAM_LETTER_SPACING, wordSpace);
    }

    public float getCaptionLineSpace() {
        return mCaptionClip == null ? 0 : mCaptionClip.getLineSpacing();
    }

    public void setCaptionLineSpace(float lineSpace) {
        set(CaptionCommand.PARAM_LINE_SPACING, lineSpace);
    }

    public boolean hasCaptionOutlineColor() {
        return mCaptionClip != null && mCaptionClip.isDrawOutline();
    }

    /** null without an outline. */
    public String getCaptionOutlineColor() {
        return hasCaptionOutlineColor() ? mCaptionClip.getOutlineColor() : null;
    }

    /** Shows the outline in that colour; a first outline is fully opaque. */
    public void setCaptionOutLineColor(String color) {
        if (mCaptionClip == null) {
            return;
        }
        // Only when the outline is being switched on is its opacity forced to 1; an outline that
        // is already shown keeps its opacity.
        if (!mCaptionClip.isDrawOutline()) {
            set(CaptionCommand.PARAM_OUTLINE_OPACITY, 1f);
            set(CaptionCommand.PARAM_DRAW_OUTLINE, true);
        }
        set(CaptionCommand.PARAM_OUTLINE_COLOR, color);
    }

    /** 0..1 */
    public float getCaptionOutLineOpacity() {
        // Returns the 0..1 value the setter stores, so slider value 40 reads back as 0.4 and must
        // be multiplied by 100 for the slider.
        return mCaptionClip == null ? 0 : mCaptionClip.getOutlineOpacity();
    }

    /** @param opacity as the slider shows it, 0..100 */
    public void setCaptionOutLineOpacity(int opacity) {
        set(CaptionCommand.PARAM_OUTLINE_OPACITY, opacity / 100f);
    }

    /**
     * Slider value 25 is stored as 2.5, so this value must be multiplied by 10 for the slider.
     */
    public float getCaptionOutLineWidth() {
        return mCaptionClip == null ? 0 : mCaptionClip.getOutlineWidth();
    }

    /** @param width as the slider shows it, tenths */
    public void setCaptionOutLineWidth(int width) {
        set(CaptionCommand.PARAM_OUTLINE_WIDTH, width / 10f);
    }

    public void clearCaptionOutLine() {
        set(CaptionCommand.PARAM_DRAW_OUTLINE, false);
    }

    /**
     * Moves the caption to an edge or the centre of the picture on one axis, keeping the other.
     *
     * @param position 0 left, 1 horizontal centre, 2 right, 3 top, 4 vertical centre, 5 bottom
     * @param atTime   the key frame's time; captions here have no key frames
     */
    public void setCaptionLocal(int position, long atTime) {
        // The timeline is needed for the picture size; without a timeline or a clip nothing moves.
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (mCaptionClip == null || timeline == null) {
            return;
        }
        NvsVideoResolution resolution = timeline.getVideoResolution();
        // The arithmetic treats the picture as centred on 0 with y growing upward: left edge at
        // -halfWidth, top edge at +halfHeight.
        float halfWidth = resolution.imageWidth / 2f;
        float halfHeight = resolution.imageHeight / 2f;
        RectF box = mCaptionClip.getTextBoundingRect();
        float[] translation = mCaptionClip.getTranslation();
        if (position == LEFT) {
            // E.g. a 1280-wide picture with box.left = -100 gives -640 - (-100) = -540.
            translation[0] = -halfWidth - box.left;
        } else if (position == H_CENTER) {
            translation[0] = -box.centerX();
        } else if (position == RIGHT) {
            translation[0] = halfWidth - box.right;
        } else if (position == TOP) {
            translation[1] = halfHeight - box.top;
        } else if (position == V_CENTER) {
            translation[1] = -box.centerY();
        } else {
            translation[1] = -halfHeight - box.bottom;
        }
        set(CaptionCommand.PARAM_TRANSLATION, translation);
    }
}
