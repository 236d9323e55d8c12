/*
 * A ViewGroup that stacks an inflated header, the content child and an inflated footer in one
 * column and moves its own scroll position to show them. Pulling down at the top makes scrollY
 * negative to show the header and can start onRefresh; pushing up at the bottom makes it positive
 * to show the footer and starts onLoadMore. dispatchTouchEvent recomputes atTop and atBottom on
 * every event, onInterceptTouchEvent decides when to take the gesture from the content, and
 * onTouchEvent moves the scroll with damping and settles it on release through the Scroller that
 * computeScroll drives. The busy flags block further callbacks until finishRefresh or resetFooter
 * clears them.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.myvideoapp.R;

import app.view.refresh.callbacks.AutoRefreshTask;
import app.view.refresh.callbacks.DelayedResetTask;
import app.view.refresh.callbacks.ListScrollListener;
import app.view.refresh.callbacks.RecyclerScrollListener;
import app.view.refresh.callbacks.StopRefreshTask;

/**
 * Child order matters: index 0 is the header added in the constructor, index 1 is the content
 * taken in the first onLayout, and the footer is appended after it.
 */
public class PullToRefreshAndPushToLoadView extends ViewGroup {

    /**
     * When null, the header and footer still animate but no callback runs and the busy flags stay
     * false.
     */
    public PullToRefreshAndPushToLoadView.OnRefreshAndLoadMoreListener mListener;

    public Scroller scroller;
    public View header;
    public ProgressBar headerProgressBar;
    public ImageView arrow;
    public TextView description;   // 下拉，松开
    public TextView updatedAtView; // 更新

    public View footerView;        // 加载更多文本
    public ProgressBar footerProgressBar;
    public TextView footerText;    // 正在加载

    public SharedPreferences preferences;

    /**
     * Appended to the "updated_at" preference key, so each id keeps its own last-refresh time; -1
     * until setListener supplies another.
     */
    public int mId = -1;

    /**
     * lastTouchY is updated on each handled move to give per-event deltas, while downY stays at
     * the press position to measure total travel against touchSlop.
     */
    public float lastTouchY = -1;
    public float downY = -1;
    public long touchDownTime;

    /**
     * 0 is a partial pull with the pull_to_refresh text, 1 is a pull past the full header height
     * with the release text, 2 shows the progress bar and refreshing text, and 3 is the initial
     * value that finishRefresh restores.
     */
    public int headerState = 3;

    /**
     * Compared in updateHeaderState so the arrow only turns on a real change. After a reset it
     * stays 3 until the first pull sets 0, so that first update only refreshes the time text; a
     * later 0 to 1 change turns the arrow.
     */
    public int lastHeaderState = headerState;

    /**
     * Negative header height, for example -150 for a 150 px header. Children are laid out from
     * here so the header sits above the top edge, and scrollY at or below this value means the
     * header is fully shown.
     */
    public int headerOffset;

    /**
     * 4 hides the footer; 5 shows the loading text and progress bar.
     */
    public int footerState = 4;

    public boolean isRefreshing;

    public boolean isRefreshing() {
        return isRefreshing;
    }
    public boolean isLoadingMore;

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * Set by autoRefresh and cleared by finishRefresh; while true, computeScroll leaves the header
     * views as they are.
     */
    public boolean isPending = false;

    /**
     * While false, ACTION_MOVE is not dispatched at all; it becomes true on the primary pointer's
     * press and false when that pointer lifts or holds still past the long-press timeout.
     */
    public boolean allowTouch = false;

    /**
     * Divisor that turns finger travel into scroll distance: at 2, a 30 px move scrolls 15 px. It
     * grows by 0.05 per move once the header or footer is fully out, and goes back to 2 when a
     * touch ends.
     */
    public float ratio = 2f;

    public boolean canRefresh = true;
    public boolean canLoadMore = true;
    /**
     * Read only in the first onLayout, so it must be set before that pass for the scroll listeners
     * to be attached.
     */
    public boolean canAutoLoadMore = false;

    public int touchSlop;

    public long lastUpdateTime;

    /**
     * Guards the one-time work in onLayout: choosing the content child and adding the footer.
     */
    public boolean isInitialized = false;

    public View contentView;
    /**
     * Taken from the first layout pass that reports a nonzero footer height; scrollY at or above
     * it means the footer is fully shown.
     */
    public int footerHeight;

    public boolean atTop;
    public boolean atBottom;
    public boolean moved;
    public boolean isTouching = false;

    /**
     * Set when the content is a plain ViewGroup whose first child isn't VISIBLE; a press is then
     * consumed here and never reaches the children.
     */
    public boolean isFirstChildHidden;

    /**
     * Widest and tallest child seen by onMeasure; each child is laid out at maxWidth.
     */
    public int maxWidth;
    public int maxHeight;

    /**
     * These tasks hold this view and are removed in onDetachedFromWindow, so a posted one can't
     * run after detach.
     */
    public Runnable delayedResetTask = new DelayedResetTask(this);
    public Runnable autoRefreshTask = new AutoRefreshTask(this);
    public Runnable stopRefreshTask = new StopRefreshTask(this);

    /**
     * 调用设置监听器
     *
     */
    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener){
        // Keeps the current mId, so the stored update time key doesn't change.
        setListener(listener, mId);
    }
    /**
     *  设置监听
     *
     * @param listener 监听器
     *
     */
    public void setListener(OnRefreshAndLoadMoreListener listener, int id){
        // The new id only reaches the time text on the next updateLastUpdateText call.
        mListener = listener;
        this.mId = id;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setCanAutoLoadMore(boolean canAutoLoadMore) {
        this.canAutoLoadMore = canAutoLoadMore;
    }

    public PullToRefreshAndPushToLoadView(Context context) {
        this(context, null, 0);
    }

    public PullToRefreshAndPushToLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshAndPushToLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Animates scrollY; computeScroll reads its position on each draw and applies it with
        // scrollTo.
        scroller = new Scroller(context);

        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        header = LayoutInflater.from(context).inflate(R.layout.refresh_header, null, false);
        headerProgressBar = header.findViewById(R.id.progress_bar);
        arrow = header.findViewById(R.id.arrow);
        description = header.findViewById(R.id.description);
        updatedAtView = header.findViewById(R.id.updated_at);

        footerView = LayoutInflater.from(context).inflate(R.layout.load_more_footer, null, false);
        footerProgressBar = footerView.findViewById(R.id.pb);
        footerText = footerView.findViewById(R.id.tv_load_more);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        // Runs while mId is still -1, so the first text uses the "updated_at-1" key.
        updateLastUpdateText();

        // Adding the header here, before the inflater adds the XML children, makes the XML content
        // index 1.
        addView(header, 0);
    }

    /**
     * Static pass-throughs that take the view as an argument and reach its fields or methods.
     */
    public static boolean isViewTouching(PullToRefreshAndPushToLoadView view) {
        return view.isTouching;
    }

    public static void updateBottomStateOf(PullToRefreshAndPushToLoadView view) {
        view.updateBottomState();
    }

    public static boolean isViewAtBottom(PullToRefreshAndPushToLoadView view) {
        return view.atBottom;
    }

    /**
     * 开始加载更多并通知监听器
     *
     */
    public static void autoLoadMore(PullToRefreshAndPushToLoadView view) {
        // The isLoadingMore check keeps onLoadMore from firing twice; the animation starts at 0
        // rather than at the current scrollY and moves down by footerHeight.
        if (view.mListener != null && !view.isLoadingMore) {
            view.footerState = 5;
            view.updateFooterState();
            view.scroller.startScroll(0, 0, 0, view.footerHeight);
            view.invalidate();
            view.isLoadingMore = true;
            view.mListener.onLoadMore();
        }
    }

    public static TextView getDescriptionView(PullToRefreshAndPushToLoadView view) {
        return view.description;
    }

    public static ImageView getArrowView(PullToRefreshAndPushToLoadView view) {
        return view.arrow;
    }

    public static TextView getUpdatedAtTextView(PullToRefreshAndPushToLoadView view) {
        return view.updatedAtView;
    }

    public static void resetFooterOf(PullToRefreshAndPushToLoadView view) {
        view.resetFooter();
    }

    public static void finishRefreshOf(PullToRefreshAndPushToLoadView view, boolean doUpdateTime) {
        view.finishRefresh(doUpdateTime);
    }

    /**
     * Moves the header to rest fully shown and calls onRefresh once; later calls only re-animate
     * until finishRefresh clears isRefreshing.
     */
    public final void startRefresh() {
        headerState = 2;
        updateHeaderState();
        // With headerOffset -120 and scrollY -200 the distance is 80, so the scroll ends at -120.
        scroller.startScroll(0, getScrollY(), 0, headerOffset - getScrollY());
        invalidate();

        if (mListener != null && !isRefreshing) {
            isRefreshing = true;
            mListener.onRefresh();
        }
    }

    public void stopRefresh() {
        // Queued on the view's message queue instead of run at once.
        post(stopRefreshTask);
    }

    public void autoRefresh() {
        // isPending goes up before the posts so computeScroll leaves the header text alone while
        // the queued refresh runs; delayedResetTask follows 200 ms later.
        isPending = true;
        post(autoRefreshTask);
        postDelayed(delayedResetTask, 200);
    }

    /**
     * Clears every refresh flag and animates scrollY back to 0, for example from -120 with a
     * distance of +120. Only a true doUpdateTime saves the current time.
     */
    public final void finishRefresh(boolean doUpdateTime) {
        headerState = 3;
        lastHeaderState = headerState;
        isRefreshingState = false;
        isRefreshing = false;
        isPending = false;

        // commit writes the value synchronously, so the next updateLastUpdateText reads it.
        if (doUpdateTime)
            preferences.edit().putLong("updated_at" + mId, System.currentTimeMillis()).commit();

        scroller.startScroll(0, getScrollY(), 0, -getScrollY());
        invalidate();
    }

    /**
     * Clears the loading flag, scrolls back to 0 and sets the footer GONE, so measure and layout
     * skip it.
     */
    public final void resetFooter() {
        footerState = 4;
        isLoadingMore = false;
        scroller.startScroll(0, getScrollY(), 0, -getScrollY());
        footerView.setVisibility(GONE);
        invalidate();
    }

    /**
     * 判断内容是否已滚动到底部
     *
     */
    public final void updateBottomState(){
        if (contentView instanceof AbsListView) {
            // 判断是否已经滚动到listView的底部
            AbsListView listView = (AbsListView) contentView;
            // getChildAt works on on-screen children, so the adapter position is turned into a
            // child index: first 10, last 17 gives child 7.
            View lastChild = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
            if (lastChild != null) {
                if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1
                        && lastChild.getBottom() == listView.getMeasuredHeight() - contentView.getPaddingBottom()) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            } else {
                atBottom = false;
            }
        } else if (contentView instanceof RecyclerView) {
            // 判断RecyclerView是否已经滚动到底部
            RecyclerView recyclerView = (RecyclerView) contentView;
            // findViewByPosition returns null when the last item isn't laid out, which the check
            // below treats as not at bottom.
            View lastChild = recyclerView.getLayoutManager().findViewByPosition(recyclerView.getAdapter().getItemCount() - 1);
            if (recyclerView.getChildAt(0) != null) {
                if (lastChild != null && recyclerView.getLayoutManager().getDecoratedBottom(lastChild) == recyclerView.getMeasuredHeight() - contentView.getPaddingBottom()) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            } else {
                atBottom = false;
            }
        } else if (contentView instanceof ViewGroup) {
            View child = ((ViewGroup) contentView).getChildAt(0);
            if (child instanceof AbsListView) {
                AbsListView listView = (AbsListView) child;
                View lastChild = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
                if (lastChild != null) {
                    if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1
                            && lastChild.getBottom() == listView.getMeasuredHeight() - child.getPaddingBottom()) {
                        atBottom = true;
                    } else {
                        atBottom = false;
                    }
                } else {
                    atBottom = false;
                }
            } else if (child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                View lastChild = recyclerView.getLayoutManager().findViewByPosition(recyclerView.getAdapter().getItemCount() - 1);
                if (recyclerView.getChildAt(0) != null) {
                    if (lastChild != null && recyclerView.getLayoutManager().getDecoratedBottom(lastChild) == recyclerView.getMeasuredHeight() - child.getPaddingBottom()) {
                        atBottom = true;
                    } else {
                        atBottom = false;
                    }
                } else {
                    atBottom = false;
                }
            }
        } else {
            // Content that can't scroll is treated as always at the bottom.
            atBottom = true;
        }
    }

    /**
     * 上次更新的文本框
     *
     */
    public final void updateLastUpdateText(){
        lastUpdateTime = preferences.getLong("updated_at" + mId, -1);
        long now = System.currentTimeMillis();
        long deltaTime = now - lastUpdateTime;
        String text;
        // -1 is the default returned when no time has been stored under this key.
        if (lastUpdateTime == -1) {
            text = getResources().getString(R.string.not_updated_yet);
        } else if (deltaTime < 0) {
            text = getResources().getString(R.string.time_error);
        } else if (deltaTime < 60 * 1000) {
            text = getResources().getString(R.string.updated_just_now);
        } else if (deltaTime < 60 * 60 * 1000) {
            text = String.format(getResources().getString(R.string.updated_at), deltaTime / (60 * 1000) + "分钟");
        } else if (deltaTime < 24 * 60 * 60 * 1000) {
            text = String.format(getResources().getString(R.string.updated_at), deltaTime / (60 * 60 * 1000) + "小时");
        } else if (deltaTime < 30 * 24 * 60 * 60 * 1000L) {
            text = String.format(getResources().getString(R.string.updated_at), deltaTime / (24 * 60 * 60 * 1000) + "天");
        } else if (deltaTime < 12 * 30 * 24 * 60 * 60 * 1000L) {
            text = String.format(getResources().getString(R.string.updated_at), deltaTime / (30 * 24 * 60 * 60 * 1000L) + "个月");
        } else {
            text = String.format(getResources().getString(R.string.updated_at), deltaTime / (12 * 30 * 24 * 60 * 60 * 1000L) + "年");
        }
        updatedAtView.setVisibility(VISIBLE);
        updatedAtView.setText(text);
    }

    public boolean isRefreshingState;

    /**
     * Turns the arrow about its centre: state 0 goes 180° to 360° and state 1 goes 0° to 180°, and
     * fillAfter keeps the final angle. Any other state runs a 0° to 0° animation.
     */
    public final void rotateArrow() {
        float pvtX = arrow.getWidth() / 2f;
        float pvtY = arrow.getHeight() / 2f;

        float from = 0f;
        float to = 0f;
        if (headerState == 0) {
            from = 180f;
            to = 360f;
        } else if (headerState == 1) {
            from = 0f;
            to = 180f;
        }

        RotateAnimation rotate = new RotateAnimation(from, to, pvtX, pvtY);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.startAnimation(rotate);
    }

    /**
     * Only states 4 and 5 change the views; any other value leaves them as they are.
     */
    public final void updateFooterState() {
        if (footerState == 4) {
            footerText.setText(getResources().getString(R.string.load_more_normal));
            footerProgressBar.setVisibility(GONE);
            footerView.setVisibility(GONE);
        } else if (footerState == 5) {
            footerText.setText(getResources().getString(R.string.load_more_loading));
            footerProgressBar.setVisibility(VISIBLE);
            footerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the arrow's container, updates the header views when the state has changed, and always
     * refreshes the time text.
     */
    public final void updateHeaderState() {
        ((View) arrow.getParent()).setVisibility(VISIBLE);
        // Only a change that doesn't start from the reset state 3 updates the text and turns the
        // arrow.
        if (lastHeaderState != headerState && lastHeaderState != 3) {
            if (headerState == 0) {
                description.setText(getResources().getString(R.string.pull_to_refresh));
                arrow.setVisibility(VISIBLE);
                headerProgressBar.setVisibility(GONE);
                rotateArrow();
            } else if (headerState == 1) {
                description.setText(getResources().getString(R.string.release_to_refresh));
                arrow.setVisibility(VISIBLE);
                headerProgressBar.setVisibility(GONE);
                rotateArrow();
            } else if (headerState == 2) {
                description.setText(getResources().getString(R.string.refreshing));
                headerProgressBar.setVisibility(VISIBLE);
                arrow.clearAnimation();
                arrow.setVisibility(GONE);
            }
        } else if (headerState == 3 && lastHeaderState == 3) {
            description.setText(getResources().getString(R.string.pull_to_refresh));
            arrow.clearAnimation();
            arrow.setVisibility(VISIBLE);
            headerProgressBar.setVisibility(GONE);
        } else if (isRefreshingState) {
            description.setText(getResources().getString(R.string.refreshing));
            headerProgressBar.setVisibility(VISIBLE);
            arrow.clearAnimation();
            arrow.setVisibility(GONE);
        }
        updateLastUpdateText();
    }

    @Override
    public void computeScroll() {
        // Called from the draw pass: while the Scroller runs, each frame applies its position and
        // asks for another. Once it stops, the header and footer views are synced to their state
        // fields.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            if (!isPending) {
                updateHeaderState();
            }
            updateFooterState();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // atTop and atBottom are recomputed before every event, so intercept and touch handling
        // always see the content's current position. Empty content counts as at the top.
        if (contentView instanceof AbsListView) {
            // 添加listView显示的内容是否已经是第一条
            AbsListView listView = (AbsListView) contentView;
            View firstChild = listView.getChildAt(0);
            if (firstChild != null) {
                if (listView.getFirstVisiblePosition() == 0
                        && firstChild.getTop() - contentView.getPaddingTop() == 0) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            } else {
                atTop = true;
            }
        } else if (contentView instanceof RecyclerView) {
            // 判断RecyclerView是否已经滚动到顶部
            RecyclerView recyclerView = (RecyclerView) contentView;
            View firstChild = recyclerView.getLayoutManager().findViewByPosition(0);
            if (recyclerView.getChildAt(0) != null) {
                if (firstChild != null && recyclerView.getLayoutManager().getDecoratedTop(firstChild) - contentView.getPaddingTop() == 0) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            } else {
                atTop = true;
            }
        } else if (contentView instanceof ViewGroup) {
            // 判断ViewGroup的第一个子View
            View firstChild = ((ViewGroup)contentView).getChildAt(0);
            // Recorded here and read by the press branch below.
            isFirstChildHidden = firstChild.getVisibility() != VISIBLE;

            if (firstChild instanceof RecyclerView) {
                // 判断RecyclerView是否已经滚动到顶部
                RecyclerView recyclerView = (RecyclerView) firstChild;
                View child = recyclerView.getLayoutManager().findViewByPosition(0);
                if (recyclerView.getChildAt(0) != null) {
                    if (child != null && recyclerView.getLayoutManager().getDecoratedTop(child) - ((ViewGroup)contentView).getChildAt(0).getPaddingTop() == 0) {
                        atTop = true;
                    } else {
                        atTop = false;
                    }
                } else {
                    atTop = true;
                }
            } else if (firstChild instanceof AbsListView) {
                // 添加listView显示的内容是否已经是第一条
                AbsListView listView = (AbsListView) firstChild;
                View child = listView.getChildAt(0);
                if (child != null) {
                    if (listView.getFirstVisiblePosition() == 0
                            && child.getTop() - ((ViewGroup)contentView).getChildAt(0).getPaddingTop() == 0) {
                        atTop = true;
                    } else {
                        atTop = false;
                    }
                } else {
                    atTop = true;
                }
            }
        } else {
            atTop = true;
        }

        updateBottomState();

        // Both press actions end up here, but only pointer id 0 starts tracking; any other
        // pointer's press returns false, unconsumed.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                moved = false;
                touchDownTime = System.currentTimeMillis();
                // getActionIndex names the pointer that went down, which for ACTION_POINTER_DOWN
                // isn't index 0.
                if (ev.getPointerId(ev.getActionIndex()) == 0) {
                    lastTouchY = ev.getY(0);
                    downY = ev.getY();
                    isTouching = true;
                    allowTouch = true;

                    if (isFirstChildHidden) {
                        return true;
                    }

                    return super.dispatchTouchEvent(ev);
                } else {
                    return false;
                }
            }
            case MotionEvent.ACTION_MOVE: {
                if (!allowTouch) {
                    return false;
                }

                return super.dispatchTouchEvent(ev);
            }
            default: {
                // Covers up, cancel and pointer-up. moved records whether total travel passed the
                // slop, and onInterceptTouchEvent reads it on ACTION_UP.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    moved = true;
                }

                if (ev.getPointerId(ev.getActionIndex()) == 0) {
                    allowTouch = false;
                }

                ratio = 2f;

                isTouching = false;
                return super.dispatchTouchEvent(ev);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any posted refresh tasks so none run once the view is detached.
        removeCallbacks(delayedResetTask);
        removeCallbacks(autoRefreshTask);
        removeCallbacks(stopRefreshTask);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking ACTION_UP after a drag, or while refreshing or loading, keeps children from
        // seeing a click. Moves are taken only past the slop, when an open busy header or footer
        // is being dragged, or when the content sits at an edge and the finger moves outward.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (moved) {
                    return true;
                }

                if (isRefreshing || isLoadingMore) {
                    return true;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // lastTouchY holds the press position until onTouchEvent starts updating it, so
                // before interception this is travel since the press.
                float deltaY = ev.getY() - lastTouchY;
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    if (getScrollY() < 0 && headerState == 2) {        // 刷新头回弹
                        return true;
                    }
                    if (getScrollY() > 0 && footerState == 5) {
                        return true;
                    }

                    if (getScrollY() == 0 && (atTop && deltaY > 0 || atBottom && deltaY < 0)) {
                        return true;
                    }
                } else {
                    // A finger held within the slop for the long-press timeout sets allowTouch
                    // false, and later moves are no longer dispatched.
                    if (System.currentTimeMillis() - touchDownTime >= ViewConfiguration.getLongPressTimeout()) {
                        allowTouch = false;
                    }
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isInitialized) {
            contentView = getChildAt(1);
            addView(footerView);
            isInitialized = true;

            // setOnScrollListener replaces any listener the content already had.
            if (canLoadMore && canAutoLoadMore && contentView != null) {
                if (contentView instanceof AbsListView) {
                    ((AbsListView) contentView).setOnScrollListener(new ListScrollListener(this));
                } else if (contentView instanceof RecyclerView) {
                    ((RecyclerView) contentView).setOnScrollListener(new RecyclerScrollListener(this));
                }
            }
        }

        // Taken once the header reports a nonzero height, for example 150 px gives -150.
        if (headerOffset == 0) {
            headerOffset = -header.getHeight();
        }

        if (footerHeight == 0) {
            footerHeight = footerView.getHeight();
        }

        // Stacks the visible children downward from headerOffset: with a 150 px header and no top
        // padding, the header spans -150 to 0, the content starts at 0 and the footer sits below
        // the content.
        int top = headerOffset;
        top += getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childLeft = getPaddingLeft();
                int childTop = top;
                int childRight = childLeft + maxWidth;
                int childBottom = childTop + child.getMeasuredHeight();
                child.layout(childLeft, childTop, childRight, childBottom);
                top += child.getMeasuredHeight();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        int measuredWidth = maxWidth + getPaddingLeft() + getPaddingRight();
        int measuredHeight = maxHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measuredWidth, measuredHeight);

        // WRAP_CONTENT on the content is changed to MATCH_PARENT. setLayoutParams requests a new
        // layout, so the change applies on the next measure pass.
        if (contentView != null) {
            LayoutParams layoutParams = contentView.getLayoutParams();
            if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
                layoutParams.height = LayoutParams.MATCH_PARENT;
            }

            if (layoutParams.width == LayoutParams.WRAP_CONTENT) {
                layoutParams.width = LayoutParams.MATCH_PARENT;
            }

            contentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP: {
                // On release, state 1 starts a refresh, state 0 snaps back, and state 2 settles
                // again only if the header was pulled past its rest point.
                if (headerState == 1) {
                    startRefresh();
                } else if (headerState == 0) {
                    finishRefresh(false);
                } else if (headerState == 2) {
                    if (getScrollY() <= headerOffset) {
                        startRefresh();
                    }
                }

                // A footer pulled only part way, while not loading, is pulled back in.
                if (getScrollY() > 0 && getScrollY() < footerHeight && !isLoadingMore) {
                    resetFooter();
                }

                // A footer pulled fully out settles at footerHeight and calls onLoadMore once
                // until resetFooter.
                if (getScrollY() >= footerHeight ) {
                    footerState = 5;
                    updateFooterState();
                    scroller.startScroll(0, getScrollY(), 0, footerHeight - getScrollY());
                    invalidate();
                    if (mListener != null && !isLoadingMore) {
                        isLoadingMore = true;
                        mListener.onLoadMore();
                    }
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float deltaY = ev.getY() - lastTouchY;
                lastTouchY = ev.getY();

                //判断更新时是否滑到顶部
                boolean updating = deltaY >= 0 && atTop;

                boolean slideUp = deltaY <= 0 && getScrollY() < 0;

                // 判断加载更多时是否滑到底部
                boolean loading = deltaY <= 0 && atBottom;

                boolean slideDown = deltaY >= 0 && getScrollY() > 0;

                // The footer branch is tested first, so content that is both at top and at bottom
                // sends deltaY 0 here, where it scrolls nothing. An open header is pushed back by
                // the header branch.
                if (loading && canLoadMore && getScrollY() >= 0 || slideDown) {
                    // Pushing further up past the full footer increases the resistance; any move
                    // back down uses ratio 1.
                    if (deltaY < 0) {
                        if (getScrollY() >= footerHeight) {
                            ratio += 0.05f;
                        }
                    } else {
                        ratio = 1f;
                    }

                    // The int cast truncates toward zero: deltaY -9 at ratio 2 gives -4, so
                    // scrollBy(0, 4).
                    int scrollDelta = (int) (deltaY / ratio);

                    // Caps a downward move so the footer closes exactly at 0: scrollY 10, deltaY
                    // 30 and ratio 1 give 30, which is cut to 10.
                    if (deltaY > 0 && Math.abs(scrollDelta) > Math.abs(getScrollY())) {
                        scrollDelta = Math.abs(getScrollY());
                    }

                    scrollBy(0, -scrollDelta);
                } else if (updating && canRefresh || slideUp) {
                    // Pushing the header back uses ratio 1; pulling further once it is fully out
                    // adds resistance.
                    if (deltaY < 0) {
                        ratio = 1f;
                    } else if (Math.abs(getScrollY()) >= -headerOffset) {
                        ratio += 0.05f;
                    }

                    int scrollDelta = (int) (deltaY / ratio);

                    // Caps an upward move at 0: scrollY -20, deltaY -50 and ratio 1 give -50,
                    // which is cut to -20, so scrollBy(0, 20) lands at 0.
                    if (deltaY < 0 && Math.abs(scrollDelta) > Math.abs(getScrollY())) {
                        scrollDelta = -Math.abs(getScrollY());
                    }

                    scrollBy(0, -scrollDelta);
                    // During a refresh the header keeps state 2; otherwise the header's full
                    // height decides between 1 and 0.
                    if (headerState != 2) {
                        if (getScrollY() <= headerOffset) {
                            headerState = 1;
                        } else {
                            headerState = 0;
                        }


                        updateHeaderState();
                        lastHeaderState = headerState;
                    }
                } else {
                    // Not at an edge and no header or footer showing, so the event goes to
                    // ViewGroup's default handling.
                    return super.onTouchEvent(ev);
                }
                break;
            }
            default:
                return super.onTouchEvent(ev);
        }
        return true;
    }

    /**
     * onRefresh comes from startRefresh; onLoadMore comes from releasing the footer fully out or
     * from autoLoadMore.
     */
    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();
        void onLoadMore();
    }
}
