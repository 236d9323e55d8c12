package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;

/**
 * Stand-in for the engine SDK's NvsMediaFileConvertor, which re-encodes a media file. Here a task
 * reports its progress in four ticks of 40 ms on the UI thread, then writes the destination as a
 * copy of the source (nothing is re-encoded) and reports the end: error 0, or 1 when the source
 * can't be read or the destination written. A cancelled task reports nothing more.
 */
public class NvsMediaFileConvertor {
    public static final int CONVERTOR_ERROR_CODE_NO_ERROR = 0;
    public static final int CONVERTOR_ERROR_CODE_IO = 1;

    public interface MeidaFileConvertorCallback {
        void onProgress(long taskId, float progress);

        void onFinish(long taskId, String srcFile, String dstFile, int errorCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MeidaFileConvertorCallback mCallback;
    private long mLastTaskId;

    public void setMeidaFileConvertorCallback(MeidaFileConvertorCallback callback, Handler handler) {
        mCallback = callback;
    }

    /**
     * @return the task's id
     */
    public long convertMeidaFile(final String srcFile, final String dstFile, boolean isReverseConvert, long fromPosition, long toPosition,
                                 Hashtable<String, Object> options) {
        // Reverse, range and options are ignored: the whole source is copied unchanged, not
        // reversed or trimmed as the SDK does.
        final long taskId = ++mLastTaskId;
        for (int step = 1; step <= 4; step++) {
            final float progress = step / 4f;
            mHandler.postAtTime(() -> {
                if (mCallback != null) {
                    mCallback.onProgress(taskId, progress);
                }
                if (progress == 1f) {
                    int error = CONVERTOR_ERROR_CODE_NO_ERROR;
                    try {
                        File dst = new File(dstFile);
                        dst.getParentFile().mkdirs();
                        Files.copy(new File(srcFile).toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException | RuntimeException e) {
                        error = CONVERTOR_ERROR_CODE_IO;
                    }
                    if (mCallback != null) {
                        mCallback.onFinish(taskId, srcFile, dstFile, error);
                    }
                }
            }, this, android.os.SystemClock.uptimeMillis() + step * NvsStreamingContext.TICK_MS);
        }
        return taskId;
    }

    public void cancelTask(long taskId) {
        // All tasks share this token, so the newest id cancels every pending task, and an older id
        // cancels none.
        if (taskId == mLastTaskId) {
            mHandler.removeCallbacksAndMessages(this);
        }
    }
}
