package com.meicam.sdk;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Stand-in for the engine SDK's NvsTimelineCaption: a caption of a timeline with its text, spacing,
 * outline and translation. Its text box is measured as if each character were a square of the font
 * size; spacings are percentages of the font size.
 */
public class NvsTimelineCaption extends NvsObject {
    private final String text;
    private final long inPoint;
    private final long outPoint;
    private final float fontSize = 40;
    private float letterSpacing;
    private float lineSpacing;
    private boolean drawOutline;
    private NvsColor outlineColor = new NvsColor(1, 1, 1, 1);
    private float outlineWidth = 1;
    private PointF translation = new PointF();

    NvsTimelineCaption(String text, long inPoint, long outPoint) {
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setDrawOutline(boolean drawOutline) {
        this.drawOutline = drawOutline;
    }

    public boolean getDrawOutline() {
        return drawOutline;
    }

    public void setOutlineColor(NvsColor outlineColor) {
        this.outlineColor = outlineColor;
    }

    public NvsColor getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setCaptionTranslation(PointF translation) {
        this.translation = new PointF(translation.x, translation.y);
    }

    public PointF getCaptionTranslation() {
        return new PointF(translation.x, translation.y);
    }

    /**
     * The text box before translation, in timeline coordinates: centred on the origin, y up, so
     * top is the box's highest y and bottom its lowest.
     */
    public RectF getTextBoundingRect() {
        String[] lines = text.split("\n", -1);
        int columns = 0;
        for (String line : lines) {
            columns = Math.max(columns, line.length());
        }
        float width = columns * fontSize + Math.max(0, columns - 1) * fontSize * letterSpacing / 100;
        float height = lines.length * fontSize + (lines.length - 1) * fontSize * lineSpacing / 100;
        return new RectF(-width / 2, height / 2, width / 2, -height / 2);
    }
}
