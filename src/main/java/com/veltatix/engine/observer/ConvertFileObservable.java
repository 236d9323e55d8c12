/*
 * Broadcasts file-conversion cancel, finish and progress events to ConvertFileObserver instances
 * held in the inherited mObservers list. Each method calls the observers directly when it is
 * already on the main looper. Otherwise it hands the same loop to ThreadUtils.runOnUiThread.
 * Registering or removing the same observer twice is tolerated.
 */
package com.veltatix.engine.observer;

import android.database.Observable;
import android.os.Looper;

import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.engine.util.IConvertManager;

public class ConvertFileObservable extends Observable<ConvertFileObserver> {

    /**
     * Convert Manager callback
     */

    public void onConvertCancel() {
        // A thread without a looper gets null from myLooper, so it takes the else branch.
        // Observers run last-registered first: with A and then B registered, B is told before A.
        if(Looper.getMainLooper() == Looper.myLooper()) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onConvertCancel();
            }
        }else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = mObservers.size() - 1; i >= 0; i--) {
                        mObservers.get(i).onConvertCancel();
                    }
                }
            });
        }
    }

    public void onConvertFinish(IConvertManager.ConvertParam convertParam,boolean convertSuccess) {

        if(Looper.getMainLooper() == Looper.myLooper()) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onConvertFinish(convertParam,convertSuccess);
            }
        }else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = mObservers.size() - 1; i >= 0; i--) {
                        mObservers.get(i).onConvertFinish(convertParam,convertSuccess);
                    }
                }
            });
        }

    }

    public void onConvertProgress(float progress) {
        if(Looper.getMainLooper() == Looper.myLooper()) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onConvertProgress(progress);
            }
        }else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = mObservers.size() - 1; i >= 0; i--) {
                        mObservers.get(i).onConvertProgress(progress);
                    }
                }
            });
        }
    }

    @Override
    public void registerObserver(ConvertFileObserver observer) {
        // The base Observable throws IllegalStateException for an observer that is already
        // registered, so a second registration of the same instance is ignored instead.
        if (!mObservers.contains(observer)) {
            super.registerObserver(observer);
        }
    }

    @Override
    public void unregisterObserver(ConvertFileObserver observer) {
        // This check likewise avoids the base class's IllegalStateException when removing an
        // observer that is not registered.
        if (mObservers.contains(observer)) {
            super.unregisterObserver(observer);
        }
    }
}
