/*
 * No-op base for conversion listeners. Subclasses override only the callbacks they need, which
 * ConvertFileObservable delivers.
 */
package com.veltatix.engine.observer;

import com.veltatix.engine.util.IConvertManager;

public abstract class ConvertFileObserver {

    public void onConvertCancel() {

    }

    public void onConvertFinish(IConvertManager.ConvertParam convertParam,boolean convertSuccess) {

    }

    public void onConvertProgress(float progress) {

    }
}
