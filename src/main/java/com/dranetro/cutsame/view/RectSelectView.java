package com.dranetro.cutsame.view;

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

import com.dranetro.cutsame.R;
import com.veltatix.base.utils.SizeUtils;

/**
 * Dims the whole view, cuts a frame of aspect ratio mRectRatio out of the dim layer and outlines
 * it. It turns touches into listener callbacks: one finger gives drag, tap and release, and two
 * fingers give scale and rotate.
 */
public class RectSelectView extends View {
  private static final int ONE_FINGER = 1;
  private static final int TWO_FINGER = 2;
  private Paint mPaint;
  private int mInnerPadding;
  /**
   * The frame's edges sit this far inside the computed area, so the stroke, which is twice this
   * wide, stays within it.
   */
  private int mHalfStrokeWidth;
  /**
   * Width divided by height of the frame.
   */
  private float mRectRatio = 0.5f;
  private long lastEventTime;
  private Rect mRect = new Rect();
  private int mSlop;
  private float lastEventX;
  private float lastEventY;
  /**
   * Set once a second finger is down. While it is set, oneFingerTouch ignores the remaining
   * single-pointer events until an ACTION_UP or a new one-finger ACTION_DOWN clears it.
   */
  private boolean mIsTwoFingerEvent;
  /**
   * Pointer distance at the previous two-finger event, so each reported scale is relative to the
   * last step.
   */
  private double mTwoFingerStartLength;
  private PointF mTwoFingerOldPoint = new PointF();
  private EventListener mEventListener;

  public RectSelectView(Context context) {
    this(context, null);
  }

  public RectSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mHalfStrokeWidth = SizeUtils.dp2px(1);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RectSelectView);
    mInnerPadding = (int) ta.getDimension(R.styleable.RectSelectView_innerPadding, SizeUtils.dp2px(29));
    ta.recycle();
    mPaint = new Paint();
    mPaint.setColor(Color.WHITE);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setAntiAlias(true);
    mPaint.setStrokeWidth(mHalfStrokeWidth * 2);

    mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  private void drawRect(Canvas canvas) {
    // The offscreen layer makes CLEAR erase only the dim fill drawn here, instead of whatever lies
    // beneath the view.
    int save = canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), mPaint);
    canvas.drawColor(getContext().getResources().getColor(R.color.color_b3ffffff));
    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    // The frame is recomputed on every draw, so size and ratio changes take effect on the next
    // frame.
    initRect(mRectRatio);
    canvas.drawRect(mRect, mPaint);
    // The shared paint's xfermode must be dropped before the outline is drawn, or the outline
    // would clear pixels too.
    mPaint.setXfermode(null);
    mPaint.setColor(Color.WHITE);
    mPaint.setStyle(Paint.Style.STROKE);
    canvas.drawRect(mRect, mPaint);
    canvas.restoreToCount(save);
  }

  /**
   * Example: width 700, height 600, padding 50, half stroke 3 and factor 0.5 give a content width
   * of 594. Since 594/600 ≥ 0.5, the else branch runs: top 3, bottom 597, frame width 300, left
   * (594−300)/2+3+50 = 200, right 494.
   */
  private void initRect(float factor) {
    int contentRectWidth = (int) (getWidth() - mInnerPadding * 2 - mHalfStrokeWidth * 2);
    int height = getHeight();
    // If the content area is narrower than the ratio, the frame spans the full content width and
    // is centred vertically at height width/factor.
    if ((1.0f * contentRectWidth / height) < factor) {
      mRect.left = mInnerPadding + mHalfStrokeWidth;
      mRect.right = mRect.left + contentRectWidth;
      int contentRectHeight = (int) (contentRectWidth / factor);
      mRect.top = (int) ((height - contentRectHeight) / 2f + mHalfStrokeWidth);
      mRect.bottom = mRect.top + contentRectHeight - 2 * mHalfStrokeWidth;
    } else {
      mRect.top = mHalfStrokeWidth;
      mRect.bottom = height - mHalfStrokeWidth;
      int contentRectHeight = (int) (height * factor);
      mRect.left = (int) ((contentRectWidth - contentRectHeight) / 2f + mHalfStrokeWidth) + mInnerPadding;
      mRect.right = mRect.left + contentRectHeight - 2 * mHalfStrokeWidth;
    }
  }

  private boolean oneFingerTouch(MotionEvent event) {
    if (mIsTwoFingerEvent) {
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
      case MotionEvent.ACTION_MOVE:
        if (mEventListener != null) {
          // Deltas are taken from the previous event, not the down point, so the listener receives
          // incremental moves.
          mEventListener.onActionMove(x - lastEventX, y - lastEventY);
        }
        lastEventX = x;
        lastEventY = y;
        break;
      case MotionEvent.ACTION_UP:
        // This compares the lift point with the last recorded position, which is the down point if
        // no move arrived. Inside the slop and within the tap timeout counts as a click; anything
        // else is a plain release.
        if (Math.abs(x - lastEventX) >= mSlop || Math.abs(y - lastEventY) >= mSlop) {
          if (mEventListener != null) {
            mEventListener.onActionUp();
          }
        } else {
          if (System.currentTimeMillis() - lastEventTime < ViewConfiguration.getTapTimeout()) {
            if (mEventListener != null) {
              mEventListener.onClick();
            }
          } else {
            if (mEventListener != null) {
              mEventListener.onActionUp();
            }
          }
        }
        lastEventX = 0;
        lastEventY = 0;
        break;
      default:
        break;
    }
    return true;
  }

  private boolean twoFingerTouch(MotionEvent event) {
    // A second finger's arrival sets the baseline distance and vector between pointers 0 and 1.
    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
      float x = event.getX(0) - event.getX(1);//双指x
      float y = event.getY(0) - event.getY(1);//双指y
      mTwoFingerStartLength = Math.sqrt(y * y + x * x);
      mTwoFingerOldPoint.set(x, y);
    } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
      float x = event.getX(0) - event.getX(1);//双指x
      float y = event.getY(0) - event.getY(1);//双指y
      double length = Math.sqrt(y * y + x * x);
      // atan2 takes (x, y) here, so angles are measured from the y axis. Both angles use the same
      // convention: vector (0,100) gives 0° and (100,0) gives 90°, a rotation of 90.
      float oldangle = (float) Math.toDegrees(Math.atan2(mTwoFingerOldPoint.x, mTwoFingerOldPoint.y));
      float newangle = (float) Math.toDegrees(Math.atan2(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)));

      // This is the ratio to the previous step, e.g. a distance of 200 after 100 gives 2.0.
      float scale = (float) (length / mTwoFingerStartLength);
      float rotation = newangle - oldangle;
      // Across the plus or minus 180 line the difference wraps: take the short way round
      if (rotation > 180) {
        rotation -= 360;
      } else if (rotation < -180) {
        rotation += 360;
      }
      if (mEventListener != null) {
        mEventListener.onScaleAndRotate(scale, rotation);
      }
      mTwoFingerStartLength = length;
      mTwoFingerOldPoint.set(x, y);
    } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
      if (mEventListener != null) {
        mEventListener.onActionUp();
      }
    }
    return true;
  }

  public RectF getRect() {
    RectF rect = new RectF();
    // This returns the outer edge of the stroke, pulled in half a pixel: left 200 with half stroke
    // 3 gives 197.5.
    rect.left = mRect.left - mHalfStrokeWidth + 0.5f;
    rect.right = mRect.right + mHalfStrokeWidth - 0.5f;
    rect.top = mRect.top - mHalfStrokeWidth + 0.5f;
    rect.bottom = mRect.bottom + mHalfStrokeWidth - 0.5f;
    return rect;
  }

  public float[] getRectSize() {
    float[] rectSize = new float[2];
    // This is the outer size including the stroke: an inner span of 294 plus 6 gives 300.
    rectSize[0] = (mRect.right - mRect.left) + 2.0f * mHalfStrokeWidth;
    rectSize[1] = (mRect.bottom - mRect.top) + 2.0f * mHalfStrokeWidth;
    return rectSize;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawRect(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int pointerCount = event.getPointerCount();
    // Three or more pointers are left unhandled.
    if (pointerCount > TWO_FINGER) {
      return false;
    }
    // A fresh one-finger down clears the two-finger flag, even if the earlier gesture's ACTION_UP
    // never reached oneFingerTouch.
    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && pointerCount == ONE_FINGER) {
      mIsTwoFingerEvent = false;
    }
    if (pointerCount == TWO_FINGER) {
      mIsTwoFingerEvent = true;
      return twoFingerTouch(event);
    } else {
      return oneFingerTouch(event);
    }
  }

  public void setEventListener(EventListener eventListener) {
    mEventListener = eventListener;
  }

  public void setRatio(float ratio) {
    // Invalidation makes onDraw recompute the frame with the new ratio.
    mRectRatio = ratio;
    invalidate();
  }

  public interface EventListener {
    public void onClick();

    public void onActionMove(float deltaX, float deltaY);

    public void onActionDown();

    public void onActionUp();

    public void onScaleAndRotate(float scale, float rotate);
  }
}
