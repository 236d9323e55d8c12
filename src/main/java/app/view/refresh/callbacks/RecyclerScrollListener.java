package app.view.refresh.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.myvideo.view.PullToRefreshAndPushToLoadView;

/**
 * Auto load-more for RecyclerView content: loads when the list has scrolled to its bottom by
 * itself.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final PullToRefreshAndPushToLoadView mView;

    public RecyclerScrollListener(PullToRefreshAndPushToLoadView view) {
        mView = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PullToRefreshAndPushToLoadView.updateBottomStateOf(mView);
        if (PullToRefreshAndPushToLoadView.isViewAtBottom(mView) && !PullToRefreshAndPushToLoadView.isViewTouching(mView)) {
            PullToRefreshAndPushToLoadView.autoLoadMore(mView);
        }
    }
}
