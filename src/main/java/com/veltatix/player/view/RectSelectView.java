/*
 * Covers the view with a translucent white layer and cuts a clear, white-outlined rectangle of a
 * given width-to-height ratio out of it. The rectangle is fitted inside a horizontal inner padding
 * and centered. The rectangle is recomputed on every draw from the current size and ratio, so
 * getRect and getRectSize report the last drawn rectangle. One-finger touches become down,
 * move-delta, click and up callbacks. Two fingers give per-step scale and rotation to the
 * EventListener.
 */
package com.veltatix.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.veltatix.base.utils.SizeUtils;
import com.veltatix.player.R;

/**
 * Description: 输出比例选择框
 */
public class RectSelectView extends View {
    private static final int ONE_FINGER = 1;
    private static final int TWO_FINGER = 2;
    /**
     * One paint is reused for the clear fill and the outline, and drawRect restores the settings
     * it changed before drawing the outline.
     */
    private Paint mPaint;
    /**
     * 中间透明矩形四边距离剪切的间隔
     */
    private int mInnerPadding;
    /**
     * 笔触宽度的一半
     */
    private int mHalfStrokeWidth;

    /**
     * 中间透明矩形的宽高比
     */
    private float mRectRatio = 0.5f;
    /**
     * Inner edge of the outline, set by initRect during each draw; it is inset from the visible
     * border by half the stroke width.
     */
    private Rect mRect = new Rect();
    private EventListener mEventListener;
    private float lastEventX;
    private float lastEventY;
    private int mSlop;
    private long lastEventTime;
    private boolean mIsTwoFingerEvent;
    private double mTwoFingerStartLength;
    private PointF mTwoFingerOldPoint = new PointF();

    public RectSelectView(Context context) {
        this(context, null);
    }

    public RectSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2 dp wide; the half width is kept separately to inset the rectangle so its
        // outline stays inside the computed area.
        mHalfStrokeWidth = SizeUtils.dp2px(1);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectSelectView);
        mInnerPadding = (int) typedArray.getDimension(R.styleable.RectSelectView_innerPadding, SizeUtils.dp2px(29));
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mHalfStrokeWidth * 2);

        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRect(canvas);
    }

    private void drawRect(Canvas canvas) {
        // Drawing into a separate layer makes CLEAR erase only the overlay color, not whatever
        // lies beneath this view.
        int savedLayer = canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), mPaint);
        canvas.drawColor(getContext().getResources().getColor(R.color.color_b3ffffff));

        // FILL_AND_STROKE with CLEAR erases the interior plus the half-stroke band, so the outline
        // drawn next sits on a clear edge.
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        initRect(mRectRatio);
        canvas.drawRect(mRect, mPaint);

        mPaint.setXfermode(null);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mRect, mPaint);

        canvas.restoreToCount(savedLayer);
    }

    /**
     * 初始化裁切矩形的区域
     *
     * @param ratio
     */
    private void initRect(float ratio) {
        int width = (int) (getWidth() - 2.f * mInnerPadding - 2 * mHalfStrokeWidth);
        int height = getHeight();
        // A ratio wider than the free area fits the rectangle to the width and centers it
        // vertically; otherwise it takes the full height and is centered horizontally. Example:
        // width 1080, padding 87 and half stroke 3 leave 900. With height 600 and ratio 2, which
        // is above 1.5, the rectangle spans 90 to 990 by 78 to 522.
        if (ratio > 1f * width / height) {
            mRect.left = mInnerPadding + mHalfStrokeWidth;
            mRect.right = mRect.left + width;

            int innerHeight = (int) (width / ratio);
            mRect.top = (int) ((height - innerHeight) / 2.f + mHalfStrokeWidth);
            mRect.bottom = mRect.top + innerHeight - mHalfStrokeWidth * 2;
        } else {
            mRect.top = mHalfStrokeWidth;
            mRect.bottom = getHeight() - mHalfStrokeWidth;

            // Example: same sizes, ratio 0.5. innerWidth is 300, left is 300 + 3 + 87 = 390, right
            // is 684, and top and bottom are 3 and 597.
            int innerWidth = (int) (height * ratio);
            mRect.left = (int) ((width - innerWidth) / 2f + mHalfStrokeWidth) + mInnerPadding;
            mRect.right = mRect.left + innerWidth - mHalfStrokeWidth * 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount > TWO_FINGER) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN && pointerCount == ONE_FINGER) {
            //重置第二次点击的状态
            mIsTwoFingerEvent = false;
        }
        if (pointerCount == TWO_FINGER) {
            mIsTwoFingerEvent = true;
            return twoFingerTouch(event);
        } else {
            return oneFingerTouch(event);
        }
    }

    private boolean oneFingerTouch(MotionEvent event) {
        // After a two-finger gesture the remaining finger is ignored until it lifts.
        if (mIsTwoFingerEvent) {
            //第一只手放下后就不再执行双指事件
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsTwoFingerEvent = false;
            }
            return false;
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastEventTime = System.currentTimeMillis();
                lastEventX = x;
                lastEventY = y;
                if (mEventListener != null) {
                    mEventListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                // lastEventX and lastEventY move with every ACTION_MOVE, so the slop check
                // compares the lift point with the last move point. The timeout, though, counts
                // from the original press.
                if (Math.abs(x - lastEventX) < mSlop && Math.abs(y - lastEventY) < mSlop) {
                    if (System.currentTimeMillis() - lastEventTime < ViewConfiguration.getTapTimeout()) {
                        if (mEventListener != null) {
                            mEventListener.onClick();
                        }
                    } else {
                        if (mEventListener != null) {
                            mEventListener.onActionUp();
                        }
                    }
                } else {
                    if (mEventListener != null) {
                        mEventListener.onActionUp();
                    }
                }
                lastEventX = 0;
                lastEventY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEventListener != null) {
                    // Deltas are measured from the previous event, so the listener gets per-step
                    // movement to add up itself.
                    mEventListener.onActionMove(x - lastEventX, y - lastEventY);
                }
                lastEventX = x;
                lastEventY = y;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean twoFingerTouch(MotionEvent event) {
        // The second finger landing sets the baseline vector and length for the first move's scale
        // and angle step.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            //第二次手指按下
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            mTwoFingerStartLength = Math.sqrt(x * x + y * y);
            mTwoFingerOldPoint.set(x, y);
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            double length = Math.sqrt(x * x + y * y);
            //上一次的角度
            float oldAngle = (float) (Math.toDegrees(Math.atan2(mTwoFingerOldPoint.x, mTwoFingerOldPoint.y)));
            //当前角度
            float newAngle = (float) (Math.toDegrees(Math.atan2(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))));
            // Per-step ratio, because the baseline length is replaced after each move.
            float scaleRatio = (float) (length / mTwoFingerStartLength);
            float rotationAngle = (newAngle - oldAngle);//顺时针为正，逆时针为负数
            // Across the plus or minus 180 line the difference wraps: take the short way round
            if (rotationAngle > 180) {
                rotationAngle -= 360;
            } else if (rotationAngle < -180) {
                rotationAngle += 360;
            }
            if (mEventListener != null) {
                mEventListener.onScaleAndRotate(scaleRatio, rotationAngle);
            }
            mTwoFingerStartLength = length;
            mTwoFingerOldPoint.set(x, y);
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {

            // Lifting either of two fingers ends the gesture with onActionUp; the finger left down
            // is then ignored by oneFingerTouch.
            if (mEventListener != null) {
                mEventListener.onActionUp();
            }
        }
        return true;
    }

    /**
     * Widens the stored rectangle by half the stroke back to the outline's outer edge, then pulls
     * each side in by 0.5 px. Example: left 90 with half stroke 3 gives 87.5.
     */
    public RectF getRect() {
        RectF rectFloat = new RectF();
        rectFloat.left = mRect.left - mHalfStrokeWidth + 0.5f;
        rectFloat.right = mRect.right + mHalfStrokeWidth - 0.5f;
        rectFloat.top = mRect.top - mHalfStrokeWidth + 0.5f;
        rectFloat.bottom = mRect.bottom + mHalfStrokeWidth - 0.5f;
        return rectFloat;
    }

    /**
     * Outer size including the full stroke. Example: left 90 and right 990 with half stroke 3 give
     * a width of 906.
     */
    public float[] getRectSize() {
        float[] rectSize = new float[2];
        rectSize[0] = mRect.right - mRect.left + mHalfStrokeWidth * 2;
        rectSize[1] = mRect.bottom - mRect.top + mHalfStrokeWidth * 2;
        return rectSize;
    }

    /**
     * Width-to-height ratio of the clear rectangle; it takes effect on the next draw.
     */
    public void setRatio(float ratio) {
        mRectRatio = ratio;
        invalidate();
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public interface EventListener {
        void onActionDown();

        void onActionUp();

        void onActionMove(float deltaX, float deltaY);

        void onClick();

        void onScaleAndRotate(float scale, float rotation);
    }
}
