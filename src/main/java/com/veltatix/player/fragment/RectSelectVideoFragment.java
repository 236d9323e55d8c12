/*
 * Shows a picture from a video file in an ImageView sized to the file's display ratio. When
 * showRectSelectView was called before the view is built, it also lets the user drag and pinch
 * that picture behind a crop rectangle while keeping the rectangle covered. Layout runs in posted
 * steps: once the parent has a size the image view is resized, and once the selector has laid out
 * the corners of both shapes are recorded in screen coordinates and any given TransformData is
 * converted from file units to view pixels and applied. Drags and pinches change mTransX, mTransY
 * and mScale only after the selection corners are tested against the image's transformed corners.
 * getTransFromDataInFile turns that view state back into file units.
 */
package com.veltatix.player.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.bean.FloatPoint;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.player.R;
import com.veltatix.player.view.RectSelectView;
import com.veltatix.player.view.TestRectView;
import com.veltatix.player.view.bean.TransformData;

import java.util.ArrayList;
import java.util.List;

public class RectSelectVideoFragment extends BaseFragment {
    public static final String INTENT_KEY_FILE_PATH = "filePath";
    private RelativeLayout mPlayerLayout;
    private ImageView mNvsLiveWindow;
    private RectSelectView mRectSelectView;
    private String mFilePath;
    private boolean mIsShowRectSelectView;
    /**
     * Width-to-height ratio handed to the selector; set only through showRectSelectView.
     */
    private float mRectRatio;
    /**
     * mTransX and mTransY hold the image view's current translation in pixels, the running totals
     * the drag handler adds to and getTransFromDataInFile converts to file units.
     */
    private float mTransX;
    private float mTransY;
    /**
     * Absolute view scale, not relative to the covering scale; stays 1 until a stored transform or
     * a pinch replaces it.
     */
    private float mScale = 1.0f;
    /**
     * Screen position of the image's centre, moved with every applied translation; canTrans and
     * computeScale rotate and scale the frame corners about it.
     */
    private final FloatPoint mLiveWindowCenterPoint = new FloatPoint();
    private final FloatPoint mOriginalLiveWindowCenterPoint = new FloatPoint();
    /**
     * Caller-supplied transform; after layout it holds view pixels and an absolute scale, and
     * getTransFromDataInFile writes file units back into the same object.
     */
    private TransformData mTransFormData;
    private float mRotation;
    /**
     * Smallest scale at which the unrotated image spans the selection on both axes; pinches are
     * clamped to it and stored scales are relative to it.
     */
    private float mMinLiveWindowScale;
    /**
     * Selection corners in screen coordinates, in the order top-left, bottom-left, bottom-right,
     * top-right; computeScale reads them by these indices.
     */
    private final List<FloatPoint> mSelectRectPointList = new ArrayList<>();
    /**
     * Laid-out image corners on screen, in the same order as the selection corners and before any
     * transform; an empty list means the gestures are not ready yet.
     */
    private final List<FloatPoint> mOriginalLiveWindowPointList = new ArrayList<>();
    private TestRectView mTestView;
    /**
     * Cached display size of the file, width first, filled by the first successful getFileSize.
     */
    private int[] mFileSize;

    public RectSelectVideoFragment() {
    }


    /**
     * The path travels in the arguments bundle, where initView reads it back with getArguments.
     */
    public static RectSelectVideoFragment newInstance(String path) {
        RectSelectVideoFragment rectSelectVideoFragment = new RectSelectVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_FILE_PATH, path);
        rectSelectVideoFragment.setArguments(bundle);
        return rectSelectVideoFragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.player_rect_select_fragment;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView(View root) {
        Bundle bundle = getArguments();
        // A fragment created without newInstance has no bundle, which leaves mFilePath null for
        // getFileSize and getBitmap.
        if (bundle != null) {
            mFilePath = bundle.getString(INTENT_KEY_FILE_PATH);
        }
        mPlayerLayout = root.findViewById(R.id.fragment_base_parent);
        mNvsLiveWindow = root.findViewById(R.id.fragment_base_live_window);
        // When the parent has no size yet the resize is posted, so the picture below is set before
        // the view has its final size.
        setLiveWindowRatio();
        Bitmap bitmap = getBitmap(mFilePath);
        mNvsLiveWindow.setImageBitmap(bitmap);
        mRectSelectView = root.findViewById(R.id.rect_selector);
        mTestView = root.findViewById(R.id.test);
        // The flag is read only here, so showRectSelectView has to run before the view is created
        // for the gestures to be wired at all.
        if (mIsShowRectSelectView) {
            mRectSelectView.setVisibility(View.VISIBLE);
            mRectSelectView.setRatio(mRectRatio);
            mRectSelectView.setEventListener(new RectSelectView.EventListener() {
                @Override
                public void onActionDown() {
                }

                @Override
                public void onActionMove(float x, float y) {
                    // Each axis is tested on its own, so a diagonal drag that would uncover the
                    // selection along one axis still slides along the other. The centre point
                    // moves with the translation so later checks pivot on the image's new centre.
                    if (canTrans(x, 0, 1, 0f)) {
                        mTransX = mTransX + x;
                        mLiveWindowCenterPoint.x = mLiveWindowCenterPoint.x + x;
                    }
                    if (canTrans(0, y, 1, 0f)) {
                        mTransY += y;
                        mLiveWindowCenterPoint.y += y;
                    }
                    // Runs even when both tests fail, in which case it writes back the unchanged
                    // totals.
                    transLiveWindow(mTransX, mTransY);
                }


                @Override
                public void onActionUp() {
                }

                @Override
                public void onScaleAndRotate(float scale, float rotate) {
                    // Shrinking is refused when the selection would not stay covered with the
                    // rotation offset by -rotate; the scale argument 1 means this test does not
                    // include the shrink itself.
                    if (scale < 1) {
                        if (!canTrans(0, 0, 1, -rotate)) {
                            return;
                        }
                    }
                    // The gesture rotation is not applied; the current rotation is only cut to whole degrees.
                    rotateLiveWindow((int) (mRotation));
                    // computeScale returns 1 when every selection corner stays inside the image at
                    // mScale * scale, otherwise the largest scale it estimates an uncovered corner
                    // needs. Example: mScale 1.2 and a pinch of 0.9 give 1.08; if all corners stay
                    // inside, 1.08 is applied unless it falls below mMinLiveWindowScale.
                    double minScale = computeScale(scale, 0f);
                    float tempScale = mScale * scale;
                    // Growing while a corner is uncovered jumps straight to the needed scale.
                    if (tempScale < minScale && minScale > 1) {
                        tempScale = (float) minScale;
                    }

                    // Any uncovered corner blocks a shrink outright instead of clamping it.
                    if (minScale != 1 && scale < 1) {
                        return;
                    }
                    // Final floor: the image is never drawn smaller than the covering scale.
                    if (tempScale < mMinLiveWindowScale) {
                        tempScale = mMinLiveWindowScale;
                    }
                    scaleLiveWindow(tempScale);
                }

                @Override
                public void onClick() {

                }
            });
        }
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Both axes get the same value, so the picture keeps its ratio.
     */
    private void scaleLiveWindow(float tempScale) {
        mScale = tempScale;
        mNvsLiveWindow.setScaleX(mScale);
        mNvsLiveWindow.setScaleY(mScale);
    }

    /**
     * Also records the angle, which canTrans and computeScale start from.
     */
    private void rotateLiveWindow(float tempRotate) {
        mRotation = tempRotate;
        mNvsLiveWindow.setRotation(mRotation);
    }

    private void setLiveWindowRatio() {
        // A null size skips both the resize and the selector setup, so the corner lists stay empty
        // and canTrans refuses every gesture.
        int[] fileSize = getFileSize(mFilePath);
        if (fileSize == null) {
            LogUtils.e("fileSize is null!");
            return;
        }
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = fileSize[0];
        videoEditRes.imageHeight = fileSize[1];
        // Runs at once only if the parent is already measured; otherwise posting to it waits for
        // layout so getWidth and getHeight are real.
        if (mPlayerLayout.getWidth() != 0 || mPlayerLayout.getHeight() != 0) {
            setLiveWindowRatio(videoEditRes);
            onLiveWindowSizeChanged();
        } else {
            mPlayerLayout.post(new Runnable() {
                @Override
                public void run() {
                    setLiveWindowRatio(videoEditRes);
                    onLiveWindowSizeChanged();
                }
            });
        }


    }

    /**
     * \if English
     * The live window needs to be pre-proportioned to determine the initial ratio of the live window.
     *
     * @param videoEditRes Calculate the scaled video resolution through certain algorithms.
     *                     \endif
     * \if Chinese
     * 直播窗口需要预设比例，确定了直播窗口的初始尺寸比例
     *
     * @param videoEditRes 通过某些算法计算出来缩放后的视频分辨率。
     *                     \endif
     */
    public void setLiveWindowRatio(NvsVideoResolution videoEditRes) {
        // Only one of the two layout dimensions is changed; the other keeps its value from the
        // layout file. Example: a 1080x1920 parent (0.5625) and a 1920x1080 video (about 1.778)
        // take the first branch, giving a height of 1080 / 1.778 = 607.
        ViewGroup.LayoutParams layoutParams = mNvsLiveWindow.getLayoutParams();
        int viewWidth = mPlayerLayout.getWidth();
        int viewHeight = mPlayerLayout.getHeight();
        float videoRatio = videoEditRes.imageWidth * 1.0f / videoEditRes.imageHeight;
        float devicePercent = viewWidth * 1.0f / viewHeight;
        if (videoRatio > devicePercent) {
            layoutParams.height = (int) (viewWidth / videoRatio);
        } else {
            layoutParams.width = (int) (viewHeight * videoRatio);
        }
        mNvsLiveWindow.setLayoutParams(layoutParams);
    }

    private void transLiveWindow(float transX, float transY) {
        mNvsLiveWindow.setTranslationX(transX);
        mNvsLiveWindow.setTranslationY(transY);
    }

    /**
     * Get the file size and judge the video rotation angle to correct the width and height
     *
     * @param filePath video Absolute path
     * @return The video size is displayed in the real direction, [i]int[/i].
     */
    private int[] getFileSize(String filePath) {
        // Only a successful read is cached; a failed one returns null and is tried again on the
        // next call.
        if (mFileSize != null) {
            return mFileSize;
        }
        // Both the rotation and the dimension are read from video stream 0.
        NvsAVFileInfo avFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(filePath);
        if (avFileInfo == null) {
            LogUtils.e("avFileInfo is null!");
            return null;
        }
        mFileSize = new int[2];
        int videoRotation = avFileInfo.getVideoStreamRotation(0);
        NvsSize videoStreamDimension = avFileInfo.getVideoStreamDimension(0);
        // 1 and 3 are the 90 and 270 degree rotations, which swap width and height
        if (videoRotation == 1
                || videoRotation == 3) {

            mFileSize[0] = videoStreamDimension.height;
            mFileSize[1] = videoStreamDimension.width;
        } else {
            mFileSize[0] = videoStreamDimension.width;
            mFileSize[1] = videoStreamDimension.height;
        }
        return mFileSize;
    }


    /**
     * Crop live window rectangle data
     *
     * @return
     */
    private RectF updateRegionData() {
        // Only the selection's width and height are used, not its position, so the region is
        // always centred on the origin.
        float[] rectData = mRectSelectView.getRectSize();
        return getRectEx(rectData[0], rectData[1],
                mNvsLiveWindow.getWidth(), mNvsLiveWindow.getHeight());
    }


    public static Bitmap getBitmap(String filePath) {
        // No timeline, and so no picture, for a file that can't be read
        MeicamTimeline timeline = EditorEngine.getInstance().createSingleClipTimelineExt(filePath);
        return timeline == null ? null : timeline
                .grabImageFromTimeline(EditorEngine.getInstance().getStreamingContext(), 0,
                        new NvsRational(1, 1));
    }

    /**
     * Expresses the selection as an origin-centred region relative to the image view at the
     * covering scale. Example: a 1000x500 view, mMinLiveWindowScale 1 and a 600x600 selection:
     * ratio 1 is not above 2, so top 1.2, bottom -1.2, right 600 / (1000 * 1.2) = 0.5, left -0.5.
     * An 800x200 selection takes the first branch: right 0.8 and top 200 / (500 * 0.8) = 0.5.
     */
    private RectF getRectEx(float rectWidth, float rectHeight, int screenWidth, int screenHeight) {
        float scaleLiveWindow = mMinLiveWindowScale;
        RectF rectF = new RectF();
        int scaleWidth = (int) (screenWidth * scaleLiveWindow);
        int scaleHeight = (int) (screenHeight * scaleLiveWindow);
        float realWidth;
        float realHeight;
        float surfaceScale = scaleWidth / (1.0F * scaleHeight);
        if (rectWidth / rectHeight > surfaceScale) {
            rectF.right = realWidth = rectWidth / scaleWidth;
            rectF.left = -realWidth;
            rectF.top = realHeight = rectHeight / (scaleHeight * realWidth);
            rectF.bottom = -realHeight;
        } else {
            rectF.top = realHeight = rectHeight / (scaleHeight);
            rectF.bottom = -realHeight;
            rectF.right = realWidth = rectWidth / (scaleWidth * realHeight);
            rectF.left = -realWidth;
        }
        return rectF;
    }

    /**
     * Only stores the settings; initView and the later layout steps consume them. The given object
     * is kept and later changed in place.
     */
    public void showRectSelectView(float ratio, TransformData transFormData) {
        mIsShowRectSelectView = true;
        mRectRatio = ratio;
        mTransFormData = transFormData;
    }

    public TransformData getTransFromDataInFile() {
        // Returns null until the view exists and showRectSelectView has supplied a TransformData.
        if (mNvsLiveWindow != null && mTransFormData != null) {
            // parseTransToView scales each axis by a fixed factor: its result for a translation
            // of 1 is the factor that the view's translation is divided by.
            TransformData unit = new TransformData();
            unit.setTransX(1);
            unit.setTransY(1);
            // Example: a 1920x1080 file and a 600x600 selection give factors 600 * 960 / 1080 ≈
            // 533.3 for x and 600 * 540 / 1080 = 300 for y, so a 266.7 px drag is stored as 0.5.
            int[] realFileSize = getFileSize(mFilePath);
            // A file whose size can't be read keeps the factor 1
            if (realFileSize != null) {
                parseTransToView(realFileSize[0], realFileSize[1], realFileSize, mRectSelectView.getRectSize(), unit);
            }
            mTransFormData.setTransX(mTransX / unit.getTransX());
            mTransFormData.setTransY(mTransY / unit.getTransY());
            // The region is worked out at the covering scale from the selector's size, not from
            // the user's current scale.
            mTransFormData.setRegion(updateRegionData());
            // Stored relative to the covering scale, undoing the multiplication in
            // getTransFromDataInView.
            mTransFormData.setScale(mScale / mMinLiveWindowScale);
            mTransFormData.setRectSize(mRectSelectView.getRectSize());
            mTransFormData.setRotation(-mRotation);
            return mTransFormData;
        }
        return null;
    }

    public void onLiveWindowSizeChanged() {
        // Without the selector there are no corners to record and no transform to apply.
        if (mIsShowRectSelectView) {
            initRectSelectState();
        }
    }

    private void initRectSelectState() {
        // Posting waits for the selector's own layout so getRectSize and getRect return laid-out
        // values. The order inside matters: corners and centre are recorded before any transform
        // is applied, getTransFromDataInView needs the covering scale, and transLiveWindow adds
        // the stored translation to the recorded centre.
        mRectSelectView.post(new Runnable() {
            @Override
            public void run() {
                float[] rectSize = mRectSelectView.getRectSize();
                initLiveWindowAndRectPointData();
                mMinLiveWindowScale = getSuitLiveWindowScale(rectSize);
                getTransFromDataInView();
                transLiveWindow();
            }
        });
    }

    private void initLiveWindowAndRectPointData() {
        int[] location = new int[2];
        // Read before transLiveWindow moves the view, so these are the untransformed laid-out
        // corners and centre.
        mNvsLiveWindow.getLocationOnScreen(location);
        int width = mNvsLiveWindow.getWidth();
        int height = mNvsLiveWindow.getHeight();
        mLiveWindowCenterPoint.x = location[0] + width / 2.0f;
        mLiveWindowCenterPoint.y = location[1] + height / 2.0f;
        mOriginalLiveWindowCenterPoint.x = location[0] + width / 2.0f;
        mOriginalLiveWindowCenterPoint.y = location[1] + height / 2.0f;
        mOriginalLiveWindowPointList.add(new FloatPoint(location[0], location[1]));
        mOriginalLiveWindowPointList.add(new FloatPoint(location[0], location[1] + height));
        mOriginalLiveWindowPointList.add(new FloatPoint(location[0] + width, location[1] + height));
        mOriginalLiveWindowPointList.add(new FloatPoint(location[0] + width, location[1]));
        RectF rectData = mRectSelectView.getRect();
        // The selector rectangle is offset by the parent layout's screen position, so both point
        // lists share screen coordinates.
        mPlayerLayout.getLocationOnScreen(location);
        mSelectRectPointList.add(new FloatPoint(location[0] + rectData.left, location[1] + rectData.top));
        mSelectRectPointList.add(new FloatPoint(location[0] + rectData.left, location[1] + rectData.bottom));
        mSelectRectPointList.add(new FloatPoint(location[0] + rectData.right, location[1] + rectData.bottom));
        mSelectRectPointList.add(new FloatPoint(location[0] + rectData.right, location[1] + rectData.top));
    }

    private void transLiveWindow() {
        // Without transform data the frame stays as laid out, as getTransFromDataInView leaves it
        if (mTransFormData == null) {
            return;
        }
        // These values are already view pixels and an absolute scale, converted by
        // getTransFromDataInView just before.
        mTransX = mTransFormData.getTransX();
        mTransY = mTransFormData.getTransY();
        // Stored with the opposite sign to mRotation, as getTransFromDataInFile writes it
        mRotation = -mTransFormData.getRotation();
        // Moves the centre from its laid-out spot by the restored translation, so the bound checks
        // pivot on the centre as shown.
        mLiveWindowCenterPoint.x += mTransX;
        mLiveWindowCenterPoint.y += mTransY;
        transLiveWindow(mTransX, mTransY);
        mNvsLiveWindow.setTranslationX(mTransX);
        mNvsLiveWindow.setTranslationY(mTransY);
        scaleLiveWindow(mTransFormData.getScale());
        rotateLiveWindow(mRotation);
    }

    private void getTransFromDataInView() {
        if (mTransFormData != null) {
            int[] realFileSize = getFileSize(mFilePath);
            // Turns the stored file-unit translation into view pixels; parseTransToView changes
            // the object in place, so the caller's instance is kept.
            TransformData dataInView = parseTransToView(realFileSize[0], realFileSize[1],
                    realFileSize, mRectSelectView.getRectSize(), mTransFormData);
            mTransFormData = dataInView;
            // Stored scale is relative to the covering scale; multiplying gives the absolute view
            // scale. Example: a stored 1.5 with covering scale 1.2 gives 1.8.
            mTransFormData.setScale(dataInView.getScale() * mMinLiveWindowScale);
        }
    }

    /**
     * Converts a file-unit translation to view pixels and writes it back into transData. The liveW
     * x liveH box is first shrunk to the file's ratio, then the selection ratio is fitted into
     * that box, and the translation is divided by the fitted selection size and multiplied by the
     * selection's pixel size and by half the box.
     */
    private TransformData parseTransToView(int liveW, int liveH, int[] realFileSize, float[] rectRatio, TransformData transData) {
        // With no size known, the data is returned unchanged.
        if (realFileSize == null) {
            return transData;
        }
        float transXInFile = transData.getTransX();
        float transYInFile = transData.getTransY();
        float fileWidthSelf = realFileSize[0] * 1.0f / realFileSize[1];
        float deviceWidth = liveW;
        float deviceHeight = liveH;
        // fit the file ratio into the given size
        if (fileWidthSelf > 1.0f * deviceWidth / deviceHeight) {
            deviceHeight = deviceWidth / fileWidthSelf;
        } else {
            deviceWidth = deviceHeight * fileWidthSelf;
        }
        float recW;
        float recH;
        float rectW = rectRatio[0] / rectRatio[1];
        // A selection wider than the file spans the box's full width; otherwise it spans its full
        // height.
        if (rectW > fileWidthSelf) {
            recW = deviceWidth;
            recH = recW / rectW;
        } else {
            recH = deviceHeight;
            recW = recH * rectW;
        }
        // Example: a 1920x1080 file given as both box and size and a 600x600 selection give recW =
        // recH = 1080, so x becomes transX / 1080 * 600 * 960.
        float pXToRectX = transXInFile / recW;
        float pYToRectY = transYInFile / recH;
        float transXInView = pXToRectX * rectRatio[0];
        float transYInView = pYToRectY * rectRatio[1];
        transXInView = transXInView * deviceWidth / 2;
        transYInView = transYInView * deviceHeight / 2;
        transData.setTransX(transXInView);
        transData.setTransY(transYInView);
        return transData;
    }

    /**
     * Takes the larger of the width and height ratios, so the unrotated image at this scale is at
     * least as large as the selection on both axes. Example: a 600x600 selection in a 1000x500
     * view gives 0.6 and 1.2, so 1.2.
     */
    private float getSuitLiveWindowScale(float[] rectSize) {
        int width = mNvsLiveWindow.getWidth();
        int height = mNvsLiveWindow.getHeight();
        float tempScaleX = rectSize[0] / width;
        float tempScaleY = rectSize[1] / height;
        float tempScale = tempScaleX;
        if (tempScaleX < tempScaleY) {
            tempScale = tempScaleY;
        }
        return tempScale;
    }

    /**
     * Builds the frame as it would be after the change: corners shifted by the candidate
     * translation, then rotated and scaled about the current centre. Returns true only if every
     * selection corner lies inside it or on its border, and false while no corners are recorded.
     */
    private boolean canTrans(float transX, float transY, float scale, float rotate) {
        if (mOriginalLiveWindowPointList.isEmpty()) {
            return false;
        }
        float tempScale = mScale * scale;
        float tempX = mTransX + transX;
        float tempY = mTransY + transY;
        float tempRotate = mRotation + (rotate);
        FloatPoint leftTop = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(0)),
                mLiveWindowCenterPoint, tempScale, tempX, tempY, tempRotate);
        FloatPoint leftBottom = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(1)),
                mLiveWindowCenterPoint, tempScale, tempX, tempY, tempRotate);
        FloatPoint rightBottom = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(2)),
                mLiveWindowCenterPoint, tempScale, tempX, tempY, tempRotate);
        FloatPoint rightTop = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(3)),
                mLiveWindowCenterPoint, tempScale, tempX, tempY, tempRotate);
        for (FloatPoint pt : mSelectRectPointList
        ) {
            if (!isInRect(leftTop, rightTop, rightBottom, leftBottom, pt)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds the frame at the candidate scale with the translation unchanged. For each selection
     * corner outside it, the distance from the centre to that corner times the sine of its angle
     * to a frame edge (cos(90 - a)) is divided by the view's half width or half height, and the
     * largest ratio wins.
     */
    private double computeScale(float scale, float rotate) {
        // No corners while the file's size is unknown: nothing to cover, as canTrans has it
        if (mOriginalLiveWindowPointList.isEmpty()) {
            return 1;
        }
        float tempScale = mScale * scale;
        float tempRotate = mRotation + (rotate);
        FloatPoint leftTop = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(0)),
                mLiveWindowCenterPoint, tempScale, mTransX, mTransY, tempRotate);
        FloatPoint leftBottom = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(1)),
                mLiveWindowCenterPoint, tempScale, mTransX, mTransY, tempRotate);
        FloatPoint rightBottom = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(2)),
                mLiveWindowCenterPoint, tempScale, mTransX, mTransY, tempRotate);
        FloatPoint rightTop = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(3)),
                mLiveWindowCenterPoint, tempScale, mTransX, mTransY, tempRotate);
        // getWidth and getHeight ignore setScaleX and setScaleY, so the ratios below are absolute
        // scales in the same units as mScale.
        float width = mNvsLiveWindow.getWidth() / 2.0f;
        float height = mNvsLiveWindow.getHeight() / 2.0f;
        // A result of 1 means no corner is outside; each outside corner can only raise it.
        double maxScale = 1;
        double maxScaleTop = 1;
        double maxScaleBottom = 1;
        FloatPoint topLeft = mSelectRectPointList.get(0);
        if (!isInRect(leftTop, rightTop, rightBottom, leftBottom, topLeft)) {
            double rotateValue = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint,
                    topLeft, leftTop, rightTop)));
            double space = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y,
                    topLeft.x, topLeft.y);
            double rotateValue2 = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint,
                    topLeft, leftTop, leftBottom)));
            maxScaleTop = Math.max(space * rotateValue2 / width, space * rotateValue / height);
            // angle gives NaN when a segment has zero length, for example a corner on the centre;
            // such a corner then asks for no change.
            if (Double.isNaN(maxScaleTop)) {
                maxScaleTop = 1;
            }
            maxScale = maxScaleTop;
        }
        FloatPoint topRight = mSelectRectPointList.get(3);
        if (!isInRect(leftTop, rightTop, rightBottom, leftBottom, topRight)) {
            double rotateValue = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint,
                    topRight, rightTop, rightBottom)));
            double space = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y,
                    topRight.x, topRight.y);
            double rotateValue2 = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint,
                    topRight, rightTop, leftTop)));
            maxScaleBottom = Math.max(space * rotateValue2 / height, space * rotateValue / width);
            if (Double.isNaN(maxScaleBottom)) {
                maxScaleBottom = 1;
            }
            maxScale = Math.max(maxScale, maxScaleBottom);
        }
        FloatPoint bottomRight = mSelectRectPointList.get(2);
        if (!isInRect(leftTop, rightTop, rightBottom, leftBottom, bottomRight)) {
            double rotateValue = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint,
                    bottomRight, rightBottom, leftBottom)));
            double space = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y,
                    bottomRight.x, bottomRight.y);
            double rotateValue2 = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint,
                    bottomRight, rightBottom, rightTop)));
            maxScaleBottom = Math.max(space * rotateValue / height, space * rotateValue2 / width);
            if (Double.isNaN(maxScaleBottom)) {
                maxScaleBottom = 1;
            }
            maxScale = Math.max(maxScale, maxScaleBottom);
        }
        FloatPoint bottomLeft = mSelectRectPointList.get(1);
        if (!isInRect(leftTop, rightTop, rightBottom, leftBottom, bottomLeft)) {
            double rotateValue = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint,
                    bottomLeft, leftBottom, rightBottom)));
            double space = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y,
                    bottomLeft.x, bottomLeft.y);
            double rotateValue2 = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint,
                    bottomLeft, leftTop, leftBottom)));
            maxScaleBottom = Math.max(space * rotateValue / height, space * rotateValue2 / width);
            if (Double.isNaN(maxScaleBottom)) {
                maxScaleBottom = 1;
            }
            maxScale = Math.max(maxScale, maxScaleBottom);
        }
        return maxScale;
    }


    /**
     * Calculate the coordinates of the source to the target
     *
     * @param qPoint
     * @param pPoint
     * @param scale
     * @param rotate
     * @return
     */
    private FloatPoint transformData(FloatPoint qPoint, FloatPoint pPoint, float scale, float rotate) {
        float[] data = new float[]{qPoint.x, qPoint.y};
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, pPoint.x, pPoint.y);
        matrix.mapPoints(data);
        // setScale replaces the rotation in the matrix, so the two steps run as separate mappings,
        // rotation first.
        matrix.setScale(scale, scale, pPoint.x, pPoint.y);
        matrix.mapPoints(data);
        // Unlike the other overloads, this rounds to whole pixels and changes qPoint itself.
        qPoint.x = Math.round(data[0]);
        qPoint.y = Math.round(data[1]);
        return qPoint;
    }

    /**
     * Translates into a new point, then scales about pPoint, with no rotation step.
     */
    private FloatPoint transformData(FloatPoint qPoint, FloatPoint pPoint, float scale, float transX, float transY) {
        FloatPoint qPointTemp = transformData(qPoint, transX, transY);
        float[] data = new float[]{qPointTemp.x, qPointTemp.y};
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, pPoint.x, pPoint.y);
        matrix.mapPoints(data);
        qPointTemp.x = data[0];
        qPointTemp.y = data[1];
        return qPointTemp;
    }

    /**
     * Translates into a new point first, then rotates and scales about pPoint as separate
     * mappings; qPoint itself is left unchanged.
     */
    private FloatPoint transformData(FloatPoint qPoint, FloatPoint pPoint, float scale, float transX, float transY, float rotate) {
        FloatPoint qPointTemp = transformData(qPoint, transX, transY);
        float[] data = new float[]{qPointTemp.x, qPointTemp.y};
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, pPoint.x, pPoint.y);
        matrix.mapPoints(data);
        matrix.setScale(scale, scale, pPoint.x, pPoint.y);
        matrix.mapPoints(data);
        qPointTemp.x = data[0];
        qPointTemp.y = data[1];
        return qPointTemp;
    }

    /**
     * Calculate the coordinates of the source to the target
     *
     * @param qPoint
     * @param transX
     * @param transY
     * @return
     */
    private FloatPoint transformData(FloatPoint qPoint, float transX, float transY) {
        // Always returns a new point, and the input is not modified.
        FloatPoint targetPoint = new FloatPoint();
        float[] data = new float[]{qPoint.x, qPoint.y};
        Matrix matrix = new Matrix();
        matrix.setTranslate(transX, transY);
        matrix.mapPoints(data);
        targetPoint.x = data[0];
        targetPoint.y = data[1];
        return targetPoint;
    }


    /**
     * Calculate the straight line length between two points
     *
     * @param pointX1 First point x-coordinate
     * @param pointY1 First point y-coordinate
     * @param pointX2 twoPoint x-coordinate
     * @param pointY2 The twoPoint y-coordinate
     * @return Straight line length
     */
    public float lineSpace(float pointX1, float pointY1, float pointX2, float pointY2) {
        return (float) Math.sqrt((pointX1 - pointX2)
                * (pointX1 - pointX2) + (pointY1 - pointY2)
                * (pointY1 - pointY2));
    }

    /**
     * Calculate the angle in degrees (0 to 90) between the line one-twoPoint and the line threePoint-fourPoint
     */
    public static double angle(FloatPoint one, FloatPoint twoPoint, FloatPoint threePoint, FloatPoint fourPoint) {

        float x1 = one.x - twoPoint.x;
        float y1 = one.y - twoPoint.y;

        float x2 = threePoint.x - fourPoint.x;
        float y2 = threePoint.y - fourPoint.y;

        double ma = Math.sqrt(x1 * x1 + y1 * y1);
        double mb = Math.sqrt(x2 * x2 + y2 * y2);
        double oa_ob = x1 * x2 + y1 * y2;

        // The absolute value folds obtuse angles onto acute ones; a zero-length segment divides
        // zero by zero and gives NaN.
        double rot = Math.abs(oa_ob / (ma * mb));
        double angle = Math.acos(rot);
        angle = Math.toDegrees(angle);
        return angle;
    }


    /**
     * Judging whether a point is inside a quadrilateral ABCD given in corner order: point E is inside
     * (or on the border) if (AB × AE) · (CD × CE) >= 0 and (BC × BE) · (DA × DE) >= 0
     */
    public boolean isInRect(FloatPoint leftTop, FloatPoint rightTop, FloatPoint rightBottom, FloatPoint leftBottom, FloatPoint point) {
        boolean isIn = false;
        float firstValue = getCross(leftTop, rightTop, point) * getCross(rightBottom, leftBottom, point);
        float secondValue = getCross(rightTop, rightBottom, point) * getCross(leftBottom, leftTop, point);
        // A point exactly on an edge gives 0 and counts as inside, so a selection corner touching
        // the image border is still allowed.
        if (firstValue >= 0.0f && secondValue >= 0.0f) {
            isIn = true;
        }
        return isIn;
    }

    //判断其中一点 ,另外两点连线和点P 的直线关系
    public float getCross(FloatPoint one, FloatPoint two, FloatPoint p) {
        // Z component of (two - one) × (p - one): its sign tells which side of the line through
        // one and two p lies on, and it is 0 on that line.
        return (two.x - one.x) * (p.y - one.y) - (two.y - one.y) * (p.x - one.x);
    }
}
