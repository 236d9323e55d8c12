/*
 * Draws a blue outline through the four corner points of a PipTransformInfo box and turns touches
 * on the view into OnPipTouchEventListener callbacks. A one-finger press inside the box starts a
 * drag reported through onDrag. A two-finger gesture reports incremental scale and rotation
 * through onScaleAndRotate. Both paths snap: a box center within 30 px of the view center is
 * pulled onto it, and a box angle within 10 degrees of a right angle is pulled onto it, with a
 * short vibration each time a snap engages. The snap offset and running angle live in fields
 * shared across events and are cleared when the gesture ends. Touches do nothing until both a
 * listener and a box have been set.
 */
package com.veltatix.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veltatix.player.view.bean.PipTransformInfo;

import java.util.ArrayList;
import java.util.List;

public class PipTransformView extends View {
    private static final String TAG = "PipTransformView";
    /**
     * Previous drag point, already shifted by any snap offset; it is passed as lastPoint to onDrag
     * and is not advanced while a snap holds a move back.
     */
    private PointF mLastPointF;
    private boolean mIsVisible;
    private Paint mRectPaint;
    private float targetX;
    private float targetY;
    private OnPipTouchEventListener mOnPipTouchEventListener;
    private PipTransformInfo mBoxInfo;
    private boolean mIsInsideBox;
    /**
     * Pixel radius around the view center in which the box center snaps, also used as the largest
     * step that is held back once snapped.
     */
    private final float TRANSLATE_ADSORB_DISTANCE = 30f;
    /**
     * Degrees from a multiple of RIGHT_ANGLE within which rotation snaps, and the smallest turn
     * that breaks out of a snap.
     */
    private final float ROTATION_ADSORB_DISTANCE = 10;
    private final int RIGHT_ANGLE = 90;
    /**
     * Running box angle in degrees. It is seeded from the corner points when the second finger
     * lands, grows by each applied rotation step, and is zeroed when the gesture ends.
     */
    private double mTotalRotationAngle;
    /**
     * These three flags remember whether the box was already in snap range, so a snap and
     * vibration fire only on entering the range, not on every move inside it.
     */
    private boolean mHadInXAdsorbRange;
    private boolean mHadInYAdsorbRange;
    private boolean mHadInRotationAdsorbRange;
    private Vibrator mVibrator;
    /**
     * Accumulated snap correction added to every raw touch point, so the drag continues from the
     * snapped position rather than jumping back; cleared on finger up.
     */
    private float mNeedTranslateX;
    private float mNeedTranslateY;
    /**
     * Set when a two-finger move leaves the accepted touch area; the first move back inside is
     * dropped and clears it.
     */
    private boolean mMoveOutScreen = false;
    private PointF mLastScalePointF = new PointF();

    public PipTransformView(Context context) {
        this(context, null);
    }

    public PipTransformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PipTransformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLastPointF = new PointF(0, 0);
        mRectPaint = new Paint();
        mIsVisible = true;
        mIsInsideBox = false;
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        initRectPaint();
    }

    private void initRectPaint() {
        mRectPaint.setColor(Color.parseColor("#4A90E2"));
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStrokeWidth(4f);
        mRectPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 改变框的可见性
     */
    public void changeBoxVisibility(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        // Hiding hands the box an empty corner list; a list that is not four points long is
        // neither drawn nor hit-tested.
        if (!isVisible && mBoxInfo != null) {
            mBoxInfo.setCornerPointList(new ArrayList<>());
        }
        mIsVisible = isVisible;
        invalidate();
    }

    private boolean mIsTwoFingerEvent = false;
    private static final int ONE_FINGER = 1;
    private static final int TWO_FINGER = 2;
    private double mTwoFingerStartLength;
    private PointF mTwoFingerOldPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets the gesture go to other views, since a view that declines
        // ACTION_DOWN receives no more events of that stream.
        if (mOnPipTouchEventListener == null || mBoxInfo == null) {
            return false;
        }
        int pointerCount = event.getPointerCount();
        if (pointerCount > TWO_FINGER) {
            return false;
        }
        // Masking strips the pointer index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // compare equal whichever finger caused them.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN && pointerCount == ONE_FINGER) {
            //重置第二次点击的状态
            mIsTwoFingerEvent = false;
        }
        // getX() and getY() give the first pointer, so both paths track pointer 0 as the reference
        // point.
        targetX = event.getX();
        targetY = event.getY();
        // Once a second pointer appears, mIsTwoFingerEvent stays set until the last finger lifts
        // or a fresh one-finger ACTION_DOWN clears it.
        if (pointerCount == TWO_FINGER) {
            mIsTwoFingerEvent = true;
            twoFingerTouch(event);
        } else {
            oneFingerTouch(event);
        }
        return true;
    }

    private void oneFingerTouch(MotionEvent event) {
        // After a two-finger gesture, the remaining finger is ignored until it lifts; only then is
        // onTouchUp sent and the snap offset and rotation total cleared.
        if (mIsTwoFingerEvent) {
            //第一只手放下后就不再执行双指事件
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsTwoFingerEvent = false;
                mOnPipTouchEventListener.onTouchUp(new PointF(targetX, targetY));
                mNeedTranslateX = 0;
                mNeedTranslateY = 0;
                mTotalRotationAngle = 0;
            }
            return;
        }
        final int action = event.getAction();
        // Example: with a view 1080 wide, the center x is 540. A box center at 560 is 20 from it,
        // which is within 30, so the X axis starts as already snapped and no snap fires at once.
        if (action == MotionEvent.ACTION_DOWN) {
            mLastPointF.set(targetX, targetY);
            mOnPipTouchEventListener.onTouchDown(new PointF(targetX, targetY));
            // The hit test truncates to int pixels; a press outside the box still reports down and
            // up, but its moves produce no onDrag.
            mIsInsideBox = insideOperationBox((int) targetX, (int) targetY);
            if (null != mBoxInfo) {
                PointF centerPoint = mBoxInfo.getCenterPointF();
                mHadInXAdsorbRange = Math.abs(centerPoint.x - getWidth() / 2f) <= TRANSLATE_ADSORB_DISTANCE;
                mHadInYAdsorbRange = Math.abs(centerPoint.y - getHeight() / 2f) <= TRANSLATE_ADSORB_DISTANCE;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            PointF currentPoint = new PointF(targetX, targetY);
            mOnPipTouchEventListener.onTouchUp(currentPoint);
            mNeedTranslateX = 0;
            mNeedTranslateY = 0;
            mTotalRotationAngle = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // While the box is hidden, moves are ignored entirely, so mLastPointF keeps its value
            // from before.
            if (mIsVisible && null != mBoxInfo) {
                PointF centerPoint = mBoxInfo.getCenterPointF();
                PointF currentPoint = new PointF(targetX + mNeedTranslateX, targetY + mNeedTranslateY);
                if (mIsInsideBox) {
                    //是框内的按下事件
                    if (dealWithTranslateAdsorb(centerPoint, currentPoint)) {
                        return;
                    }
                    mOnPipTouchEventListener.onDrag(mLastPointF, currentPoint);
                }
                mLastPointF = currentPoint;
            }
        }
    }

    private void twoFingerTouch(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Second finger down: store the finger vector and its length as the baseline. The running
        // angle is seeded from the box corners, and the code notes whether it is already near a
        // right angle. Example: a box at 85 degrees gives 85 % 90 = 85, and |85 - 90| = 5 is
        // within 10, so it starts in range.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            mLastScalePointF.set(targetX, targetY);
            //第二次手指按下
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            mTwoFingerOldPoint.set(x, y);
            mTwoFingerStartLength = Math.sqrt(x * x + y * y);
            mTotalRotationAngle = calculateBoxRotationAngle();
            //当前角度角度
            mHadInRotationAdsorbRange = Math.abs(mTotalRotationAngle % RIGHT_ANGLE) <= ROTATION_ADSORB_DISTANCE
                    || Math.abs(Math.abs(mTotalRotationAngle % RIGHT_ANGLE) - RIGHT_ANGLE) <= ROTATION_ADSORB_DISTANCE;
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            // Moves are dropped while pointer 0 is within 100 px of the left edge, within 20 px of
            // the top, or past the right or bottom edge. Baselines stay untouched, so the next
            // accepted move measures from the last accepted one.
            if (targetX > 100 && targetX < getWidth() && targetY < getHeight() && targetY > 20) {
                if (mMoveOutScreen) {
                    mMoveOutScreen = false;
                    return;
                }
            } else {
                mMoveOutScreen = true;
                return;
            }
            PointF currentPoint = new PointF(targetX + mNeedTranslateX, targetY + mNeedTranslateY);
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            double length = Math.sqrt(x * x + y * y);
            // The baseline length is replaced after each accepted move, so the ratio is per step,
            // not cumulative. Example: a finger span growing from 200 to 220 px reports 1.1.
            float scaleRatio = (float) (length / mTwoFingerStartLength);
            //上一次的角度
            float oldAngle = (float) (Math.toDegrees(Math.atan2(mTwoFingerOldPoint.x, mTwoFingerOldPoint.y)));
            //当前角度
            float newAngle = (float) (Math.toDegrees(Math.atan2(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))));
            float rotationAngle = newAngle - oldAngle;//顺时针为正，逆时针为负数
            // Steps over 90 degrees are zeroed. Example: the vector crossing the atan2 wrap line
            // from 179 to -179 gives -358, which is dropped instead of sent as a spin.
            if (Math.abs(rotationAngle) > 90) {
                rotationAngle = 0;
            }
            double snappedRotation = dealWithRotationAdsorb(rotationAngle);
            // Double.MAX_VALUE means a snap is holding the angle. Scale is still sent, rotation is
            // sent as Float.MAX_VALUE, and mTwoFingerOldPoint is not updated. Later steps
            // therefore measure from where the hold began until they reach 10 degrees.
            if (snappedRotation == Double.MAX_VALUE) {
                //吸附角度
                mOnPipTouchEventListener.onScaleAndRotate(scaleRatio, Float.MAX_VALUE);
                mLastScalePointF = currentPoint;
                mTwoFingerStartLength = length;
                return;
            }
            if (null != mOnPipTouchEventListener) {
                // The listener receives the step with its sign flipped.
                mOnPipTouchEventListener.onScaleAndRotate(scaleRatio, -(float) snappedRotation);
            }
            mTwoFingerOldPoint.set(x, y);
            mTwoFingerStartLength = length;
            mLastScalePointF = currentPoint;
            mLastPointF = currentPoint;//两指处理时，方便第一指移动时拉伸偏移
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            mTotalRotationAngle = 0f;
            mNeedTranslateX = 0f;
            mNeedTranslateY = 0f;
        }
    }

    /**
     * Returns true when the current move should be swallowed to hold the box on the center line.
     * centerPoint is the box center before this move is applied.
     */
    private boolean dealWithTranslateAdsorb(PointF centerPoint, PointF currentPoint) {
        //处理X拖动的居中吸附
        if (!mHadInXAdsorbRange) {
            float requireTranslateDistance = centerPoint.x - getWidth() / 2f;
            if (Math.abs(requireTranslateDistance) <= TRANSLATE_ADSORB_DISTANCE) {
                mHadInXAdsorbRange = true;
                // Example: view width 1080, box center x 560, so the distance is 20. The offset
                // drops by 20 and the point shifts left 20, and the next onDrag moves the box onto
                // x 540.
                mNeedTranslateX -= requireTranslateDistance;
                currentPoint.set(currentPoint.x - requireTranslateDistance, currentPoint.y);
                if (mVibrator != null) {
                    mVibrator.vibrate(50);
                }
            }
        } else {
            mHadInXAdsorbRange = Math.abs(centerPoint.x - getWidth() / 2f) <= TRANSLATE_ADSORB_DISTANCE;
        }
        //处理Y拖动的居中吸附
        if (!mHadInYAdsorbRange) {
            float requireTranslateDistance = centerPoint.y - getHeight() / 2f;
            if (Math.abs(requireTranslateDistance) <= TRANSLATE_ADSORB_DISTANCE) {
                mHadInYAdsorbRange = true;
                mNeedTranslateY -= requireTranslateDistance;
                currentPoint.set(currentPoint.x, currentPoint.y - requireTranslateDistance);
                if (mVibrator != null) {
                    mVibrator.vibrate(50);
                }
            }
        } else {
            mHadInYAdsorbRange = Math.abs(centerPoint.y - getHeight() / 2f) <= TRANSLATE_ADSORB_DISTANCE;
        }
        float disX = Math.abs(currentPoint.x - mLastPointF.x);
        float disY = Math.abs(currentPoint.y - mLastPointF.y);
        // Once snapped, small steps along the snapped axis are held. Example: with only X snapped,
        // a step of (12, 4) is swallowed, while (4, 12) passes as a mostly vertical move.
        if (mHadInXAdsorbRange && mHadInYAdsorbRange) {
            //同时处于吸附范围内
            if ((disX <= TRANSLATE_ADSORB_DISTANCE && disY <= TRANSLATE_ADSORB_DISTANCE) //同时处于吸附范围内
                    || (disX <= TRANSLATE_ADSORB_DISTANCE && disX >= disY)//只有一个吸附范围
                    || (disY <= TRANSLATE_ADSORB_DISTANCE && disY >= disX)//只有一个吸附范围
            ) {
                return true;
            }
        } else {
            if (mHadInXAdsorbRange) {
                if (disX <= TRANSLATE_ADSORB_DISTANCE && disX > disY) {
                    return true;
                }
            } else if (mHadInYAdsorbRange) {
                if (disY <= TRANSLATE_ADSORB_DISTANCE && disY > disX) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the rotation step to apply, corrected so the total lands on a right angle, or
     * Double.MAX_VALUE to hold. Java % keeps the dividend's sign, so restRotation lies strictly
     * between -90 and 90.
     */
    private double dealWithRotationAdsorb(double requireRotation) {
        double currentRotation = mTotalRotationAngle + requireRotation;
        double restRotation = currentRotation % RIGHT_ANGLE;
        if (!mHadInRotationAdsorbRange) {
            if (Math.abs(restRotation) <= ROTATION_ADSORB_DISTANCE) {
                //往+-0偏
                requireRotation += -restRotation;
                mHadInRotationAdsorbRange = true;
                if (mVibrator != null) {
                    mVibrator.vibrate(50);
                }
            } else if (Math.abs(Math.abs(restRotation) - RIGHT_ANGLE) <= ROTATION_ADSORB_DISTANCE) {
                //往+-90偏
                // The rest's sign tells which right angle is near, whichever way the move went.
                if (restRotation < 0) {
                    // Example: total -80 plus a step of -4 gives rest -84. The step becomes -4 - 6
                    // = -10, and the total ends at -90.
                    requireRotation += -(restRotation + RIGHT_ANGLE);
                } else {
                    // Example: total 82 plus a step of 3 gives rest 85. The step becomes 3 + 5 =
                    // 8, and the total ends at 90.
                    requireRotation += RIGHT_ANGLE - restRotation;
                }
                mHadInRotationAdsorbRange = true;
                if (mVibrator != null) {
                    mVibrator.vibrate(50);
                }
            }
        } else {
            mHadInRotationAdsorbRange = Math.abs(restRotation) <= ROTATION_ADSORB_DISTANCE
                    || Math.abs(Math.abs(restRotation) - RIGHT_ANGLE) <= ROTATION_ADSORB_DISTANCE;
            if (mHadInRotationAdsorbRange) {
                // Inside the range, steps under 10 degrees are held and the total is left
                // unchanged, so only a turn of 10 degrees or more moves the box off the snapped
                // angle.
                if (Math.abs(requireRotation) < ROTATION_ADSORB_DISTANCE) {
                    return Double.MAX_VALUE;
                }
            }
        }
        mTotalRotationAngle += requireRotation;
        return requireRotation;
    }

    /**
     * Joins the first four points in list order and closes the shape; callers must supply at least
     * four points.
     */
    private Path getRectPath(List<PointF> points) {
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        path.lineTo(points.get(1).x, points.get(1).y);
        path.lineTo(points.get(2).x, points.get(2).y);
        path.lineTo(points.get(3).x, points.get(3).y);
        path.close();
        return path;
    }

    /**
     * Hit-tests the true quadrilateral rather than its bounding box, so a rotated box counts only
     * its own area. The Region clip is the path's bounds truncated to int.
     */
    public boolean insideOperationBox(List<PointF> pointList, int x, int y) {
        if (pointList == null || pointList.size() != 4) {
            return false;
        }
        RectF rectF = new RectF();
        Path path = new Path();
        path.moveTo(pointList.get(0).x, pointList.get(0).y);
        path.lineTo(pointList.get(1).x, pointList.get(1).y);
        path.lineTo(pointList.get(2).x, pointList.get(2).y);
        path.lineTo(pointList.get(3).x, pointList.get(3).y);
        path.close();
        path.computeBounds(rectF, true);
        Region region = new Region();
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains(x, y);
    }

    public boolean insideOperationBox(int x, int y) {
        if (mBoxInfo == null) {
            return false;
        }
        return insideOperationBox(mBoxInfo.getCornerPointList(), x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsVisible) {
            return;
        }
        // Only a box with exactly four corners is drawn.
        if (null != mBoxInfo && null != mBoxInfo.getCornerPointList() && mBoxInfo.getCornerPointList().size() == 4) {
            canvas.drawPath(getRectPath(mBoxInfo.getCornerPointList()), mRectPaint);
        }
    }

    /**
     * 计算当前框旋转的角度
     */
    private double calculateBoxRotationAngle() {
        if (mBoxInfo == null) {
            return 0f;
        }
        List<PointF> pointList = mBoxInfo.getCornerPointList();
        if (pointList == null || pointList.size() < 2) {
            return 0f;
        }
        PointF leftPointF = pointList.get(0);
        PointF rightPointF = pointList.get(1);
        double atan = Math.atan(Math.abs((rightPointF.y - leftPointF.y) / (rightPointF.x - leftPointF.x)));
        float floatAngle = (float) (atan * 180 / Math.PI);
        if (rightPointF.x > leftPointF.x && rightPointF.y > leftPointF.y) {
            //第四象限，0-90度
            return Math.abs((-floatAngle) % RIGHT_ANGLE);
        } else if (rightPointF.x > leftPointF.x && rightPointF.y < leftPointF.y) {
            //第一象限，0~-90度
            return Math.abs((floatAngle) % RIGHT_ANGLE);
        } else if (rightPointF.x < leftPointF.x && rightPointF.y > leftPointF.y) {
            //第三象限，-90度~180度->0~90度
            return Math.abs((floatAngle - 180) % RIGHT_ANGLE);
        } else {
            //第二象限,180~90度 ->90度~0
            return Math.abs((180 - floatAngle) % RIGHT_ANGLE);
        }
    }

    /**
     * Replaces the box and forces it visible and redrawn; touches are ignored until this has been
     * called with a box.
     */
    public void update(PipTransformInfo boxInfo) {
        mBoxInfo = boxInfo;
        notifyBoxChanged();
    }

    /**
     * changeBoxVisibility returns early when already visible, so the explicit invalidate is what
     * redraws new corner points.
     */
    public void notifyBoxChanged() {
        changeBoxVisibility(true);
        setVisibility(VISIBLE);
        invalidate();
    }

    public void setOnPipTouchListener(OnPipTouchEventListener onPipTouchListener) {
        mOnPipTouchEventListener = onPipTouchListener;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * onDrag points include the snap offset. onScaleAndRotate gets the per-step scale ratio and
     * the negated rotation step in degrees, or Float.MAX_VALUE while a right-angle snap holds.
     */
    public interface OnPipTouchEventListener {
        /**
         * 平移时的回调
         */
        void onDrag(PointF lastPoint, PointF currentPoint);

        /**
         * 旋转时的回调
         *
         * @param scale
         * @param rotation
         */
        void onScaleAndRotate(float scale, float rotation);

        void onTouchDown(PointF currentPoint);

        void onTouchUp(PointF currentPoint);
    }
}
