/*
 * Draws a vertical progress bar from values set through setters. Each setter stores its value and
 * invalidates, so onDraw repaints. The track runs from half a thumb height below the top to half a
 * thumb height above the bottom, so a thumb at either end stays inside the view. Progress maps
 * linearly onto the track, with 0 at the bottom.
 */
package com.veltatix.capturemodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veltatix.base.utils.SizeUtils;

/**
 * A vertical bar: a thin track, in the select colour below the thumb and the unselect colour
 * above it, with the thumb picture at the progress (0 at the bottom, the maximum at the top).
 */
public class VerticalSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mThumb;
    private int mSelectColor = 0xFFFFFFFF;
    private int mUnSelectColor = 0x80FFFFFF;
    private int mThumbWidth;
    private int mThumbHeight;
    private int mInnerProgressWidth;
    private int mMaxProgress = 100;
    private int mProgress;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults: a 20 dp square thumb and a 2 dp track.
        mThumbWidth = mThumbHeight = SizeUtils.dp2px(20);
        mInnerProgressWidth = SizeUtils.dp2px(2);
    }

    public void setThumb(int resId) {
        mThumb = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setSelectColor(int color) {
        mSelectColor = color;
        invalidate();
    }

    public void setUnSelectColor(int color) {
        mUnSelectColor = color;
        invalidate();
    }

    public void setThumbSizeDp(int width, int height) {
        mThumbWidth = SizeUtils.dp2px(width);
        mThumbHeight = SizeUtils.dp2px(height);
        invalidate();
    }

    public void setInnerProgressWidthDp(int width) {
        mInnerProgressWidth = SizeUtils.dp2px(width);
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * Kept within 0..max.
     */
    public void setProgress(int progress) {
        // For example, with max 100, 150 gives 100 and -5 gives 0.
        mProgress = Math.max(0, Math.min(mMaxProgress, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float top = mThumbHeight / 2f;
        float bottom = getHeight() - mThumbHeight / 2f;
        // With height 240 and thumb 40, top is 20 and bottom 220, so progress 25 of 100 gives 220
        // - 200 * 25 / 100 = 170. Math.max(1, ...) avoids a division by zero when the max is 0.
        float thumbY = bottom - (bottom - top) * mProgress / Math.max(1, mMaxProgress);
        mPaint.setStrokeWidth(mInnerProgressWidth);
        mPaint.setColor(mUnSelectColor);
        // The track is drawn above the thumb in the unselected colour and below it in the selected
        // colour.
        canvas.drawLine(centerX, top, centerX, thumbY, mPaint);
        mPaint.setColor(mSelectColor);
        canvas.drawLine(centerX, thumbY, centerX, bottom, mPaint);
        // Without a thumb picture, only the track is drawn.
        if (mThumb != null) {
            mThumb.setBounds((int) (centerX - mThumbWidth / 2f), (int) (thumbY - mThumbHeight / 2f),
                    (int) (centerX + mThumbWidth / 2f), (int) (thumbY + mThumbHeight / 2f));
            mThumb.draw(canvas);
        }
    }
}
