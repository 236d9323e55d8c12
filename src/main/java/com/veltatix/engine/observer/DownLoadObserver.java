/*
 * No-op base for download listeners. T is the payload type of the DownloadParam handed to
 * onSuccess.
 */
package com.veltatix.engine.observer;

import com.veltatix.engine.DownloadManager;

public class DownLoadObserver <T>{
    public void onProgress(String filePath, int progress){}

    public void onSuccess(String filePath, DownloadManager.DownloadParam<T> param){}

    public void onFailed(String filePath) {}

    public void onStateChanged(int state){}
}
