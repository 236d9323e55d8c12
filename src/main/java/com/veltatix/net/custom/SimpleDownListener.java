package com.veltatix.net.custom;

import com.veltatix.net.model.Progress;

import java.io.File;

/**
 * Listener of one download, on the UI thread.
 */
public abstract class SimpleDownListener {
    private final String mTag;

    public SimpleDownListener(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    public void onStart(Progress progress) {
    }

    public void onProgress(Progress progress) {
    }

    public void onError(Progress progress) {
    }

    public void onFinish(File file, Progress progress) {
    }
}
