/*
 * Lets the user drag, pinch-scale and twist-rotate the video's live window behind a fixed
 * selection rectangle, while keeping the rectangle fully covered, and converts that transform to
 * and from the units kept in a TransformData. showRectSelectView must run before initView, because
 * initView only shows the selection view and wires its gesture listener when that flag is set. On
 * each live-window size change, a posted task reads the window and rectangle corners in screen
 * coordinates, computes the smallest scale that covers the rectangle, converts the stored data to
 * view units and applies it. Gestures test each candidate transform by mapping the window's
 * original corners through matrices and checking every rectangle corner with cross products. The
 * fields mScale, mTransX, mTransY, mRotation and mLiveWindowCenterPoint mirror what is set on the
 * view, and getTransFromDataInFile turns them back into file units.
 */
package com.dranetro.cutsame.fragment;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.dranetro.cutsame.R;
import com.veltatix.player.view.bean.TransformData;
import com.dranetro.cutsame.view.RectSelectView;
import com.veltatix.player.view.TestRectView;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.bean.FloatPoint;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.player.fragment.BaseVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc Video display container has rectangular frame
 */

public class RectSelectVideoFragment extends BaseVideoFragment {

    /**
     * Current transform mirrored on mNvsLiveWindow in view units: absolute scale, translation in
     * pixels and rotation in degrees as passed to View.setRotation.
     */
    private float mScale = 1f;
    private float mTransX;
    private float mTransY;
    private float mRotation;
    private boolean isPlaying;
    private TransformData mTransFormData;
    /**
     * Larger of the two per-axis rectangle-to-window size ratios. The file scale is multiplied by
     * it on the way in and divided by it on the way out, and gestures never scale below it.
     */
    private float mMinLiveWindowScale;
    private float mRectRatio;
    private boolean mIsShowRectSelectView;
    private RectSelectView mRectSelectView;
    private final FloatPoint mLiveWindowCenterPoint = new FloatPoint();                  // 存储View的中心位置
    private final FloatPoint mOriginalLiveWindowCenterPoint = new FloatPoint();          // 存储中心点的初始位置
    /**
     * Both lists keep the order top-left, bottom-left, bottom-right, top-right; canTrans and
     * computeScale index them by this order.
     */
    private final List<FloatPoint> mSelectRectPointList = new ArrayList<>();             // 存储选择框的4个顶点位置
    private final List<FloatPoint> mOriginalLiveWindowPointList = new ArrayList<>();     // 存储LiveWindow的4个顶点位置
    /**
     * 求解直线P1P2和直线P0P00的夹角（角度）
     */
    public static double angle(FloatPoint p1, FloatPoint p2, FloatPoint p0, FloatPoint p00) {
        float mx = p1.x - p2.x;
        float my = p1.y - p2.y;
        float nx = p0.x - p00.x;
        float ny = p0.y - p00.y;
        // Because the cosine's absolute value is used, the result is the acute angle between the
        // lines, from 0 to 90, whatever their directions. Example: lines along (1,0) and (1,1)
        // give 0.707 and 45 degrees. If either line has zero length the division is 0/0 and the
        // result is NaN, which computeScale replaces with 1.
        double cosMNUV = (mx * nx + my * ny) / (Math.sqrt(mx * mx + my * my) * Math.sqrt(nx * nx + ny * ny));
        return Math.toDegrees(Math.acos(Math.abs(cosMNUV)));
    }

    /**
     * 是否可在选择框内进行滑动、旋转、缩放等操作
     */
    private boolean canTrans(float offsetX, float offsetY, float scale, float angle) {
        // Before the first layout pass there are no corners to test, so every gesture is refused.
        if (mOriginalLiveWindowPointList.isEmpty()) {
            return false;
        }
        // The end state composes the step with the current transform: the scale multiplies, while
        // offsets and rotation add.
        float endScale = mScale * scale;
        float endTransX = mTransX + offsetX;
        float endTransY = mTransY + offsetY;
        float endRotation = mRotation + angle;
        // 计算变换后挖空矩形的四个点的位置
        FloatPoint leftTopPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(0)), mLiveWindowCenterPoint, endScale, endTransX, endTransY, endRotation);
        FloatPoint leftBottomPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(1)), mLiveWindowCenterPoint, endScale, endTransX, endTransY, endRotation);
        FloatPoint rightBottomPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(2)), mLiveWindowCenterPoint, endScale, endTransX, endTransY, endRotation);
        FloatPoint rightTopPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(3)), mLiveWindowCenterPoint, endScale, endTransX, endTransY, endRotation);
        // 判断矩形是否在选择框内
        for (FloatPoint point : mSelectRectPointList) {
            // Every rectangle corner must lie in the moved quadrilateral; a corner exactly on an
            // edge counts as inside.
            if (!isInRect(leftTopPoint, rightTopPoint, rightBottomPoint, leftBottomPoint, point)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算在选择框内进行缩放与旋转的最小值
     */
    private double computeScale(float scale, float rotate) {
        // Only scale and rotation are composed with the current state; translation stays at
        // mTransX and mTransY.
        float endScale = scale * mScale;
        float endRotation = rotate + mRotation;
        // 变换矩形的四个顶点
        FloatPoint leftTopPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(0)), mLiveWindowCenterPoint, endScale, mTransX, mTransY, endRotation);
        FloatPoint leftBottomPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(1)), mLiveWindowCenterPoint, endScale, mTransX, mTransY, endRotation);
        FloatPoint rightBottomPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(2)), mLiveWindowCenterPoint, endScale, mTransX, mTransY, endRotation);
        FloatPoint rightTopPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(3)), mLiveWindowCenterPoint, endScale, mTransX, mTransY, endRotation);
        // LiveWindow的1/2宽度
        float liveWindowWidthHalf = mNvsLiveWindow.getWidth() / 2f;
        // LiveWindow的1/2高度
        float liveWindowHeightHalf = mNvsLiveWindow.getHeight() / 2f;
        // A result of 1 means no rectangle corner lies outside the window at the tried scale.
        double cornerScale = 1; //最后的缩放与旋转的最小值

        // 左上角的顶点
        FloatPoint topLeft = mSelectRectPointList.get(0);
        // For a corner outside the window, its distance d from the window center is projected onto
        // the window's own axes. The angle θ to a vertical side gives the horizontal part
        // d·cos(90−θ), and the angle to a horizontal side gives the vertical part. Each part
        // divided by the unscaled half size is the scale at which that side reaches the corner.
        // Example: half sizes 50 and 100, no rotation, corner 60 across and 30 up: d≈67.08, parts
        // 60 and 30, scales 1.2 and 0.3, so the result is 1.2.
        if (!isInRect(leftTopPoint, rightTopPoint, rightBottomPoint, leftBottomPoint, topLeft)) {
            // 顶点与中心点连线和矩形一条边夹角的余角
            double angleContain = 90 - angle(mLiveWindowCenterPoint, topLeft, leftTopPoint, rightTopPoint);
            // 计算左上角顶点到LiveWindow中心点的距离
            double calMaxSpace = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y, topLeft.x, topLeft.y);
            // 顶点与中心点连线和矩形另一条边夹角的余角
            double calAngle1 = 90 - angle(mLiveWindowCenterPoint, topLeft, leftTopPoint, leftBottomPoint);
            // 取左上角顶点在旋转前矩形的水平方向和垂直方向的上的最大值
            cornerScale = Math.max(calMaxSpace * Math.cos(Math.toRadians(calAngle1)) / liveWindowWidthHalf, calMaxSpace * Math.cos(Math.toRadians(angleContain)) / liveWindowHeightHalf);
            // A NaN from angle falls back to 1, which adds no limit.
            if (Double.isNaN(cornerScale)) {
                cornerScale = 1;
            }
        }
        // cornerScale is not reset between corners, so a corner that is inside repeats the
        // previous value; with the running maximum this changes nothing.
        double temp = cornerScale;  //存储临时值

        // 右上角的顶点
        FloatPoint topRight = mSelectRectPointList.get(3);
        // Same projection: the top side gives the vertical part and the right side gives the
        // horizontal part.
        if (!isInRect(leftTopPoint, rightTopPoint, rightBottomPoint, leftBottomPoint, topRight)) {
            double angleContain = 90 - angle(mLiveWindowCenterPoint, topRight, rightTopPoint, leftTopPoint);
            double calMaxSpace = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y, topRight.x, topRight.y);
            double calAngle1 = 90 - angle(mLiveWindowCenterPoint, topRight, rightTopPoint, rightBottomPoint);
            cornerScale = Math.max(calMaxSpace * Math.cos(Math.toRadians(angleContain)) / liveWindowHeightHalf, calMaxSpace * Math.cos(Math.toRadians(calAngle1)) / liveWindowWidthHalf);
            if (Double.isNaN(cornerScale)) {
                cornerScale = 1;
            }
        }
        temp = Math.max(temp, cornerScale);

        // 右下角的顶点
        FloatPoint bottomRight = mSelectRectPointList.get(2);
        // The bottom side gives the vertical part and the right side gives the horizontal part.
        if (!isInRect(leftTopPoint, rightTopPoint, rightBottomPoint, leftBottomPoint, bottomRight)) {
            double angleContain = 90 - angle(mLiveWindowCenterPoint, bottomRight, rightBottomPoint, leftBottomPoint);
            double calMaxSpace = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y, bottomRight.x, bottomRight.y);
            double calAngle1 = 90 - angle(mLiveWindowCenterPoint, bottomRight, rightBottomPoint, rightTopPoint);
            cornerScale = Math.max(calMaxSpace * Math.cos(Math.toRadians(angleContain)) / liveWindowHeightHalf, calMaxSpace * Math.cos(Math.toRadians(calAngle1)) / liveWindowWidthHalf);
            if (Double.isNaN(cornerScale)) {
                cornerScale = 1;
            }
        }
        // 取最大值
        temp = Math.max(temp, cornerScale);

        // 左下角的顶点
        FloatPoint bottomLeft = mSelectRectPointList.get(1);
        // The bottom side gives the vertical part and the left side gives the horizontal part.
        if (!isInRect(leftTopPoint, rightTopPoint, rightBottomPoint, leftBottomPoint, bottomLeft)) {
            double angleContain = 90 - angle(mLiveWindowCenterPoint, bottomLeft, leftBottomPoint, rightBottomPoint);
            double calMaxSpace = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y, bottomLeft.x, bottomLeft.y);
            double calAngle1 = 90 - angle(mLiveWindowCenterPoint, bottomLeft, leftTopPoint, leftBottomPoint);
            cornerScale = Math.max(calMaxSpace * Math.cos(Math.toRadians(angleContain)) / liveWindowHeightHalf, calMaxSpace * Math.cos(Math.toRadians(calAngle1)) / liveWindowWidthHalf);
            if (Double.isNaN(cornerScale)) {
                cornerScale = 1;
            }
        }
        temp = Math.max(temp, cornerScale);

        // This is an absolute scale, which onScaleAndRotate compares with mScale times the gesture
        // factor.
        return temp;
    }

    /**
     * 获取变换后，矩形显示区域
     */
    private RectF getRectEx(float w, float h, int winW, int winH) {
        float length = mMinLiveWindowScale;
        int rectW = (int) (winW * length);
        int rectH = (int) (winH * length);

        RectF region = new RectF();
        // The box is centred on 0, with top positive and bottom negative. Example: window 400x300
        // at minimum scale 1.5 gives 600x450; a 600x300 rectangle has ratio 2 > 1.33, so right =
        // 1, left = −1, top = 300/450 ≈ 0.667, bottom ≈ −0.667.
        if ((1.0f * w / h) > (1.0f * rectW / rectH)) {
            region.right = w / rectW;
            region.left = -region.right;
            region.top = h / (rectH * region.right);
            region.bottom = -region.top;
        } else {
            region.top = h / rectH;
            region.bottom = -region.top;
            region.right = w / (rectW * region.top);
            region.left = -region.right;
        }
        return region;
    }

    /**
     * 计算LiveWindow最小放大的比例
     */
    private float getSuitLiveWindowScale(float[] rectSize) {
        int liveWindowWidth = mNvsLiveWindow.getWidth();
        int liveWindowHeight = mNvsLiveWindow.getHeight();
        float scaleWidth = (rectSize[0] / liveWindowWidth);
        float scaleHeight = (rectSize[1] / liveWindowHeight);
        // The larger ratio lets the window, once scaled by it, cover the rectangle on both axes.
        // Example: a 600x300 rectangle over a 400x300 window gives 1.5 and 1.0, so 1.5.
        float scale = scaleWidth < scaleHeight ? scaleHeight : scaleWidth;
        return scale;
    }

    /**
     * 适配View层数据
     */
    private void getTransFromDataInView() {
        if (mTransFormData != null) {
            // Only the timeline size and clip 0 of track 0 feed the conversion. This must run
            // after mMinLiveWindowScale is set, because the file scale is relative to it; the data
            // object is changed in place.
            Point point = EditorController.getInstance().getTimelineWidthAndHeight();
            MeicamVideoClip videoClip = EditorController.getInstance().getVideoClipByIndex(0, 0);
            mTransFormData = parseTransToView(point.x, point.y, videoClip.getFilePath(), mRectSelectView.getRectSize(), mTransFormData);
            mTransFormData.setScale(mTransFormData.getScale() * mMinLiveWindowScale);
        }
    }

    /**
     * 初始化LiveWindow和选择框的位置数据
     */
    private void initLiveWindowAndRectPointData() {
        // A new size replaces the corners of the last one
        mOriginalLiveWindowPointList.clear();
        mSelectRectPointList.clear();
        // 获取LiveWindow位置
        int[] location = new int[2];
        // These corners describe the untransformed window, since every later check applies the
        // whole transform to them about mLiveWindowCenterPoint.
        mNvsLiveWindow.getLocationOnScreen(location);
        int liveWindowWidth = mNvsLiveWindow.getWidth();
        int liveWindowHeight = mNvsLiveWindow.getHeight();
        // 中心点位置
        mLiveWindowCenterPoint.x = location[0] + liveWindowWidth / 2f;
        mLiveWindowCenterPoint.y = location[1] + liveWindowHeight / 2f;
        mOriginalLiveWindowCenterPoint.x = location[0] + liveWindowWidth / 2f;
        mOriginalLiveWindowCenterPoint.y = location[1] + liveWindowHeight / 2f;
        // LiveWindow四个顶点位置
        mOriginalLiveWindowPointList.add(new FloatPoint(location[0], location[1]));
        mOriginalLiveWindowPointList.add(new FloatPoint(location[0], location[1] + liveWindowHeight));
        mOriginalLiveWindowPointList.add(new FloatPoint(location[0] + liveWindowWidth, location[1] + liveWindowHeight));
        mOriginalLiveWindowPointList.add(new FloatPoint(location[0] + liveWindowWidth, location[1]));

        // 获取选择框位置
        RectF rect = mRectSelectView.getRect();
        // The rectangle's coordinates are relative to mPlayerLayout, so that layout's screen
        // position is added to put them in the same screen space as the window corners.
        mPlayerLayout.getLocationOnScreen(location);
        mSelectRectPointList.add(new FloatPoint(location[0] + rect.left, location[1] + rect.top));
        mSelectRectPointList.add(new FloatPoint(location[0] + rect.left, location[1] + rect.bottom));
        mSelectRectPointList.add(new FloatPoint(location[0] + rect.right, location[1] + rect.bottom));
        mSelectRectPointList.add(new FloatPoint(location[0] + rect.right, location[1] + rect.top));
    }

    /**
     * 初始化选择框显示状态
     */
    private void initRectSelectState() {
        // Posted to run later on the UI thread rather than inside the size-change callback.
        mRectSelectView.post(new Runnable() {
            @Override
            public void run() {

                float[] rectSize = mRectSelectView.getRectSize();
                // On a later size change the transform made so far goes back into file terms
                // first, so that it is converted for the new size only once, and the corners are
                // read from the untransformed window.
                if (!mOriginalLiveWindowPointList.isEmpty()) {
                    // This must come before the reset and before mMinLiveWindowScale is
                    // recomputed, because it reads mTransX, mScale and mRotation and divides by
                    // the old minimum scale.
                    getTransFromDataInFile();
                    // These calls reset the view, mScale and mRotation; mTransX is overwritten by
                    // transLiveWindow() below when data exists.
                    transLiveWindow(0, 0);
                    scaleLiveWindow(1);
                    rotateLiveWindow(0);
                }
                initLiveWindowAndRectPointData();
                // The order is corners, then minimum scale, then view conversion, then apply: the
                // conversion multiplies by the new minimum, and the apply step moves the center
                // that was just set.
                mMinLiveWindowScale = getSuitLiveWindowScale(rectSize);
                getTransFromDataInView();
                transLiveWindow();

            }
        });
    }

    public static RectSelectVideoFragment newInstance(boolean showButton) {
        // The flag goes into the arguments under the base-class key SHOW_BUTTON;
        // showRectSelectView must still be called before initView for the rectangle to be shown.
        RectSelectVideoFragment fragment = new RectSelectVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_BUTTON, showButton);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 将文件中的变换数据转换为View层数据
     */
    private TransformData parseTransToView(int width, int height, String srcFilePath, float[] rectSize, TransformData filedata) {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        NvsAVFileInfo info = context.getAVFileInfo(srcFilePath);
        // If the engine has no info for the file, the data comes back unchanged and keeps its file
        // translation.
        if (info == null) {
            return filedata;
        }

        float transX = filedata.getTransX();
        float transY = filedata.getTransY();

        // 获取视频的宽和高
        int liveWindowWidth;
        int liveWindowHeight;
        // Odd rotation values swap width and height, so the ratio is that of the video as
        // displayed.
        int rotation = info.getVideoStreamRotation(0);
        NvsSize videoSize = info.getVideoStreamDimension(0);
        if (rotation % 2 == 0) {
            liveWindowWidth = videoSize.width;
            liveWindowHeight = videoSize.height;
        } else {
            liveWindowWidth = videoSize.height;
            liveWindowHeight = videoSize.width;
        }

        float liveWindowWidth2;
        float liveWindowHeight2;
        float liveWindowRatio = (liveWindowWidth * 1.0f) / (liveWindowHeight * 1.0f);
        float timelineRatio = (width * 1.0f) / (height * 1.0f);
        // The displayed video is fitted into the timeline size. Example: 1920x1080 into 1080x1920
        // gives ratio 1.778 > 0.5625, so 1080 by 607.5.
        if (liveWindowRatio > timelineRatio) {
            liveWindowWidth2 = width;
            liveWindowHeight2 = liveWindowWidth2 / liveWindowRatio;
        } else {
            liveWindowHeight2 = height;
            liveWindowWidth2 = liveWindowHeight2 * liveWindowRatio;
        }
        // 获取选择框的高和宽
        float rectWidth;
        float rectHeight;
        float ratioRect = (rectSize[0] * 1.0f) / (rectSize[1] * 1.0f);
        // The rectangle's ratio is fitted into that size the same way; a 600x300 rectangle, ratio
        // 2 > 1.778, gives 1080 by 540.
        if (ratioRect > liveWindowRatio) {
            rectHeight = liveWindowWidth2 / ratioRect;
            rectWidth = liveWindowWidth2;
        } else {
            rectWidth = liveWindowHeight2 * ratioRect;
            rectHeight = liveWindowHeight2;
        }
        float xRatio = transX / rectWidth;
        float yRatio = transY / rectHeight;
        // Each axis is multiplied by a fixed factor. With the numbers above, a file transX of 0.1
        // becomes 0.1/1080·600·1080/2 = 30 pixels. Because the mapping is linear, dividing inverts
        // it, as getTransFromDataInFile does.
        transX = xRatio * rectSize[0] * liveWindowWidth2 / 2f;
        transY = yRatio * rectSize[1] * liveWindowHeight2 / 2f;
        filedata.setTransX(transX);
        filedata.setTransY(transY);
        return filedata;
    }

    private TestRectView mTestView;

    /**
     * 旋转
     */
    private void rotateLiveWindow(float degrees) {
        // canTrans and computeScale read mRotation, so the field and the view's angle are set
        // together here.
        mRotation = degrees;
        mNvsLiveWindow.setRotation(degrees);
    }

    /**
     * 缩放
     */
    private void scaleLiveWindow(float scale) {
        // Scale is applied uniformly on both axes, matching the single factor that transformData
        // uses.
        mScale = scale;
        mNvsLiveWindow.setScaleX(scale);
        mNvsLiveWindow.setScaleY(scale);
    }

    /**
     * 应用变换数据中的平移、缩放与旋转
     */
    private void transLiveWindow() {
        // Without transform data the window stays as laid out, as getTransFromDataInView leaves it
        if (mTransFormData == null) {
            return;
        }
        mTransX = mTransFormData.getTransX();
        mTransY = mTransFormData.getTransY();
        // Stored with the opposite sign to mRotation, as getTransFromDataInFile writes it
        mRotation = -mTransFormData.getRotation();
        // This moves the center from the untransformed middle set in
        // initLiveWindowAndRectPointData, so it must run once after each such call; a second run
        // would shift the center twice.
        mLiveWindowCenterPoint.x += mTransX;
        mLiveWindowCenterPoint.y += mTransY;
        transLiveWindow(mTransX, mTransY);
        mNvsLiveWindow.setTranslationX(mTransX);
        mNvsLiveWindow.setTranslationY(mTransY);
        // This scale is already in view units, having been multiplied by mMinLiveWindowScale in
        // getTransFromDataInView.
        scaleLiveWindow(mTransFormData.getScale());
        rotateLiveWindow(mRotation);
    }

    @Override
    public int bindLayout() {
        // The layout must provide the rect_selector and test views that initView looks up.
        return R.layout.cut_same_rect_select_fragment;
    }

    /**
     * 计算向量P1P2与向量P1P的叉积
     */
    public float getCross(FloatPoint p1, FloatPoint p2, FloatPoint p) {
        // The sign tells which side of the directed line P1→P2 the point P is on, and zero means
        // on the line. Example: P1 (0,0), P2 (10,0), P (5,5) gives 5·10 − 0·5 = 50.
        return (p.y - p1.y) * (p2.x - p1.x) - (p2.y - p1.y) * (p.x - p1.x);
    }

    /**
     * 判断点P是否在四边形DCBA内
     */
    public boolean isInRect(FloatPoint D, FloatPoint C, FloatPoint B, FloatPoint A, FloatPoint P) {
        // Opposite edges run in opposite directions, so their cross products share a sign for
        // points between them. For the square (0,0),(10,0),(10,10),(0,10), point (5,5) gives 50·50
        // and 50·50, so it is inside; (15,5) gives 50·50 and −50·150, so it is outside.
        if (getCross(D, C, P) * getCross(B, A, P) >= 0 && getCross(C, B, P) * getCross(A, D, P) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 计算点(x1，y1)到点（x2，y2）的距离
     */
    public float lineSpace(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * 获取修改后的变形数据
     */
    public TransformData getTransFromDataInFile() {
        // Returns null until the window exists and data has been given; otherwise it overwrites
        // mTransFormData and returns that same object.
        if (mNvsLiveWindow != null && mTransFormData != null) {
            // parseTransToView scales each axis by a fixed factor: its result for a translation
            // of 1 is the factor that the view's translation is divided by.
            TransformData unit = new TransformData();
            unit.setTransX(1);
            unit.setTransY(1);
            Point point = EditorController.getInstance().getTimelineWidthAndHeight();
            MeicamVideoClip videoClip = EditorController.getInstance().getVideoClipByIndex(0, 0);
            parseTransToView(point.x, point.y, videoClip.getFilePath(), mRectSelectView.getRectSize(), unit);
            // Example: a per-axis factor of 300 turns a view translation of 30 pixels back into
            // 0.1. If the engine has no info for the file, the factor stays 1.
            mTransFormData.setTransX(mTransX / unit.getTransX());
            mTransFormData.setTransY(mTransY / unit.getTransY());
            mTransFormData.setRegion(updateRegionData());
            // Scale and rotation are reversed the way they came in: divided by the minimum scale
            // and negated.
            mTransFormData.setScale(mScale / mMinLiveWindowScale);
            mTransFormData.setRectSize(mRectSelectView.getRectSize());
            mTransFormData.setRotation(-mRotation);
            return mTransFormData;
        }
        return null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRectSelectView = view.findViewById(R.id.rect_selector);
        mTestView = view.findViewById(R.id.test);
        // When showRectSelectView has not run first, this block is skipped and no gesture moves
        // the window.
        if (mIsShowRectSelectView) {
            mRectSelectView.setVisibility(View.VISIBLE);
            mRectSelectView.setRatio(mRectRatio);
            mRectSelectView.setEventListener(new RectSelectView.EventListener() {
                @Override
                public void onActionDown() {
                    // Playback stops for the gesture, and the earlier state is kept so onActionUp
                    // can resume it.
                    isPlaying = EditorController.getInstance().isPlaying();
                    EditorController.getInstance().stop();
                    changePlayButtonState(false);
                }

                @Override
                public void onActionMove(float offsetX, float offsetY) {
                    //在X轴方向上进行移动
                    if (canTrans(offsetX, 0, 1, 0)) {
                        mTransX += offsetX;
                        mLiveWindowCenterPoint.x += offsetX;
                    }
                    //在Y轴方向上进行移动
                    if (canTrans(0, offsetY, 1, 0)) {
                        mTransY += offsetY;
                        mLiveWindowCenterPoint.y += offsetY;
                    }
                    // Only the translation and the center change here; scale and rotation stay as
                    // they are.
                    transLiveWindow(mTransX, mTransY);
                }

                @Override
                public void onActionUp() {
                    if (isPlaying) {
                        clickPlayButton();
                    } else {
                        changePlayButtonState(true);
                    }
                }

                @Override
                public void onClick() {
                    // Toggles using the playing state recorded at the last press.
                    if (isPlaying) {
                        EditorController.getInstance().stop();
                        changePlayButtonState(true);
                    } else {
                        clickPlayButton();
                        changePlayButtonState(false);
                    }
                }

                @Override
                public void onScaleAndRotate(float scale, float rotate) {
                    float currentScale = scale;

                    // When shrinking, the rotation part alone is tested first; if that turn would
                    // already uncover the rectangle, the whole step is dropped.
                    if (scale < 1) {
                        if (canTrans(0, 0, 1, -rotate) == false) {
                            return;
                        }
                    }

                    // The view angle moves opposite to the gesture angle. A step that would carry
                    // it past ±45 in the same direction is ignored: with mRotation 44, rotate −2
                    // gives 46 and is dropped, while rotate +2 is allowed.
                    float currentRotation = mRotation - rotate;
                    if (currentRotation > 45 && rotate < 0) {
                        return;
                    }
                    if (currentRotation < -45 && rotate > 0) {
                        return;
                    }

                    // 旋转角度取整
                    currentRotation = (int) currentRotation;
                    // The cast truncates toward zero, so 44.7 becomes 44 and −44.7 becomes −44.
                    // The rotation is applied before the scale is checked.
                    rotateLiveWindow(currentRotation);
                    // mRotation already holds the new turn: computeScale adds none
                    double minScale = computeScale(currentScale, 0);
                    // minScale is an absolute scale. Example: mScale 1.5 and a factor of 1.1 give
                    // 1.65; if a corner needs 1.8, then 1.8 is used.
                    currentScale = mScale * scale;
                    if (currentScale < minScale && minScale > 1) {
                        currentScale = (float) minScale;
                    }
                    // A shrink stops here when computeScale returned something other than 1; the
                    // rotation set above stays applied.
                    if (minScale != 1 && scale < 1) {
                        return;
                    }
                    // The final floor is the covering scale from getSuitLiveWindowScale.
                    if (currentScale < mMinLiveWindowScale) {
                        currentScale = mMinLiveWindowScale;
                    }
                    scaleLiveWindow(currentScale);
                }
            });
        }
    }

    @Override
    public void onLiveWindowSizeChanged() {
        // Only the rectangle mode needs its corners and scale recomputed after a size change.
        if (mIsShowRectSelectView) {
            initRectSelectState();
        }
    }

    /**
     * 显示可进行缩放与移动的封装框
     */
    public void showRectSelectView(float rectRatio, TransformData transFormData) {
        // Must be called before initView, which reads the flag and the ratio. transFormData is
        // held in file units and is later converted in place.
        mIsShowRectSelectView = true;
        mRectRatio = rectRatio;
        mTransFormData = transFormData;
    }

    /**
     * 平移LiveWindow
     */
    private void transLiveWindow(float offsetX, float offsetY) {
        // Sets an absolute view translation, not an increment; callers pass running totals, or 0
        // to reset.
        mNvsLiveWindow.setTranslationX(offsetX);
        mNvsLiveWindow.setTranslationY(offsetY);
    }

    /**
     * 利用矩阵计算LiveWindow变换后顶点坐标
     */
    private FloatPoint transformData(FloatPoint point, FloatPoint centerPoint, float scale, float transX, float transY, float rotation) {
        // The point is translated first, then rotated and scaled about centerPoint; rotation and
        // uniform scale share that pivot, so their order does not change the result. The input
        // point is left as it was.
        FloatPoint floatPoint = transformData(point, transX, transY);
        float[] points = {floatPoint.x, floatPoint.y};
        Matrix matrix = new Matrix();

        // Positive degrees rotate clockwise on screen, the same direction as View.setRotation, so
        // mRotation is used as it is.
        matrix.setRotate(rotation, centerPoint.x, centerPoint.y);
        matrix.mapPoints(points);

        matrix.setScale(scale, scale, centerPoint.x, centerPoint.y);
        matrix.mapPoints(points);
        floatPoint.x = points[0];
        floatPoint.y = points[1];
        return floatPoint;
    }

    /**
     * 利用矩阵计算LiveWindow变换后顶点坐标
     */
    private FloatPoint transformData(FloatPoint point, FloatPoint centerPoint, float scale, float transX, float transY) {
        // Same steps as the overload above, without the rotation.
        FloatPoint floatPoint = transformData(point, transX, transY);
        float[] points = {floatPoint.x, floatPoint.y};
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, centerPoint.x, centerPoint.y);
        matrix.mapPoints(points);
        floatPoint.x = points[0];
        floatPoint.y = points[1];
        return floatPoint;
    }

    /**
     * 利用矩阵计算LiveWindow变换后顶点坐标
     */
    private FloatPoint transformData(FloatPoint point, FloatPoint centerPoint, float scale, float rotation) {
        // Unlike the other overloads, this one writes into the given point and rounds each
        // coordinate to a whole number.
        float[] points = {point.x, point.y};
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, centerPoint.x, centerPoint.y);
        matrix.mapPoints(points);
        matrix.setScale(scale, scale, centerPoint.x, centerPoint.y);
        matrix.mapPoints(points);
        point.x = Math.round(points[0]);
        point.y = Math.round(points[1]);
        return point;
    }

    /**
     * 利用矩阵计算LiveWindow平移后顶点坐标
     */
    private FloatPoint transformData(FloatPoint point, float transX, float transY) {
        // Returns a new point and leaves the input as it was.
        FloatPoint floatPoint = new FloatPoint();
        float[] points = {point.x, point.y};
        Matrix matrix = new Matrix();
        matrix.setTranslate(transX, transY);
        matrix.mapPoints(points);
        floatPoint.x = points[0];
        floatPoint.y = points[1];
        return floatPoint;
    }

    private RectF updateRegionData() {
        // Compares the rectangle size with the current window size, both in pixels;
        // getTransFromDataInFile stores the result as the region.
        float[] rectSize = mRectSelectView.getRectSize();
        int w = mNvsLiveWindow.getWidth();
        int h = mNvsLiveWindow.getHeight();
        return getRectEx(rectSize[0], rectSize[1], w, h);
    }
}
