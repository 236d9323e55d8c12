/*
 * Draws a grey track and up to two icon handles over 0..mMaxProgress. The left progress is
 * measured from the start; the right progress is a distance from the end, so its handle sits at
 * xOf(max - right). A touch down picks the nearest shown handle, and each move clamps the handles
 * so they cannot cross unless the left one is alone. Each move reports both transformed values; up
 * or cancel reports the end value of the moved handle only. The text over a handle is rounded with
 * BigDecimal to mDecimals places, while the listener gets the raw float quotient.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veltatix.base.utils.SizeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A bar over 0..max with two handles: the left one's progress counts from the start, the right
 * one's from the end. A handle shows only once it has an icon. Values reported to the listener and
 * shown over the handles are the progress divided by the transform divisor.
 */
public class HorizontalSeekBar extends View {
    /**
     * One Paint serves the track and the text, and its colour is switched before each use.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMaxProgress = 100;
    private int mLeftProgress;
    private int mRightProgress;
    /** The left handle is the only one: it may go to the end. */
    private boolean mLeftAlone;
    /**
     * -1 means no left icon; getLastLeftIconId returns this id.
     */
    private int mLeftIconId = -1;
    private Drawable mLeftIcon;
    private Drawable mRightIcon;
    /**
     * Default sizes are converted with the system density when the view is created.
     */
    private int mIconWidth = SizeUtils.dp2px(23);
    private int mIconHeight = SizeUtils.dp2px(37);
    private int mIconLowPadding;
    /**
     * setTransformText keeps this at 1 or more, so transform and the BigDecimal division never
     * divide by zero.
     */
    private int mDivisor = 1;
    private int mDecimals;
    /**
     * Three states: null means no drag, true means the left handle is moving, false means the
     * right one.
     */
    private Boolean mMovingLeft;
    private onRangeListener mListener;

    public HorizontalSeekBar(Context context) {
        this(context, null);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(SizeUtils.dp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int maxProgress) {
        // Kept at 1 or more, so xOf and progressOf never divide by zero.
        mMaxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    /** Both handles back to their ends. */
    public void reset() {
        // Right progress 0 puts the right handle back at the end of the bar.
        mLeftProgress = 0;
        mRightProgress = 0;
        mLeftAlone = false;
        invalidate();
    }

    /** -1 hides the handle. */
    public void setLeftMoveIcon(int resId) {
        mLeftIconId = resId;
        // A -1 id clears the icon. That hides the left handle and also lets the right progress
        // reach the full maximum.
        mLeftIcon = resId == -1 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setRightMoveIcon(int resId) {
        mRightIcon = resId == -1 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public int getLastLeftIconId() {
        return mLeftIconId;
    }

    /** Icon size in dp. */
    public void setMoveIconSize(int width, int height) {
        mIconWidth = SizeUtils.dp2px(width);
        mIconHeight = SizeUtils.dp2px(height);
        invalidate();
    }

    /** Space in dp between the icons' foot and the bar. */
    public void setMoveIconLowPadding(int padding) {
        mIconLowPadding = SizeUtils.dp2px(padding);
        invalidate();
    }

    /**
     * @param alone the left handle is the only one and may reach the end
     */
    public void setLeftProgress(int progress, boolean alone) {
        mLeftAlone = alone;
        // Clamped to 0..leftLimit: with max 100, right progress 30 and a right icon, 90 becomes
        // 70. The limit uses the current right progress, so the order of setLeftProgress and
        // setRightProgress calls matters.
        mLeftProgress = Math.max(0, Math.min(progress, leftLimit()));
        invalidate();
    }

    public void setRightProgress(int progress) {
        // With a left icon, right progress may go up to max minus left progress: left 40 allows at
        // most 60. Without a left icon it may reach the full maximum.
        mRightProgress = Math.max(0, Math.min(progress, mMaxProgress - (mLeftIcon == null ? 0 : mLeftProgress)));
        invalidate();
    }

    public void setTransformText(int divisor, int decimals) {
        mDivisor = Math.max(1, divisor);
        mDecimals = decimals;
        invalidate();
    }

    public void setOnRangeListener(onRangeListener listener) {
        mListener = listener;
    }

    private int leftLimit() {
        // The left handle may reach the end when it is alone or when there is no right icon;
        // otherwise it stops where the right handle sits.
        return mLeftAlone || mRightIcon == null ? mMaxProgress : mMaxProgress - mRightProgress;
    }

    /**
     * Float division: progress 25 with divisor 10 reports 2.5.
     */
    private float transform(int progress) {
        return progress / (float) mDivisor;
    }

    private float xOf(int progress) {
        // Half an icon is kept at each end so handle centres stay inside the view. With width 300,
        // no padding and a 60 px icon, usable is 240, and progress 50 of 100 lands at 30 + 120 =
        // 150.
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - mIconWidth;
        return getPaddingLeft() + mIconWidth / 2f + usable * progress / mMaxProgress;
    }

    private int progressOf(float x) {
        // The inverse of xOf. The max(1) keeps a narrow or unmeasured view from dividing by zero,
        // and results outside 0..max are clamped by the setters.
        float usable = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - mIconWidth);
        return Math.round((x - getPaddingLeft() - mIconWidth / 2f) / usable * mMaxProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the icon, the gap below it, two text heights for the value and the track, plus
        // vertical padding; resolveSize lets the parent's spec cap or override it.
        int height = mIconHeight + mIconLowPadding + (int) (mPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits half a text size above the bottom padding, with the icons stacked above
        // it and their value text above them.
        float barY = getHeight() - getPaddingBottom() - mPaint.getTextSize() / 2;
        mPaint.setColor(Color.GRAY);
        // A 4 px high track runs from the centre of position 0 to the centre of the maximum.
        canvas.drawRect(xOf(0), barY - 2, xOf(mMaxProgress), barY + 2, mPaint);
        drawHandle(canvas, mLeftIcon, mLeftProgress, barY);
        drawHandle(canvas, mRightIcon, mMaxProgress - mRightProgress, barY);
    }

    private void drawHandle(Canvas canvas, Drawable icon, int position, float barY) {
        if (icon == null) {
            return;
        }
        int x = (int) xOf(position);
        int bottom = (int) barY - mIconLowPadding;
        icon.setBounds(x - mIconWidth / 2, bottom - mIconHeight, x + mIconWidth / 2, bottom);
        icon.draw(canvas);
        mPaint.setColor(Color.WHITE);
        // The icon is compared by identity to choose which progress to print.
        int value = icon == mLeftIcon ? mLeftProgress : mRightProgress;
        // HALF_UP rounding: 25 over 10 shows "3" with 0 decimals and "2.5" with 1; toPlainString
        // avoids exponent notation.
        canvas.drawText(new BigDecimal(value).divide(new BigDecimal(mDivisor), mDecimals, RoundingMode.HALF_UP).toPlainString(),
                x, bottom - mIconHeight - 4, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when no handle is near means the rest of this gesture is not
                // delivered to the view.
                mMovingLeft = pickHandle(event.getX());
                return mMovingLeft != null;
            case MotionEvent.ACTION_MOVE:
                if (mMovingLeft == null) {
                    return false;
                }
                if (mMovingLeft) {
                    // The left handle keeps its current alone flag while dragged.
                    setLeftProgress(progressOf(event.getX()), mLeftAlone);
                } else {
                    // x is turned into a distance from the end, to match how right progress is
                    // stored.
                    setRightProgress(mMaxProgress - progressOf(event.getX()));
                }
                if (mListener != null) {
                    // Both values are reported on every move, even when clamping left them
                    // unchanged.
                    mListener.onRange(transform(mLeftProgress), transform(mRightProgress));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMovingLeft != null && mListener != null) {
                    if (mMovingLeft) {
                        mListener.onLeftScrollEnd(transform(mLeftProgress));
                    } else {
                        mListener.onRightScrollEnd(transform(mRightProgress));
                    }
                }
                // Cleared so that a stray move without a new down is ignored.
                mMovingLeft = null;
                return true;
            default:
                return false;
        }
    }

    /** The shown handle nearest to x, null when none is within an icon's width. */
    private Boolean pickHandle(float x) {
        // A hidden handle gets Float.MAX_VALUE, so it is never picked.
        float left = mLeftIcon == null ? Float.MAX_VALUE : Math.abs(x - xOf(mLeftProgress));
        float right = mRightIcon == null ? Float.MAX_VALUE : Math.abs(x - xOf(mMaxProgress - mRightProgress));
        // A handle is picked only when its centre is within one icon width of the touch; ties go
        // to the left one, so overlapping handles move the left handle.
        if (Math.min(left, right) > mIconWidth) {
            return null;
        }
        return left <= right;
    }

    public interface onRangeListener {
        void onLeftScrollEnd(float leftValue);

        void onRightScrollEnd(float rightValue);

        void onRange(float leftValue, float rightValue);
    }
}
