/*
 * Starts file downloads through AppNetAPi, letting only one download run per url at a time. The
 * set of running urls is the only shared state, and every read or change of it holds the set's own
 * lock. Each download gets a wrapping listener that updates the observers first and then forwards
 * the same event to the caller's listener. The running count is broadcast once when a download is
 * accepted and again when it fails or finishes. Observers must be registered before download is
 * called to receive its events.
 */
package com.veltatix.engine;

import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.observer.DownLoadObserver;
import com.veltatix.engine.observer.DownloadObservable;
import com.veltatix.logic.utils.AppNetAPi;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the app's file downloads, one at a time per url, and tells the registered observers of
 * their progress, success, failure and of the number of downloads running.
 */
public class DownloadManager {
    /**
     * The single instance, created eagerly when the class loads.
     */
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Fans out progress, success, failure and running-count events to the observers registered
     * here.
     */
    private final DownloadObservable mObservable = new DownloadObservable();
    /**
     * Urls of the downloads in flight; an entry is added when a download is accepted and removed
     * on its error or finish.
     */
    private final Set<String> mRunning = new HashSet<>();

    private DownloadManager() {
    }

    public static DownloadManager get() {
        return INSTANCE;
    }

    public void registerDownloadObserver(DownLoadObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDownloadObserver(DownLoadObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    /**
     * Downloads param's url into its folder and file (called on the UI thread).
     *
     * @return false, with nothing started, while the same url is downloading
     */
    public <T> boolean download(final DownloadParam<T> param, final SimpleDownListener listener) {
        synchronized (mRunning) {
            // Set.add returns false for a url already present, and the check and the insert happen
            // under one lock, so two calls with the same url can never both start a download.
            if (!mRunning.add(param.url)) {
                LogUtils.e("already downloading", param.url);
                return false;
            }
        }
        // Broadcast after the lock is released; the count already includes this url, so a first
        // download reports 1.
        mObservable.notifyStateChanged(running());
        // The wrapper is built with the caller's tag, so AppNetAPi receives the same tag whichever
        // listener it holds.
        AppNetAPi.download(param.url, param.fileName, param.folder, listener.getTag(), new SimpleDownListener(listener.getTag()) {
            @Override
            public void onStart(Progress progress) {
                listener.onStart(progress);
            }

            @Override
            public void onProgress(Progress progress) {
                // The cast truncates the fraction times 100, so a fraction of 0.456 is reported as
                // 45.
                mObservable.notifyProgress(param.url, (int) (progress.fraction * 100));
                listener.onProgress(progress);
            }

            @Override
            public void onError(Progress progress) {
                // The url is removed before the failure is announced, so an observer or listener
                // that retries from this callback is not refused as a duplicate.
                end(param);
                // Failure is reported by the progress's file path, while success below is reported
                // by the finished file's absolute path.
                mObservable.notifyFailed(progress.filePath);
                listener.onError(progress);
            }

            @Override
            public void onFinish(File file, Progress progress) {
                end(param);
                // The whole param goes with success, so observers get back the data item the
                // download was started for.
                mObservable.notifySuccess(file.getAbsolutePath(), param);
                listener.onFinish(file, progress);
            }
        });
        return true;
    }

    /**
     * Frees the url for a new download and broadcasts the reduced running count; called from
     * onError and from onFinish.
     */
    private void end(DownloadParam<?> param) {
        synchronized (mRunning) {
            mRunning.remove(param.url);
        }
        mObservable.notifyStateChanged(running());
    }

    /**
     * Reads the size under the same lock as add and remove, because HashSet is not thread-safe.
     */
    private int running() {
        synchronized (mRunning) {
            return mRunning.size();
        }
    }

    /**
     * One download: url, target folder and file name, and the item it is for.
     */
    public static class DownloadParam<T> {
        /**
         * The key that identifies a download in mRunning.
         */
        public final String url;
        public final String folder;
        public final String fileName;
        /**
         * Carried unchanged through the download and handed back to observers on success.
         */
        public final T data;

        public DownloadParam(String url, String folder, String fileName, T data) {
            this.url = url;
            this.folder = folder;
            this.fileName = fileName;
            this.data = data;
        }
    }
}
