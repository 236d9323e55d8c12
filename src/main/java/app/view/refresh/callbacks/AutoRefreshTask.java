package app.view.refresh.callbacks;

import com.veltatix.myvideo.view.PullToRefreshAndPushToLoadView;

/**
 * autoRefresh: shows the header in its refreshing state and starts the refresh.
 */
public class AutoRefreshTask implements Runnable {
    private final PullToRefreshAndPushToLoadView mView;

    public AutoRefreshTask(PullToRefreshAndPushToLoadView view) {
        mView = view;
    }

    @Override
    public void run() {
        mView.isRefreshingState = true;
        mView.startRefresh();
    }
}
