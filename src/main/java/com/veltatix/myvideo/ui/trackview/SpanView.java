/*
 * Renders one clip on an editing track as a horizontal strip whose width comes from the clip's
 * duration, with a draggable handle at each end, a duration label, and speed, face and mute
 * badges. Touches on either handle become pixel deltas that pass through edge auto-move, a snap to
 * the screen centre, and per-direction drag limits before reaching OnHandleChangeListener. After
 * each accepted move, the width, limits and duration label are rebuilt from the clip. setParams
 * and scale change the pixels-per-duration factor that all duration-based lengths use. Scrolling
 * can be switched off everywhere except forceScrollTo.
 */
package com.veltatix.myvideo.ui.trackview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.ITrackClip;
import com.veltatix.myvideo.ui.bean.SpeedInfo;

/**
 * Description:
 * 此view中的所有和宽度相关的参数都是基于时间的长度
 * 实际view的width = 此view中的参数的长度 + MARGIN + SCREEN_WIDTH/2
 * MARGIN用来存放两边的handle
 */
public class SpanView extends LinearLayout {
    private final String TAG = "SpanView";
    private ITrackClip mTrackClip;
    /**
     * Space in pixels reserved at the start for the left handle; setMargin replaces 0 with the
     * handle width.
     */
    private int mMargin;
    private int mHandleWidth;
    /**
     * Pixels per duration unit; durationToLength multiplies by it.
     */
    private double mScaleFactor;
    private int mScreenWidth;
    /**
     * How far, in pixels, the finger may drift after a snap to the screen centre before the handle
     * moves again.
     */
    private final float TRANSLATE_ADSORB_DISTANCE = 30f;
    /**
     * Sum of the finger deltas swallowed since the last snap; reset on ACTION_DOWN and on each new
     * snap.
     */
    private float mAdsorbAccumulateX;
    /**
     * True while the dragged handle's inner edge is within 30 pixels of the screen centre; a snap
     * fires only on entering that range.
     */
    private boolean mHadInXAdsorbRange;
    /**
     * Direction of the last applied move; moveRunnable keeps stepping only while the drag
     * direction still matches it.
     */
    public boolean mLastIsToLeft;
    private TextView mTvDuration;
    private LinearLayout mLlSpeedContainer;
    private View mFaceIcon;
    private View mVolumeIcon;
    private TextView mTvSpeedNum;
    private View mStartEmptyView;
    private View mEndEmptyView;

    /**
     * Remaining drag room in pixels for each handle and direction; for example, mMaxLeftToRight is
     * how far the left handle may still move right.
     */
    private int mMaxLeftToRight = 0;
    private int mMaxLeftToLeft = 0;
    private int mMaxRightToLeft = 0;
    private int mMaxRightToRight = 0;

    private OnHandleChangeListener mOnHandleChangeListener;
    private Vibrator mVibrator;

    /**
     * When false, scrollBy and scrollTo do nothing; forceScrollTo still scrolls.
     */
    private boolean mScrollEnable = true;

    public SpanView(Context context) {
        this(context, null);
    }

    public SpanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Set while moveRunnable is scheduled, so further touch events in the edge zone don't post it
     * again.
     */
    private boolean mCanAutoMove = false;
    private long mMinDuration = 100000L;//最小限制长度

    /**
     * Width and drag limits keep their old values here until update, setTrackClip or scale
     * recomputes them.
     */
    public void setParams(int margin, double scaleFactor, long minDuration) {
        mMargin = margin;
        mScaleFactor = scaleFactor;
        mMinDuration = minDuration;
        setMargin(mMargin);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_span_view, this);
        //缩放因子	屏幕宽度/10/1000000 = 缩放因子
        mScreenWidth = ScreenUtils.getScreenWidth();
        // On a 1080-pixel screen this gives 0.000108, so a duration of 1,000,000 is 108 pixels
        // wide.
        mScaleFactor = (mScreenWidth / 10.0) / 1E06;
        ImageView handleLeft = findViewById(R.id.iv_left_hand);
        ImageView handleRight = findViewById(R.id.iv_right_hand);
        mStartEmptyView = findViewById(R.id.v_start_empty);
        mEndEmptyView = findViewById(R.id.v_end_empty);
        mTvDuration = findViewById(R.id.tv_duration);
        mLlSpeedContainer = findViewById(R.id.ll_speed_container);
        mFaceIcon = findViewById(R.id.iv_face_icon);
        mVolumeIcon = findViewById(R.id.iv_volume_icon);
        mTvSpeedNum = findViewById(R.id.tv_speed);
        // Handle width in pixels; it is added to the view width and used to find the left handle's
        // inner edge when snapping.
        mHandleWidth = (int) getResources().getDimension(R.dimen.dp_px_50);

        // Both handles share one listener and are told apart by view id.
        handleLeft.setOnTouchListener(mOnTouch);
        handleRight.setOnTouchListener(mOnTouch);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Passing true tells the parent not to intercept touches, so the parent's scrolling can't take
     * over a handle drag.
     */
    private void requestIntercept(boolean intercept) {
        ViewParent parent = getParent();
        if (parent == null) {
            return;
        }
        parent.requestDisallowInterceptTouchEvent(intercept);
    }

    @SuppressLint("ClickableViewAccessibility")
    private final OnTouchListener mOnTouch = new OnTouchListener() {
        // Drag state shared with moveRunnable: the handle that moved last, its direction, and the
        // raw X from which the next delta is measured.
        private boolean leftHandle;
        private boolean toLeft;
        private float lastRawX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Stops the parent from intercepting so the drag stays on the handle until ACTION_UP
            // or ACTION_CANCEL releases it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastRawX = event.getRawX();
                if (mOnHandleChangeListener != null) {
                    mOnHandleChangeListener.onHandleDown(v.getId() == R.id.iv_left_hand);
                }
                mAdsorbAccumulateX = 0;
                requestIntercept(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float rawX = event.getRawX();
                // Raw screen X is used so the delta isn't affected by the handle moving under the
                // finger.
                float detalX = rawX - lastRawX;
                leftHandle = v.getId() == R.id.iv_left_hand;
                toLeft = detalX < 0;
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Within 200 pixels of a screen edge and moving toward it, moveRunnable moves the
                // handle instead of the finger. The first such event starts it and records the
                // direction, so that event returns at once. A reversal inside the zone falls
                // through and stops auto-move. lastRawX isn't updated on this path.
                if (location[0] < 200 && toLeft ||
                        mScreenWidth - location[0] < 200 && !toLeft) {
                    if (!mCanAutoMove) {
                        mCanAutoMove = true;
                        mLastIsToLeft = toLeft;
                        post(moveRunnable);
                    }
                    if (mLastIsToLeft == toLeft) {
                        return true;
                    }
                }
                mCanAutoMove = false;
                removeCallbacks(moveRunnable);
                // While the handle stays snapped, small deltas are swallowed and only the raw X
                // advances.
                if (dealWithAdsorb(location[0], detalX, leftHandle, toLeft)) {
                    lastRawX = rawX;
                    return true;
                }
                // A zero delta is skipped, so a stationary move event changes neither the clip nor
                // the stored direction.
                if (detalX != 0) {
                    dealMove(detalX, leftHandle, toLeft, false);
                    mLastIsToLeft = toLeft;
                }
                lastRawX = rawX;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                requestIntercept(false);
                if (mOnHandleChangeListener != null) {
                    mOnHandleChangeListener.onHandleUp(v.getId() == R.id.iv_left_hand);
                }
                mCanAutoMove = false;
                removeCallbacks(moveRunnable);
            }
            return true;
        }

        // Steps the handle 40 pixels toward the edge, immediately and then every 200 ms, asking
        // the listener to scroll by the same amount. It stops itself when the direction changes or
        // canMove refuses.
        private final Runnable moveRunnable = new Runnable() {
            @Override
            public void run() {
                if (toLeft == mLastIsToLeft) {
                    float dx = toLeft ? -40 : 40;
                    if (dealMove(dx, leftHandle, toLeft, true)) {
                        if (mOnHandleChangeListener != null) {
                            mOnHandleChangeListener.onNeedScroll(dx, leftHandle, toLeft);
                        }
                        postDelayed(this, 200);
                    } else {
                        mCanAutoMove = false;
                    }
                } else {
                    mCanAutoMove = false;
                }
            }
        };
    };

    /**
     * Snaps the dragged handle's inner edge (the right edge of the left handle, the left edge of
     * the right handle) to the screen centre, and returns true when the current delta should be
     * swallowed. On entering range it vibrates for 50 ms and moves by -dX. For example, a left
     * handle at x 480 with 50-pixel handles on a 1080 screen gives dX = 480 - 540 + 50 = -10, a
     * 10-pixel move right.
     */
    private boolean dealWithAdsorb(int lineX, float detalX, boolean leftHandle, boolean toLeft) {
        boolean willAdsorb = false;
        if (!mHadInXAdsorbRange) {
            float dX = lineX - mScreenWidth / 2f + (leftHandle ? mHandleWidth : 0);
            if (Math.abs(dX) <= 30) {
                mHadInXAdsorbRange = true;
                if (mVibrator != null) {
                    mVibrator.vibrate(50);
                }
                dealMove(-dX, leftHandle, toLeft, false);
                mLastIsToLeft = toLeft;
                mAdsorbAccumulateX = 0;
            }
        } else {
            // Once snapped, the flag only tracks whether the edge is still in range; no new snap
            // happens until the edge has left it.
            mHadInXAdsorbRange = Math.abs(lineX - mScreenWidth / 2f + (leftHandle ? mHandleWidth : 0)) <= 30;
        }
        if (mHadInXAdsorbRange) {
            // After a snap, moves of 10, 10 and 10 are absorbed (sum 30); a further 5 would reach
            // 35, so it is applied as a normal move.
            if (Math.abs(mAdsorbAccumulateX + detalX) <= TRANSLATE_ADSORB_DISTANCE) {
                mAdsorbAccumulateX += detalX;
                willAdsorb = true;
            }
        }
        return willAdsorb;
    }

    /**
     * When canMove refuses, returns false without notifying anyone. Otherwise the listener gets
     * the delta, and the width, limits and label are rebuilt from the clip's current values so the
     * listener's changes show up. isAuto marks moveRunnable's fixed steps.
     */
    private boolean dealMove(float detalX, boolean leftHandle, boolean toLeft, boolean isAuto) {
        if (!canMove(leftHandle, toLeft)) {
            return false;
        }
        if (mOnHandleChangeListener != null) {
            mOnHandleChangeListener.onHandleMove(detalX, leftHandle, toLeft, isAuto);
        }
        updateWidth();
        updateDragLimit();
        displayDuration();
        return true;
    }

    /**
     * Checks only that some room is left in that direction, not that the delta fits within it.
     */
    private boolean canMove(boolean leftHandle, boolean toLeft) {
        boolean canMove = true;
        if (leftHandle) {
            canMove = toLeft ? mMaxLeftToLeft > 0 : mMaxLeftToRight > 0;
        } else {
            canMove = toLeft ? mMaxRightToLeft > 0 : mMaxRightToRight > 0;
        }
        return canMove;
    }

    public void displayDuration() {
        if (mTrackClip != null) {
            // Shows outPoint minus inPoint, the clip's length on the timeline.
            mTvDuration.setText(FormatUtils.duration2Text2(mTrackClip.getOutPoint() - mTrackClip.getInPoint()));
        }
    }

    private String getSpeedText() {
        if (mTrackClip == null) {
            Log.e(TAG, "getSpeedText: mTrackClip is null!");
            return "";
        }
        return FormatUtils.objectFormat2String(mTrackClip.getSpeedInfo().getSpeed()) + "x";
    }

    /**
     * Reads mTrackClip without a null check, so a clip must already be set. Image clips can grow
     * outward by half the untrimmed remainder on each side: original 10,000,000 with 4,000,000 in
     * use gives 3,000,000, which is 324 pixels at 0.000108. Video clips can grow left by trimIn
     * and right by the original minus trimOut, both divided by speed. Other types keep their
     * previous outward limits.
     */
    private void updateDragLimit() {
        SpeedInfo speedInfo = mTrackClip.getSpeedInfo();
        if ("image".equals(mTrackClip.getType())) {
            mMaxLeftToLeft = mMaxRightToRight = durationToLength((getOrgDuration() - (mTrackClip.getTrimOut() - mTrackClip.getTrimIn())) / 2);
        } else if ("video".equals(mTrackClip.getType())) {
            mMaxRightToRight = durationToLength((long) (getOrgDuration() / speedInfo.getSpeed() - mTrackClip.getTrimOut() / speedInfo.getSpeed()));
            mMaxLeftToLeft = durationToLength((long) (mTrackClip.getTrimIn() / speedInfo.getSpeed()));
        }
        // Either handle may move inward until the clip reaches mMinDuration: a duration of
        // 1,000,000 with the default 100,000 leaves 900,000, which is 97 pixels at 0.000108.
        mMaxLeftToRight = mMaxRightToLeft = durationToLength(getDuration() - mMinDuration);
    }

    /**
     * Needs a clip set; the face and volume badges are not refreshed here.
     */
    public void update(boolean showIsListener) {
        displayDuration();
        displaySpeed(showIsListener);
        updateWidth();
        updateDragLimit();
    }

    /**
     * Leaves width and labels as they are and recomputes only the drag limits.
     */
    public void setTrackClip(ITrackClip uiClip) {
        setTrackClip(uiClip, false);
    }

    public void setTrackClip(ITrackClip trackClip, boolean needDisplay) {
        // A null clip is logged and ignored, and the previous clip is kept.
        if (trackClip == null) {
            Log.e(TAG, "setUiClip, trackClip is null!!!");
            return;
        }
        mTrackClip = trackClip;
        if (needDisplay) {
            displayDuration();
            displaySpeed(true);
            displayFaceProp();
            displayVolumeIcon();
            updateWidth();
        }
        updateDragLimit();
    }

    private void updateWidth() {
        if (mTrackClip != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Example: a clip of 1,000,000 at 0.000108, with a 50-pixel handle and a 50-pixel
            // margin on a 1080 screen, gives 108 + 50 + 50 + 540 = 748 pixels.
            layoutParams.width = durationToLength(mTrackClip.getOutPoint() - mTrackClip.getInPoint()) + mHandleWidth + mMargin;
            layoutParams.width = mScreenWidth / 2 + layoutParams.width;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * The start spacer gets the argument minus the handle width, while mMargin falls back to the
     * handle width when the argument is 0. The end spacer's params are reset only when its width
     * isn't already half the screen.
     */
    public void setMargin(int margin) {
        mMargin = margin;
        if (margin == 0) {
            mMargin = mHandleWidth;
        }
        ViewGroup.LayoutParams layoutParams;
        layoutParams = mStartEmptyView.getLayoutParams();
        layoutParams.width = margin - mHandleWidth;
        mStartEmptyView.setLayoutParams(layoutParams);



        layoutParams = mEndEmptyView.getLayoutParams();
        if (layoutParams.width != mScreenWidth / 2) {
            layoutParams.width = mScreenWidth / 2;
            mEndEmptyView.setLayoutParams(layoutParams);
        }
    }

    /**
     * @return 转换后的长度
     */
    public int durationToLength(long duration) {
        // Rounds half up: 97.2 becomes 97 and 97.5 becomes 98.
        return (int) Math.floor(duration * mScaleFactor + 0.5);
    }

    /**
     * Recomputes width and limits in pixels for the new factor; the duration label stays, because
     * the clip's duration hasn't changed.
     */
    public void scale(double scaleFactor) {
        mScaleFactor = scaleFactor;
        if (mTrackClip != null) {
            updateWidth();
            updateDragLimit();
        }
    }

    public long getOrgDuration() {
        // 0 when no clip is set.
        return mTrackClip == null ? 0 : mTrackClip.getOriginalDuration();
    }

    public long getDuration() {
        return mTrackClip == null ? 0 : mTrackClip.getOutPoint() - mTrackClip.getInPoint();
    }

    public void displayVolumeIcon() {
        // The mute badge shows only when the volume is exactly 0.
        mVolumeIcon.setVisibility(mTrackClip != null && mTrackClip.getVolume() == 0 ? VISIBLE : GONE);
    }

    public void displayFaceProp() {
        mFaceIcon.setVisibility(mTrackClip != null && mTrackClip.hasProp() ? VISIBLE : GONE);
    }

    /**
     * Image clips never show the speed badge. Other clips show it for any speed other than 1,
     * using the speed name if one is set, or else the formatted value plus "x". At speed 1 the
     * duration label is always shown; in every other case its visibility follows showIsListener.
     */
    public void displaySpeed(boolean showIsListener) {
        boolean showDuration = showIsListener;
        if (mTrackClip != null) {
            if ("image".equals(mTrackClip.getType())) {
                mLlSpeedContainer.setVisibility(GONE);
            } else if (mTrackClip.getSpeedInfo().getSpeed() != 1) {
                mLlSpeedContainer.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(mTrackClip.getSpeedInfo().getSpeedName())) {
                    mTvSpeedNum.setText(getSpeedText());
                } else {
                    mTvSpeedNum.setText(mTrackClip.getSpeedInfo().getSpeedName());
                }
            } else {
                mLlSpeedContainer.setVisibility(GONE);
                showDuration = true;
            }
        } else {
            mLlSpeedContainer.setVisibility(GONE);
        }
        mTvDuration.setVisibility(showDuration ? VISIBLE : GONE);
    }

    public int getHandleWidth() {
        return mHandleWidth;
    }

    public void setHandleWidth(int handleWidth) {
        mHandleWidth = handleWidth;
    }

    /**
     * Both scroll overrides do nothing while setScrollEnable(false) is in effect.
     */
    @Override
    public void scrollBy(int x, int y) {
        if (mScrollEnable) {
            super.scrollBy(x, y);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (mScrollEnable) {
            super.scrollTo(x, y);
        }
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    /**
     * Scrolls horizontally even when scrolling is disabled, keeping the current Y.
     */
    public void forceScrollTo(int x) {
        super.scrollTo(x, getScrollY());
    }

    public void setOnHandleChangeListener(OnHandleChangeListener onHandleChangeListener) {
        mOnHandleChangeListener = onHandleChangeListener;
    }

    public interface OnHandleChangeListener {
        /**
         * handle移动时调用
         *
         * @param detalX        偏移
         * @param leftHandle    是否是左侧handle
         * @param toLeft        是否向左侧移动
         * @param constantSpeed 模拟手指按在handle上所产生的移动是恒速的
         */
        void onHandleMove(float detalX, boolean leftHandle, boolean toLeft, boolean constantSpeed);

        /**
         * Called by moveRunnable after each accepted step, with dx of -40 or 40 and the step's
         * direction.
         */
        void onNeedScroll(float dx, boolean leftHandle, boolean left);

        /**
         * Called on ACTION_DOWN on a handle; left is true for the left handle.
         */
        void onHandleDown(boolean left);

        /**
         * Called on ACTION_UP or ACTION_CANCEL; left has the same meaning as in onHandleDown.
         */
        void onHandleUp(boolean left);
    }

    public ITrackClip getTrackClip() {
        return mTrackClip;
    }

    public boolean isSameClip(ITrackClip trackClip) {
        // Clips count as the same when their index in the track matches; a null on either side
        // gives false.
        return mTrackClip != null && trackClip != null && mTrackClip.getIndexInTrack() == trackClip.getIndexInTrack();
    }
}
