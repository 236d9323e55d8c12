package com.veltatix.myvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veltatix.base.utils.SizeUtils;

/**
 * Trims a track: the bar (cut layout width, after the start padding) stands for its whole length
 * (max duration); a left and a right handle mark the in and out points, kept at least the minimum
 * duration apart. Dragging a handle reports its value, the lift reports both; with centre moving
 * on, dragging between the handles moves both. An indicator marks the play position.
 */
public class CutMusicView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHandleWidth = SizeUtils.dp2px(12);
    private OnSeekBarChanged mListener;
    private long mMaxDuration;
    private long mMinDuration;
    private long mInPoint;
    private long mOutPoint;
    private long mIndicator;
    private boolean mCanTouchCenterMove = true;
    private int mCutLayoutWidth;
    /** What the finger holds: 0 nothing, 1 the left handle, 2 the right, 3 the range. */
    private int mTouched;
    private float mLastX;

    public interface OnSeekBarChanged {
        void onCenterTouched(long inPoint, long outPoint);

        void onLeftValueChange(long leftValue);

        void onRightValueChange(long rightValue);

        void onUpTouched(boolean isStart, long inPoint, long outPoint);
    }

    public CutMusicView(Context context) {
        this(context, null);
    }

    public CutMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangedListener(OnSeekBarChanged listener) {
        mListener = listener;
    }

    public void setMaxDuration(long maxDuration) {
        mMaxDuration = maxDuration;
    }

    public void setMinDuration(long minDuration) {
        mMinDuration = minDuration;
    }

    public void setCanTouchCenterMove(boolean canTouchCenterMove) {
        mCanTouchCenterMove = canTouchCenterMove;
    }

    public void setInPoint(long inPoint) {
        mInPoint = inPoint;
        invalidate();
    }

    public void setOutPoint(long outPoint) {
        mOutPoint = outPoint;
        invalidate();
    }

    public void setIndicator(long indicator) {
        mIndicator = indicator;
        invalidate();
    }

    public void setCutLayoutWidth(int width) {
        mCutLayoutWidth = width;
    }

    /**
     * Draws again at the current width and values.
     */
    public void reLayout() {
        requestLayout();
        invalidate();
    }

    private float toX(long time) {
        return getPaddingStart() + (mMaxDuration <= 0 ? 0 : mCutLayoutWidth * (float) time / mMaxDuration);
    }

    private long toTime(float dx) {
        return mCutLayoutWidth <= 0 ? 0 : (long) (dx / mCutLayoutWidth * mMaxDuration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.abs(x - toX(mInPoint)) <= mHandleWidth) {
                    mTouched = 1;
                } else if (Math.abs(x - toX(mOutPoint)) <= mHandleWidth) {
                    mTouched = 2;
                } else if (mCanTouchCenterMove && x > toX(mInPoint) && x < toX(mOutPoint)) {
                    mTouched = 3;
                } else {
                    mTouched = 0;
                }
                mLastX = x;
                return mTouched != 0;
            case MotionEvent.ACTION_MOVE:
                long delta = toTime(x - mLastX);
                mLastX = x;
                if (mTouched == 1) {
                    mInPoint = Math.max(0, Math.min(mOutPoint - mMinDuration, mInPoint + delta));
                    if (mListener != null) {
                        mListener.onLeftValueChange(mInPoint);
                    }
                } else if (mTouched == 2) {
                    mOutPoint = Math.min(mMaxDuration, Math.max(mInPoint + mMinDuration, mOutPoint + delta));
                    if (mListener != null) {
                        mListener.onRightValueChange(mOutPoint);
                    }
                } else if (mTouched == 3) {
                    delta = Math.max(-mInPoint, Math.min(mMaxDuration - mOutPoint, delta));
                    mInPoint += delta;
                    mOutPoint += delta;
                    if (mListener != null) {
                        mListener.onCenterTouched(mInPoint, mOutPoint);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouched != 0 && mListener != null) {
                    mListener.onUpTouched(mTouched != 2, mInPoint, mOutPoint);
                }
                mTouched = 0;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        mPaint.setColor(0xFF5A5A5A);
        canvas.drawRect(toX(0), top, toX(mMaxDuration), bottom, mPaint);
        mPaint.setColor(0xFF3A6FD8);
        canvas.drawRect(toX(mInPoint), top, toX(mOutPoint), bottom, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawRect(toX(mInPoint) - mHandleWidth / 2f, top, toX(mInPoint) + mHandleWidth / 2f, bottom, mPaint);
        canvas.drawRect(toX(mOutPoint) - mHandleWidth / 2f, top, toX(mOutPoint) + mHandleWidth / 2f, bottom, mPaint);
        mPaint.setColor(0xFFFFD54F);
        canvas.drawRect(toX(mIndicator) - 2, top, toX(mIndicator) + 2, bottom, mPaint);
    }
}
