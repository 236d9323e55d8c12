/*
 * Forwards each scroll step of a list to the refresh view's static helpers. It refreshes the
 * view's bottom state first, then asks for a load-more only when the view is at the bottom and no
 * finger is on it.
 */
package app.view.refresh.callbacks;

import android.widget.AbsListView;

import com.veltatix.myvideo.view.PullToRefreshAndPushToLoadView;

/**
 * Auto load-more for list content: loads when the list has scrolled to its bottom by itself.
 */
public class ListScrollListener implements AbsListView.OnScrollListener {
    private final PullToRefreshAndPushToLoadView mView;

    public ListScrollListener(PullToRefreshAndPushToLoadView view) {
        mView = view;
    }

    /**
     * Scroll-state changes are ignored; all the work happens in onScroll, which runs on every
     * scroll step.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        PullToRefreshAndPushToLoadView.updateBottomStateOf(mView);
        if (PullToRefreshAndPushToLoadView.isViewAtBottom(mView) && !PullToRefreshAndPushToLoadView.isViewTouching(mView)) {
            PullToRefreshAndPushToLoadView.autoLoadMore(mView);
        }
    }
}
