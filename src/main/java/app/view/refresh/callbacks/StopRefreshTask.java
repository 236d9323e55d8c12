/*
 * A Runnable around a single finishRefreshOf call, so the end of a refresh can be handed to
 * anything that runs Runnables.
 */
package app.view.refresh.callbacks;

import com.veltatix.myvideo.view.PullToRefreshAndPushToLoadView;

/**
 * stopRefresh: ends the refresh and stores its time.
 */
public class StopRefreshTask implements Runnable {
    private final PullToRefreshAndPushToLoadView mView;

    public StopRefreshTask(PullToRefreshAndPushToLoadView view) {
        mView = view;
    }

    @Override
    public void run() {
        PullToRefreshAndPushToLoadView.finishRefreshOf(mView, true);
    }
}
