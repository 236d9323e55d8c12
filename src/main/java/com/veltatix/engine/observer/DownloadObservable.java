/*
 * Relays download events to DownLoadObserver instances. It always passes the notification loop to
 * ThreadUtils.runOnUiThread, even when called from the main thread. Observers are walked
 * last-registered first. registerObserver is not overridden here, so registering one instance
 * twice throws IllegalStateException from the base Observable.
 */
package com.veltatix.engine.observer;

import android.database.Observable;

import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.engine.DownloadManager;

public class DownloadObservable extends Observable<DownLoadObserver> {

    /**
     * DownloadManager callback
     */

    public void notifyProgress(final String url,final int downloadProgress) {
        // The url argument arrives as the observer's first onProgress parameter.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onProgress(url,downloadProgress);
                }
            }
        });
    }

    /**
     * param is a raw DownloadParam, so each observer receives it unchecked, whatever its own T is.
     */
    public void notifySuccess(final String path,final DownloadManager.DownloadParam param) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onSuccess(path,param);
                }
            }
        });
    }

    public void notifyFailed(final String path) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onFailed(path);
                }
            }
        });
    }

    /**
     * The code is forwarded unchanged to onStateChanged.
     */
    public void notifyStateChanged(final int code) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onStateChanged(code);
                }
            }
        });
    }
}
