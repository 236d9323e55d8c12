package app.view.refresh.callbacks;

import com.veltatix.myvideo.view.PullToRefreshAndPushToLoadView;

/**
 * Ends the pending phase of autoRefresh, so the header follows its state again.
 */
public class DelayedResetTask implements Runnable {
    private final PullToRefreshAndPushToLoadView mView;

    public DelayedResetTask(PullToRefreshAndPushToLoadView view) {
        mView = view;
    }

    @Override
    public void run() {
        mView.isPending = false;
    }
}
