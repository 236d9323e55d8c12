/*
 * A camera-preview overlay that turns touches into tap-to-focus, exposure drags and two-finger
 * pinch events for an OnSeekBarChangedListener. onTouchEvent sends one-finger events to
 * oneFingerTouch and two-finger events to twoFingerTouch, and ignores events with more pointers. A
 * tap inside mTouchRectF moves the focus layout under the finger, animates it and reports the
 * focus box. A later drag, while that layout is visible, maps vertical distance to seek bar
 * progress and reports a change from -1 to 1. changeInnerSize must set the touch rectangle before
 * taps can count as inside it.
 */
package com.veltatix.capturemodule.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.capturemodule.R;

/**
 * 实景拍摄UI中曝光滑动条
 **/

public class ExposureSeekBarView extends LinearLayout {
    private static final boolean IS_TEST = false;

    /**
     * 两个手指触摸
     */
    private static final int TWO_FINGER = 2;
    /**
     * 一个手指触摸
     */
    private static final int ONE_FINGER = 1;
    /**
     * 放在箭头有移动时的修正系数
     */
    private static final float FACTOR = 1.5f;
    /**
     * There are two bars, one on each side of the focus box; mIsLeft, set on each tap, picks which
     * one is shown and driven.
     */
    private VerticalSeekBar mExposeSeekBar;
    private VerticalSeekBar mExposeSeekBarLeft;
    /**
     * A two-second fade from opaque to transparent; fillAfter keeps the layout faded after it
     * ends.
     */
    private AlphaAnimation mFocusAnimation;
    private View mExposureLayout;
    private View mTestView;
    private ImageView mImageAutoFocusRect;
    private View mImageExposureIcon;
    private View mImageExposureIconLeft;
    /**
     * Divisor that turns drag and pinch distances in pixels into fractions of the screen height.
     */
    private int mScreenHeight;
    private boolean mIsLeft;
    private int mMaxProgress;
    private int mSlop;

    private PointF mLastScalePointF;
    /**
     * Whether the current one-finger press started inside mTouchRectF; only such presses can
     * become a focus tap.
     */
    private boolean mTouchInner;
    /**
     * Set once a gesture has had two pointers, so that the final single-pointer ACTION_UP still
     * reports onTwoFingerUp.
     */
    private boolean mIsTwoFingerEvent = false;

    /**
     * Hit area in this view's coordinates, filled by changeInnerSize; it starts as an all-zero
     * rectangle.
     */
    private RectF mTouchRectF;
    private double mTwoFingerStartLength;
    private float touchDownX;
    private float touchDownY;
    private OnSeekBarChangedListener mOnSeekBarChangedListener;
    private float targetX;
    private float targetY;
    private boolean mTouchAble = true;

    public ExposureSeekBarView(Context context) {
        this(context, null);
    }

    public ExposureSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExposureSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScreenHeight = ScreenUtils.getScreenHeight();
        mLastScalePointF = new PointF();
        mTouchRectF = new RectF();
        initData();
        initView();
    }


    /**
     * The exposure icon is shown on the side the next drag would use, and both bars are hidden
     * until a drag starts.
     */
    private void hideSeekBar() {
        if (mIsLeft) {
            mImageExposureIconLeft.setVisibility(VISIBLE);
            mImageExposureIcon.setVisibility(INVISIBLE);
        } else {
            mImageExposureIcon.setVisibility(VISIBLE);
            mImageExposureIconLeft.setVisibility(INVISIBLE);

        }
        mExposeSeekBar.setVisibility(INVISIBLE);
        mExposeSeekBarLeft.setVisibility(INVISIBLE);
    }

    private void initData() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        mSlop = viewConfiguration.getScaledTouchSlop();
        // The fade is started when the tap animation ends, and cleared again when a drag begins or
        // touch is disabled.
        mFocusAnimation = new AlphaAnimation(1, 0);
        mFocusAnimation.setDuration(2000);
        mFocusAnimation.setFillAfter(true);


    }


    private void initSeekBar(Context context, VerticalSeekBar seekBar) {
        seekBar.setThumb(R.mipmap.capture_exposure_bar);
        seekBar.setSelectColor(context.getResources().getColor(R.color.white));
        seekBar.setUnSelectColor(context.getResources().getColor(R.color.white));
        seekBar.setThumbSizeDp(30, 30);
        seekBar.setInnerProgressWidthDp(3);
        seekBar.setMaxProgress(100);
        // Progress is set only from oneFingerTouch in this class.
        seekBar.setEnabled(false);
    }

    private void initView() {
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_exposure_seek_bar_layout, this);
        mExposureLayout = view.findViewById(R.id.ll_exposure);
        mImageAutoFocusRect = view.findViewById(R.id.iv_focus);
        mImageExposureIcon = view.findViewById(R.id.iv_focus_exposure);
        mImageExposureIconLeft = view.findViewById(R.id.iv_focus_exposure_left);
        mExposeSeekBar = view.findViewById(R.id.sb_exposure_bar);
        mExposeSeekBarLeft = view.findViewById(R.id.sb_exposure_bar_left);
        mTestView = view.findViewById(R.id.testView);
        initSeekBar(context, mExposeSeekBar);
        initSeekBar(context, mExposeSeekBarLeft);
        // Read back from the bar so the drag mapping uses its range (100) and its midpoint (50).
        mMaxProgress = mExposeSeekBar.getMaxProgress();
    }

    private void oneFingerTouch(MotionEvent event) {

        // When the last finger of a two-finger gesture lifts, the event arrives with one pointer
        // and is routed here; the UP still goes on to the tap check below.
        if (mIsTwoFingerEvent) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsTwoFingerEvent = false;
                if (mOnSeekBarChangedListener != null) {
                    mOnSeekBarChangedListener.onTwoFingerUp();
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            mTouchInner = isTouchInner(event.getX(), event.getY());

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Positive when the finger moved up, because screen y grows downward.
            float deltaY = touchDownY - event.getY();
            //防止手抖
            if (Math.abs(touchDownX - event.getX()) > mSlop || Math.abs(deltaY) > mSlop) {
                // A drag only adjusts exposure after a tap has shown the focus layout.
                if (mExposureLayout.getVisibility() == VISIBLE) {
                    // Stops the fade so the focus box stays visible while the user drags.
                    mExposureLayout.clearAnimation();
                    float progress;
                    int defProgress = mMaxProgress / 2;
                    // Worked example with max 100 on a 2000px screen: a 400px upward drag gives
                    // 400*100*1.5/2000 = 30, plus the midpoint 50 gives 80. The clamp holds the
                    // result in 0..100, and about 667px of travel reaches an end.
                    progress = deltaY * mMaxProgress * FACTOR;
                    progress = progress / mScreenHeight;
                    progress += defProgress;
                    if (progress > mMaxProgress) {
                        progress = mMaxProgress;
                    }
                    if (progress < 0) {
                        progress = 0;
                    }
                    if (mIsLeft) {
                        mExposeSeekBarLeft.setProgress((int) progress);
                    } else {
                        mExposeSeekBar.setProgress((int) progress);
                    }
                    showSeekBar();
                    if (mOnSeekBarChangedListener != null) {
                        // Reports progress relative to the midpoint: 80 gives (80-50)/50 = 0.6, 0
                        // gives -1 and 100 gives 1.
                        mOnSeekBarChangedListener.onSeekBarChanged(((progress - defProgress) / defProgress));
                    }
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap needs both axes within slop and a press that started inside the touch
            // rectangle; anything else is treated as another gesture.
            if (Math.abs(touchDownX - event.getX()) <= mSlop && Math.abs(touchDownY - event.getY()) <= mSlop && mTouchInner) {
                moveByTouchEvent(event);
                if (mOnSeekBarChangedListener != null) {
                    mOnSeekBarChangedListener.onTouchDown(getExposureRect());
                }
            } else {
                //防止用户触摸缩放等其他手势时隐藏自动对焦框
                mExposureLayout.setVisibility(INVISIBLE);
            }
        }
    }

    private void showSeekBar() {
        // Only the bar on the current side is shown, and both icons are hidden while it is
        // visible.
        if (mIsLeft) {
            mExposeSeekBarLeft.setVisibility(VISIBLE);
        } else {
            mExposeSeekBar.setVisibility(VISIBLE);
        }
        mImageExposureIcon.setVisibility(INVISIBLE);
        mImageExposureIconLeft.setVisibility(INVISIBLE);
    }

    private void twoFingerTouch(MotionEvent event) {
        // The action is masked because ACTION_POINTER_DOWN carries the pointer index in its upper
        // bits.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            mLastScalePointF.set(targetX, targetY);
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            // The starting finger spread is the baseline; each later move is measured against it,
            // not against the previous move.
            mTwoFingerStartLength = Math.sqrt(x * x + y * y);
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            double twoFingerEndLength = Math.sqrt(x * x + y * y);
            if (mOnSeekBarChangedListener != null) {
                // Example on a 2000px screen: a spread growing from 300px to 500px reports 0.1,
                // while pinching in gives negative values.
                mOnSeekBarChangedListener.onTwoFingerMoved((float) ((twoFingerEndLength - mTwoFingerStartLength) / mScreenHeight));
            }
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            if (mOnSeekBarChangedListener != null) {
                mOnSeekBarChangedListener.onTwoFingerUp();
            }
        }
    }

    /**
     * Centres a width-by-height box in the parent; for example, a 1080x1440 box in a 1080x2000
     * parent gives left 0, right 1080, top 280, bottom 1720. The returned object is the same
     * instance used for hit testing.
     */
    public RectF changeInnerSize(int width, int height, int parentWidth, int parentHeight) {
        mTouchRectF.left = (parentWidth - width) / 2f;
        mTouchRectF.right = mTouchRectF.left + width;
        mTouchRectF.top = (parentHeight - height) / 2f;
        mTouchRectF.bottom = mTouchRectF.top + height;
        return mTouchRectF;
    }

    public RectF getExposureRect() {
        // A new rectangle is returned on each call, so callers may keep or change it freely.
        RectF rectF = new RectF();
        rectF.set(mImageAutoFocusRect.getX(), mImageAutoFocusRect.getY(), mImageAutoFocusRect.getX()
                + mImageAutoFocusRect.getWidth(), mImageAutoFocusRect.getY() + mImageAutoFocusRect.getHeight());
        // the focus box sits in the moved exposure layout: report it in this view's coordinates
        rectF.offset(mExposureLayout.getX(), mExposureLayout.getY());
        return rectF;
    }

    public RectF getTouchRectF() {
        // This is the field itself, so changing it changes what isTouchInner accepts.
        return mTouchRectF;
    }

    public boolean isTouchInner(float x, float y) {
        // All four edges count as inside.
        return x >= mTouchRectF.left && x <= mTouchRectF.right && y >= mTouchRectF.top && y <= mTouchRectF.bottom;
    }

    public void moveByTouchEvent(MotionEvent event) {
        float x;
        float y;
        float exposureWidth = mExposureLayout.getWidth();
        float exposureHeight = mExposureLayout.getHeight();
        float halfWidth = exposureWidth / 2;
        float halfHeight = exposureHeight / 2;
        // Subtracting half the layout size centres the focus layout on the touch point.
        x = (event.getX() - halfWidth);
        y = event.getY() - halfHeight;
        // The bar flips to the left when the layout's right edge would pass the touch rectangle's
        // right edge. For example, with right 1080 and layout width 200, a tap at x 1000 gives
        // 1000+100 > 1080, so mIsLeft is true.
        mIsLeft = event.getX() + halfWidth > mTouchRectF.left + mTouchRectF.width();
        mExposureLayout.setVisibility(VISIBLE);
        mExposureLayout.setX(x);
        mExposureLayout.setY(y);
        hideSeekBar();

        // Over 200 ms the layout shrinks from full size to 0.8 while fading in; when it ends, the
        // two-second fade-out starts.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mExposureLayout, "scaleX", 1f, 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mExposureLayout, "scaleY", 1f, 0.8f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mExposureLayout, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(scaleX, scaleY, alpha);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mExposureLayout.startAnimation(mFocusAnimation);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchAble) {
            // When touch is disabled, default View handling takes over and none of the gesture
            // logic runs.
            return super.onTouchEvent(event);
        }
        int pointerCount = event.getPointerCount();
        //如果触摸点超过两个点，忽略手势
        if (pointerCount > 2) {
            // Returning false with three or more pointers leaves the event unconsumed.
            return false;
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && pointerCount == 1) {
            // A fresh first-finger press starts a new gesture, clearing any earlier two-finger
            // flag.
            mIsTwoFingerEvent = false;
        }
        targetX = event.getX();
        targetY = event.getY();
        if (pointerCount == TWO_FINGER) {
            mIsTwoFingerEvent = true;
            twoFingerTouch(event);
        } else {
            oneFingerTouch(event);
        }
        // Every handled event is consumed so this view keeps receiving the rest of the gesture.
        return true;
    }


    public void setOnSeekBarChangedListener(OnSeekBarChangedListener onSeekBarChangedListener) {
        mOnSeekBarChangedListener = onSeekBarChangedListener;
    }

    public void setTouchAble(boolean touchAble) {
        mTouchAble = touchAble;
        // Disabling touch also stops the fade and hides any focus box on screen.
        if (!touchAble) {
            if (mExposureLayout != null) {
                mExposureLayout.clearAnimation();
                mExposureLayout.setVisibility(INVISIBLE);
            }
        }
    }

    public interface OnSeekBarChangedListener {
        /**
         * 亮度值改变时调用，改变百分比
         *
         * @param percent 亮度改变百分比
         */
        void onSeekBarChanged(float percent);

        /**
         * 触摸按下
         *
         * @param focusRectF 对焦框区域
         */
        void onTouchDown(RectF focusRectF);

        /**
         * 双指触摸滑动
         *
         * @param percent 双指改变百分比
         */
        void onTwoFingerMoved(float percent);

        /**
         * 双指触摸抬起
         */
        void onTwoFingerUp();
    }
}
