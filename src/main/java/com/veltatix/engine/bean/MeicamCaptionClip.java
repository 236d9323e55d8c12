/*
 * Wraps an engine caption and passes every style and translation change straight through to it.
 * Only the in and out points are copied, once, into the base fields when the wrapper is built. The
 * outline colour and its opacity share one engine colour value, and each setter keeps the other
 * part.
 */
package com.veltatix.engine.bean;

import android.graphics.PointF;
import android.graphics.RectF;

import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsTimelineCaption;
import com.veltatix.engine.util.ColorUtil;

/**
 * A caption of the timeline: its spacing, outline (shown or not, colour, width, opacity) and
 * translation, kept on the engine's caption.
 */
public class MeicamCaptionClip extends ClipInfo<NvsTimelineCaption> {

    /**
     * The range is copied once; later changes to the engine caption do not update it.
     */
    public MeicamCaptionClip(NvsTimelineCaption caption) {
        super(caption);
        setInPoint(caption.getInPoint());
        setOutPoint(caption.getOutPoint());
    }

    public float getLetterSpacing() {
        return getObject().getLetterSpacing();
    }

    public void setLetterSpacing(float letterSpacing) {
        getObject().setLetterSpacing(letterSpacing);
    }

    public float getLineSpacing() {
        return getObject().getLineSpacing();
    }

    public void setLineSpacing(float lineSpacing) {
        getObject().setLineSpacing(lineSpacing);
    }

    public boolean isDrawOutline() {
        return getObject().getDrawOutline();
    }

    public void setDrawOutline(boolean drawOutline) {
        getObject().setDrawOutline(drawOutline);
    }

    /** The outline colour as "#FFRRGGBB": its opacity is kept apart. */
    public String getOutlineColor() {
        NvsColor color = getObject().getOutlineColor();
        // Alpha is forced to 1 so that the string carries only the colour.
        return ColorUtil.nvsColorToHexString(new NvsColor(color.r, color.g, color.b, 1));
    }

    /** Keeps the opacity. */
    public void setOutlineColor(String color) {
        NvsColor rgb = ColorUtil.colorStringToNvsColor(color);
        // The current opacity is read before the new colour is applied, so a colour change does
        // not reset it.
        rgb.a = getOutlineOpacity();
        getObject().setOutlineColor(rgb);
    }

    /** 0..1 */
    public float getOutlineOpacity() {
        return getObject().getOutlineColor().a;
    }

    public void setOutlineOpacity(float opacity) {
        NvsColor color = getObject().getOutlineColor();
        // Keeps the current colour and replaces only its alpha.
        getObject().setOutlineColor(new NvsColor(color.r, color.g, color.b, opacity));
    }

    public float getOutlineWidth() {
        return getObject().getOutlineWidth();
    }

    public void setOutlineWidth(float width) {
        getObject().setOutlineWidth(width);
    }

    /** {x, y} in timeline coordinates, y up, from the centre. */
    public float[] getTranslation() {
        PointF translation = getObject().getCaptionTranslation();
        return new float[]{translation.x, translation.y};
    }

    public void setTranslation(float[] translation) {
        // Takes x from index 0 and y from index 1, so the array needs at least two values.
        getObject().setCaptionTranslation(new PointF(translation[0], translation[1]));
    }

    /** The text box before translation; y up, top above bottom. */
    public RectF getTextBoundingRect() {
        return getObject().getTextBoundingRect();
    }
}
