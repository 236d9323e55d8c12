package com.veltatix.myvideoapp.util;

import android.content.Context;

import com.veltatix.base.utils.LogUtils;
import com.veltatix.draft.LocalDraftSaver;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;

/**
 * The default handler of uncaught exceptions: saves the draft being edited, logs, then hands the
 * exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    public Context mContext;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installs this as the default handler, keeping the previous one.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            saveDraft();
        } catch (RuntimeException e) {
            LogUtils.e(e);
        }
        LogUtils.e(throwable);
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Saves the timeline being edited (EditorEngine's current one) as a local draft; nothing
     * when there is none.
     */
    public void saveDraft() {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline != null) {
            LocalDraftSaver.save(timeline);
        }
    }
}
