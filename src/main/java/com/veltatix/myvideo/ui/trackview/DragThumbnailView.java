/*
 * Shows a horizontal strip of clip thumbnails and lets the user drag one of them to a new slot.
 * Thumbnails are ImageViews inside an inner container, each placed by its left margin. Bitmaps
 * come from a URL built from the clip's thumbnail info, or from an icon generator whose async
 * results are matched back to views by task id. A drag runs as selected(), then
 * onHandleTouchEvent() for down, move and up: moves shift the selected view and toggle one-cell
 * shifts on the neighbours it crosses, an edge zone starts a timed auto-scroll, and release
 * commits the new order to margins and the list after asking the OnMoveListener.
 * setThumbnailList() must run before addThumbnail(), since it creates the task list that addView()
 * fills.
 */
package com.veltatix.myvideo.ui.trackview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meicam.sdk.NvsIconGenerator;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.ITrackClip;

import java.util.ArrayList;
import java.util.List;

/**
 * Slot i has leftMargin screenWidth/2 + i*(thumbnail width + margin), and the last view carries a
 * rightMargin of screenWidth/2, leaving half a screen of space before the first and after the last
 * thumbnail; insert, delete and reorder rewrite margins to keep this layout.
 */
public class DragThumbnailView extends FrameLayout implements NvsIconGenerator.IconCallback {
    private final String TAG = "DragThumbnailView";
    /**
     * Container shift added by auto-scroll steps; reset to zero on release.
     */
    private float mTranslationX;
    private int mScreenWidth;
    /**
     * -1 means no touch has been recorded yet for the current drag, which makes exchangePrepare()
     * do its one-time setup.
     */
    private float mLastTouchX = -1;
    /**
     * Container shift applied when the drag starts so the selected view's centre lies under the
     * finger; auto-scroll adds mTranslationX on top of it.
     */
    private float mDownTranslationX = -1;
    private int mViewMargin;
    private int mThumbnailWidth;
    /**
     * Last position whose neighbour was shifted aside; meeting the same position again means the
     * drag may be backing out of that shift.
     */
    private int mLastExchangePosition = -1;
    /**
     * Target index committed on release; it can differ from mLastExchangePosition by one when the
     * drag has backed out of the last shift.
     */
    private int mRealExchangePosition = -1;
    private boolean mMoveToLeft;
    /**
     * True when the last shift was for a position before the selected one, false for one after it.
     */
    private boolean mLastExchangeToSmall;
    /**
     * Keeps the auto-scroll runnable from being posted again while it is already running.
     */
    private boolean mCanAutoMove = false;
    private int mSelectedPosition = -1;
    /**
     * Window location of the selected view, captured in selected() before the container is
     * shifted.
     */
    private int[] mOldLocal;
    /**
     * Offset of the selected view from its layout slot in pixels; its sign and size decide which
     * position is under the drag.
     */
    private float mMoveX;
    private OnMoveListener mListener;
    private NvsIconGenerator mIconGenerator;
    /**
     * Pending icon generator requests, each waiting for onIconReady().
     */
    private List<Task> mTaskList;
    private FrameLayout mFlItemContainer;

    public DragThumbnailView(Context context) {
        this(context, null);
    }

    public DragThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Auto-scroll step, rerun every 100 ms while the finger stays in an edge zone: each run moves
     * the strip a third of a thumbnail against the drag and moves the selected view the same
     * amount the other way, so it keeps its place on screen while sliding through the list. It
     * stops once the position under the drag leaves the list.
     */
    private Runnable mAutoMoveRunnable = new Runnable() {
        @Override
        public void run() {
            // Taken from mMoveX before this step's offset; for example, with the first thumbnail
            // selected and any negative mMoveX the result is -1, so the run stops at once.
            int next = getNextExchangePosition();
            if (next >= 0 && next < mThumbnailList.size()) {
                int offset = mThumbnailWidth / 3;
                if (mMoveToLeft) {
                    mTranslationX += offset;
                    mMoveX -= offset;
                } else {
                    mTranslationX -= offset;
                    mMoveX += offset;
                }
                // The container's total shift is the shift set at press plus all auto-scroll steps
                // so far.
                mFlItemContainer.setTranslationX(mTranslationX + mDownTranslationX);
                dealMove(next);
                postDelayed(this, 100);
            } else {
                // Clearing the flag lets the next move into an edge zone post the runnable again.
                mCanAutoMove = false;
            }
        }
    };

    private View mSelectedView;
    private List<ImageView> mThumbnailList;

    private void init() {
        mThumbnailList = new ArrayList<>();
        mScreenWidth = ScreenUtils.getScreenWidth();
        // Width plus margin is the slot step used by all position math below.
        mThumbnailWidth = (int) getResources().getDimension(R.dimen.dp_px_150);
        mViewMargin = (int) getResources().getDimension(R.dimen.dp_px_10);
        // All thumbnails live in this inner container so that one translationX on it scrolls the
        // whole strip during a drag.
        mFlItemContainer = new FrameLayout(getContext());
        LayoutParams containerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(mFlItemContainer, containerLp);
    }

    public void addThumbnail(int index, ITrackClip clip) {
        // Holder clips get no view at all.
        if (clip == null || "holder".equals(clip.getType())) {
            return;
        }
        List<ITrackClip> list = new ArrayList<>(1);
        list.add(clip);
        addThumbnail(index, list);
    }

    public void addThumbnail(int index, List<ITrackClip> thumbnailList) {
        // index may equal the size, which appends.
        if (index < 0 || index > mThumbnailList.size()) {
            Log.e(TAG, "addThumbnail,illegal index,check it");
            return;
        }
        int start = index;
        int size = mThumbnailList.size();
        // Appending: the current last view loses its end margin; it is put back below if nothing
        // gets added.
        if (index == size) {
            if (mThumbnailList.size() > 0) {
                ImageView preView = mThumbnailList.get(size - 1);
                LayoutParams lp = (LayoutParams) preView.getLayoutParams();
                lp.rightMargin = 0;
                preView.setLayoutParams(lp);
            }
        }
        List<ImageView> tempList = new ArrayList<>();
        for (int i = 0; i < thumbnailList.size(); i++) {
            ITrackClip clip = thumbnailList.get(i);
            // The left margin uses the clip's index in the given list, so a skipped holder still
            // takes up a slot's worth of offset.
            if ("holder".equals(clip.getType())) {
                continue;
            }
            // For example, with screen width 1080, slot step 160 and start 2, the first clip goes
            // to 540 + 2*160 = 860.
            int left = mScreenWidth / 2 + (i + start) * (mThumbnailWidth + mViewMargin);
            tempList.add(addView(clip, left, 0));
        }
        int tempSize = tempList.size();
        if (tempSize > 0) {
            // Existing views from index on move right by as many slots as were added, so their
            // margins are recomputed from i + tempSize before the new views are spliced in.
            for (int i = index; i < mThumbnailList.size(); i++) {
                ImageView view = mThumbnailList.get(i);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                lp.leftMargin = mScreenWidth / 2 + (i + tempSize) * (mThumbnailWidth + mViewMargin);
                view.setLayoutParams(lp);
            }
            mThumbnailList.addAll(start, tempList);
            if (mThumbnailList.size() > 0) {
                ImageView lastView = mThumbnailList.get(mThumbnailList.size() - 1);
                LayoutParams lp = (LayoutParams) lastView.getLayoutParams();
                // Only the view now last gets the end margin; new views were created with a
                // rightMargin of 0.
                lp.rightMargin = mScreenWidth / 2;
                lastView.setLayoutParams(lp);
            }
        } else {
            // Nothing was added on an append: restore the end margin removed above.
            if (index == mThumbnailList.size() && index > 0) {
                ImageView view = mThumbnailList.get(start - 1);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                lp.rightMargin = mScreenWidth / 2;
                view.setLayoutParams(lp);
            }
        }
    }

    public void deleteThumbnail(int index) {
        // Out-of-range indexes are ignored.
        if (index >= 0 && index < mThumbnailList.size()) {
            ImageView deleteView = mThumbnailList.remove(index);
            mFlItemContainer.removeView(deleteView);
            int size = mThumbnailList.size();
            // Every view after the removed one shifts one slot left by recomputing its margin from
            // its new index; the view now last also gets the end margin.
            for (int i = index; i < size; i++) {
                View view = mThumbnailList.get(i);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                lp.leftMargin = (mThumbnailWidth + mViewMargin) * i + mScreenWidth / 2;
                if (i == size - 1) {
                    lp.rightMargin = mScreenWidth / 2;
                }
                view.setLayoutParams(lp);
            }
            // The last one deleted: the one before it is the end now
            if (index == size && size > 0) {
                View view = mThumbnailList.get(size - 1);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                lp.rightMargin = mScreenWidth / 2;
                view.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped in the layout editor preview.
        if (!isInEditMode()) {
            checkIconGenerator();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The callback is detached before release so this view stops receiving results, and
        // pending tasks are dropped; onAttachedToWindow() or setThumbnailList() creates a new
        // generator.
        if (mIconGenerator != null) {
            mIconGenerator.setIconCallback(null);
            mIconGenerator.release();
            mIconGenerator = null;
        }
        if (mTaskList != null) {
            mTaskList.clear();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 处理交换逻辑
     *
     * @param touchPosition 触摸点对应的位置
     * @param enterEdit     为true时总是执行位移
     */
    private void dealExchange(int touchPosition, boolean enterEdit) {
        // Toggles the neighbour's shift: with enterEdit it always shifts one slot toward the
        // selected view's old slot; otherwise a shifted view returns to 0 and an unshifted one is
        // shifted.
        View itemView = mThumbnailList.get(touchPosition);//触摸点对应的View
        if (itemView != null) {
            if (itemView.getTranslationX() == 0 || enterEdit) {
                float translationX;
                // Example: selected 2 and position 4 give minus one slot step, so that view slides
                // left into the gap.
                if (touchPosition > mSelectedPosition) {
                    translationX = -(mViewMargin + mThumbnailWidth);
                } else {
                    translationX = mViewMargin + mThumbnailWidth;
                }
                itemView.setTranslationX(translationX);
            } else {
                itemView.setTranslationX(0f);
            }
        }
    }

    /**
     * 处理交换
     *
     * @param exchangePosition 交换点位置
     */
    private void dealMove(int exchangePosition) {
        if (exchangePosition >= 0 && exchangePosition < mThumbnailList.size()) {
            if (exchangePosition != mLastExchangePosition) {//如果不是上一次对应的位置
                // 判断是否达到对应的限定值，达到才显示位移
                float nextExchangeX = getNextExchangeX(exchangePosition);
                if (exchangePosition < mSelectedPosition) {
                    if (mMoveX <= nextExchangeX) {
                        dealExchange(exchangePosition, true);
                        mLastExchangePosition = exchangePosition;
                        mRealExchangePosition = exchangePosition;
                        mLastExchangeToSmall = true;
                    }
                } else if (exchangePosition > mSelectedPosition) {
                    if (mMoveX >= nextExchangeX) {
                        dealExchange(exchangePosition, true);
                        mLastExchangePosition = exchangePosition;
                        mRealExchangePosition = exchangePosition;
                        mLastExchangeToSmall = false;
                    }
                }
            } else {
                // Same position as the last shift: moving left after a shift to the right of the
                // selected view and crossing back over the threshold undoes that shift and lowers
                // the target by one; staying past it keeps the target at this position.
                if (mMoveToLeft && !mLastExchangeToSmall) {
                    float nextExchangeX = getNextExchangeX(exchangePosition);
                    if (mMoveX <= nextExchangeX) {
                        mLastExchangeToSmall = true;
                        if (exchangePosition > 0) {
                            mRealExchangePosition = exchangePosition - 1;
                        }
                        dealExchange(exchangePosition, false);
                    } else {
                        mRealExchangePosition = exchangePosition;
                    }
                } else if (!mMoveToLeft && mLastExchangeToSmall) {
                    // Mirror case: moving right after a shift to the left of the selected view.
                    float nextExchangeX = getNextExchangeX(exchangePosition);
                    if (mMoveX >= nextExchangeX) {
                        mLastExchangeToSmall = false;
                        if (exchangePosition < mThumbnailList.size() - 1) {
                            mRealExchangePosition = exchangePosition + 1;
                        }
                        dealExchange(exchangePosition, false);
                    } else {
                        mRealExchangePosition = exchangePosition;
                    }
                }
            }
        }
        // The selected view follows the drag even when no shift happens, so mSelectedView must be
        // non-null here.
        mSelectedView.setTranslationX(mMoveX);
    }

    /**
     * 位置交换后处理
     */
    private void dealRealExchange() {
        if (mSelectedView == null) {
            return;
        }
        // Example: selected 1 and target 3 give offset 2.
        int offset = mRealExchangePosition - mSelectedPosition;
        if (offset != 0 && mRealExchangePosition >= 0) {
            boolean move = true;
            // The listener can veto the reorder by returning false; without a listener the reorder
            // always happens.
            if (mListener != null) {
                move = mListener.onMove(mSelectedPosition, mRealExchangePosition);
            }
            if (move) {
                int m;
                int n;
                // Covers the views from the one after the old slot up to the target: a move from 1
                // to 3 gives 2..3, a move from 3 to 1 gives 1..2. Their translations are baked
                // into margins so they stay where the drag put them.
                if (offset > 0) {
                    m = mSelectedPosition + 1;
                    n = mRealExchangePosition + 1;
                } else {
                    m = mRealExchangePosition;
                    n = mSelectedPosition;
                }
                for (int i = m; i < n; i++) {
                    View view = mThumbnailList.get(i);
                    changeLayoutParams(view, true);
                }
                LayoutParams lp = (LayoutParams) mSelectedView.getLayoutParams();
                // The selected view jumps offset slots; its own translation is cleared at the end.
                lp.leftMargin = (mViewMargin + mThumbnailWidth) * offset + lp.leftMargin;
                mSelectedView.setLayoutParams(lp);
                // Reorders the list to match the new margins, then drops every translation left
                // anywhere without baking it in.
                ImageView imageView = mThumbnailList.remove(mSelectedPosition);
                mThumbnailList.add(mRealExchangePosition, imageView);
                for (int i = 0; i < mThumbnailList.size(); i++) {
                    changeLayoutParams(mThumbnailList.get(i), false);
                }
                ImageView view = mThumbnailList.get(mThumbnailList.size() - 1);
                LayoutParams lpView = (LayoutParams) view.getLayoutParams();
                // The view now last gets the end margin.
                lpView.rightMargin = mScreenWidth / 2;
                view.setLayoutParams(lpView);
            }
        }
        // Also on a veto or when the target equals the old slot, the selected view snaps back to
        // its slot.
        mSelectedView.setTranslationX(0f);
    }

    /**
     * 修改左边距
     *
     * @param view          修改的对象
     * @param applyTransion 是否应用translationX属性值
     */
    private void changeLayoutParams(View view, boolean applyTransion) {
        // Null views and views with no translation are left alone.
        if (view != null) {
            float translationX = view.getTranslationX();
            if (translationX != 0) {
                if (applyTransion) {
                    LayoutParams lp = (LayoutParams) view.getLayoutParams();
                    // Bakes the visual offset into the margin so the view keeps its place after
                    // translation is reset.
                    lp.leftMargin = (int) (lp.leftMargin + translationX);
                    view.setLayoutParams(lp);
                }
                view.setTranslationX(0);
            }
        }
    }

    /**
     * 计算交换到该位置所需的临界位移值
     *
     * @param exchangePosition 交换的位置值
     */
    private float getNextExchangeX(int exchangePosition) {
        float nextExchangeX;
        // Example with slot step 160 and selected 2: position 1 gives -160+80 = -80, position 0
        // gives -240, position 3 gives 80, position 4 gives 240, so a shift triggers once the
        // selected view is half a slot into the neighbour's.
        if (exchangePosition < mSelectedPosition) {
            nextExchangeX = (exchangePosition - mSelectedPosition) * (mThumbnailWidth + mViewMargin) + (mThumbnailWidth + mViewMargin) / 2f;
        } else {
            nextExchangeX = (exchangePosition - mSelectedPosition) * (mThumbnailWidth + mViewMargin) - (mThumbnailWidth + mViewMargin) / 2f;
        }
        return nextExchangeX;
    }

    private int getNextExchangePosition() {
        // Rounds |mMoveX| up to whole slots in the drag direction: with slot step 160, mMoveX 100
        // gives selected+1, 170 gives selected+2, -10 gives selected-1, and 0 gives the selected
        // position itself.
        return (int) (mSelectedPosition + (mMoveX > 0 ? Math.ceil(Math.abs((float) mMoveX / (mThumbnailWidth + mViewMargin))) :
                -Math.ceil(Math.abs((float) mMoveX / (mThumbnailWidth + mViewMargin)))));
    }

    private ImageView addView(ITrackClip clip, int left, int right) {
        // Builds one fixed-width thumbnail view at the given margins and fills it from whichever
        // source the clip supports.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams flViewLp = new LayoutParams(mThumbnailWidth, LayoutParams.MATCH_PARENT);
        flViewLp.leftMargin = left;
        flViewLp.rightMargin = right;
        mFlItemContainer.addView(imageView, flViewLp);
        ITrackClip.ThumbNailInfo thumbnailInfo = clip.getThumbNailInfo();
        if (thumbnailInfo != null) {
            // The image name comes from the trim-in point truncated to a multiple of the interval,
            // zero-padded to seven digits: trimIn 6,000,000 and interval 2000 give index 3 and the
            // part "0006000".
            int index = (int) (clip.getTrimIn() / thumbnailInfo.interval / 1000);
            String url = thumbnailInfo.urlPrefix + "-"
                    + String.format("%07d", thumbnailInfo.interval * index) + "."
                    + thumbnailInfo.extension;
            ImageLoader.loadUrl(getContext(), url, imageView);
        } else {
            // Needs mIconGenerator, so the view must be attached or setThumbnailList() called
            // first.
            Bitmap bitmap = mIconGenerator.getIconFromCache(clip.getAssetPath(), clip.getTrimIn(), 0);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // Cache miss: request the frame and remember which view awaits it; onIconReady()
                // fills it later.
                Task task = new Task();
                task.taskId = mIconGenerator.getIcon(clip.getAssetPath(), clip.getTrimIn(), 0);
                task.imageView = imageView;
                mTaskList.add(task);
            }
        }
        return imageView;
    }

    @Override
    public void onIconReady(Bitmap bitmap, long timestamp, long taskId) {
        // Matches the result to its view by task id, then drops the task; ids not in the list, for
        // example after the list was cleared, are ignored.
        for (int i = 0; i < mTaskList.size(); i++) {
            Task task = mTaskList.get(i);
            if (task.taskId == taskId) {
                task.imageView.setImageBitmap(bitmap);
                mTaskList.remove(i);
                break;
            }
        }
    }

    private void checkIconGenerator() {
        // Creates the generator at most once until onDetachedFromWindow() releases it.
        if (mIconGenerator == null) {
            mIconGenerator = new NvsIconGenerator();
            mIconGenerator.setIconCallback(this);
        }
    }

    public void setWidth(int width) {
        // Needs existing layout params, so call only after the view has a parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        setLayoutParams(lp);
    }

    /**
     * Links a generator task id to the view waiting for it; the private constructor keeps creation
     * inside this class.
     */
    public static class Task {
        public long taskId;
        public ImageView imageView;

        private Task() {
        }
    }

    private void exchangePrepare(float rawX) {
        // One-time setup per drag, keyed on the -1 sentinel: records the start X and raises the
        // selected view above its neighbours.
        if (mLastTouchX == -1) {
            mLastTouchX = rawX;
            mSelectedView.bringToFront();
            if (mOldLocal != null) {
                // Example: finger at 500, view left at 400, width 150 give 500 - 400 - 75 = 25, so
                // the container moves 25 right and the view's centre sits at 500.
                mDownTranslationX = mLastTouchX - mOldLocal[0] - mSelectedView.getWidth() / 2f;
                mFlItemContainer.setTranslationX(mDownTranslationX);
            }
        }
    }

    public boolean onHandleTouchEvent(MotionEvent event) {
        if (mSelectedView == null) {
            // Returns false when nothing is selected so the caller can handle the event itself.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            exchangePrepare(event.getRawX());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Release: commit the reorder first, then reset all drag state so the next selection
            // starts clean.
            dealRealExchange();
            setTranslationX(0f);
            mTranslationX = 0f;
            mFlItemContainer.setTranslationX(0);
            mLastTouchX = -1;
            mSelectedPosition = -1;
            mLastExchangePosition = -1;
            mRealExchangePosition = -1;
            mMoveX = 0;
            mCanAutoMove = false;
            mSelectedView = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Sets up the drag if no down event reached this method.
            exchangePrepare(event.getRawX());
            //判断差异值
            float rawX = event.getRawX();
            float moveX = rawX - mLastTouchX;
            mMoveToLeft = false;
            if (moveX < 0) {
                mMoveToLeft = true;
            }
            // Edge zone: within one thumbnail width of the screen edge being moved toward.
            // Auto-scroll takes over, and this early return leaves mMoveX and mLastTouchX
            // unchanged, so the next move outside the zone measures from the last point before it.
            if ((rawX < mThumbnailWidth && mMoveToLeft) || (rawX + mThumbnailWidth > mScreenWidth && !mMoveToLeft)) {
                //触发自动移动逻辑
                if (!mCanAutoMove) {
                    mCanAutoMove = true;
                    post(mAutoMoveRunnable);
                }
                return true;
            } else {
                mCanAutoMove = false;
                // Leaving the zone cancels any pending auto-scroll step.
                removeCallbacks(mAutoMoveRunnable);
            }
            // mMoveX accumulates per-event deltas rather than the distance from the down point.
            mMoveX += moveX;
            int touchPosition = getNextExchangePosition();
            dealMove(touchPosition);
            mLastTouchX = rawX;
        }
        return true;
    }

    /**
     * 记录选中的帧位置，及其偏移值
     *
     * @param position 选中的位置
     * @param downRawX 按下时的横坐标
     */
    public void selected(int position, float downRawX) {
        // -1 clears only the selected view; the stored position is kept.
        if (position == -1) {
            mSelectedView = null;
            return;
        }
        // Reselecting the current position, or a position past the end, does nothing.
        if (position != mSelectedPosition && position < mThumbnailList.size()) {
            mSelectedView = mThumbnailList.get(position);
            if (mOldLocal == null) {
                mOldLocal = new int[2];
            }
            // Makes exchangePrepare() redo its setup for this selection.
            mLastTouchX = -1;
            mSelectedPosition = position;
            if (mSelectedView != null) {
                View view = mSelectedView;
                view.getLocationInWindow(mOldLocal);
                exchangePrepare(downRawX);
            }
        }
    }

    public void setThumbnailList(List<ITrackClip> thumbnailList) {
        if (thumbnailList != null) {
            // Full rebuild: drops all views and pending tasks, so results for old requests find no
            // match in onIconReady().
            checkIconGenerator();
            int size = thumbnailList.size();
            mFlItemContainer.setTranslationX(0);
            mFlItemContainer.removeAllViews();
            if (mTaskList == null) {
                mTaskList = new ArrayList<>();
            } else {
                mTaskList.clear();
            }
            mThumbnailList.clear();
            // Margins use the index in the given list, as in addThumbnail(), so a holder leaves an
            // empty slot.
            for (int i = 0; i < size; i++) {
                ITrackClip timelineData = thumbnailList.get(i);
                if ("holder".equals(timelineData.getType())) {
                    continue;
                }
                ImageView imageView;
                // The last entry gets the end margin at creation; if it is a holder it is skipped,
                // and the check below moves the margin to the last real view.
                if (i == size - 1) {
                    imageView = addView(timelineData, i * (mThumbnailWidth + mViewMargin) + mScreenWidth / 2, mScreenWidth / 2);
                } else {
                    imageView = addView(timelineData, i * (mThumbnailWidth + mViewMargin) + mScreenWidth / 2, 0);
                }
                mThumbnailList.add(imageView);
            }
            // A holder last in the list has no view: the last view is the end then
            if (!mThumbnailList.isEmpty() && "holder".equals(thumbnailList.get(size - 1).getType())) {
                ImageView lastView = mThumbnailList.get(mThumbnailList.size() - 1);
                LayoutParams lp = (LayoutParams) lastView.getLayoutParams();
                lp.rightMargin = mScreenWidth / 2;
                lastView.setLayoutParams(lp);
            }
            // Any earlier selection refers to views that no longer exist.
            mSelectedPosition = -1;
            mSelectedView = null;
        }
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.mListener = listener;
    }

    /**
     * 拖动交换位置的
     */
    public interface OnMoveListener {
        /**
         * Called on release with the old and new index; returning false keeps the current order.
         */
        boolean onMove(int fromPosition, int toPosition);
    }
}
