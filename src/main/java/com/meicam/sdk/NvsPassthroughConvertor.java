/*
 * Wraps a native passthrough media converter reached through a handle from nativeInit. Conversions
 * and cancels run under the object's lock against that handle. release closes the handle, clears
 * the callback and zeroes it, which isReleased then reports. notifyProgress and notifyFinish
 * forward events to the registered callback, either posted to the stored Handler or called
 * directly when no Handler is set; events that arrive with no callback are dropped.
 */
package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicReference;

public class NvsPassthroughConvertor
{
    public static final int PASSTHROUGH_ERROR_NO_ERROR = 0;
    public static final int PASSTHROUGH_ERROR_CANCEL = 1;
    public static final int PASSTHROUGH_ERROR_PROCESS_VIDEO = 2;
    public static final int PASSTHROUGH_ERROR_PROCESS_AUDIO = 3;
    public static final int PASSTHROUGH_ERROR_INVALID_DATA = 4;
    public static final int PASSTHROUGH_ERROR_IOERROR = 5;
    public static final int PASSTHROUGH_ERROR_UNKNOWN = 65535;

    private final String TAG = "NvsPassthroughConvertor";

    /**
     * Native context handle passed to every native call; zero means released.
     */
    private long m_contextInterface;

    /**
     * Atomic references let the callback and handler be swapped and read without the object lock
     * that guards the native calls.
     */
    private AtomicReference<PassthroughConvertorCallback> m_callback = new AtomicReference<PassthroughConvertorCallback>(null);
    private AtomicReference<Handler> mCallbackHanlder = new AtomicReference<Handler>(null);

    private native long nativeInit();
    private native long nativeConvertMediaFile(long contextInterface, String inputPath, String outputPath, long trimIn, long trimOut, Hashtable<String, Object> config);
    private native void nativeCancelTask(long contextInterface, long taskId);
    private native void nativeClose(long contextInterface);

    public interface PassthroughConvertorCallback
    {
        void onProgress(long taskId, float progress);
        void onFinish(long taskId, String inputFilePath, String outputFilePath, long trimIn, long trimOut, int err);
    }

    public NvsPassthroughConvertor()
    {
        m_contextInterface = nativeInit();
    }

    /**
     * Releases the native context if the object is collected without an explicit release; release
     * returns early once released, so calling both is harmless.
     */
    public void finalize() throws Throwable
    {
        release();
        super.finalize();
    }

    public boolean isReleased()
    {
        return m_contextInterface == 0;
    }

    public long convertMediaFile(final String inputPath, final String outputPath, long trimIn, long trimOut, Hashtable<String, Object> config)
    {
        // Holds the lock for the whole native call, so release cannot close the context partway
        // through it.
        synchronized (this)
        {
            return nativeConvertMediaFile(m_contextInterface, inputPath, outputPath, trimIn, trimOut, config);
        }
    }

    public void cancelTask(long taskId)
    {
        // The released check comes before taking the lock and skips the native call once the
        // handle is zero.
        if (isReleased())
            return;

        synchronized (NvsPassthroughConvertor.this)
        {
            nativeCancelTask(m_contextInterface, taskId);
        }
    }

    /**
     * With a non-null callback and isSerialTask true, events go to the main thread. Otherwise the
     * previously stored handler is left as it was, so clearing the callback here does not reset
     * it.
     */
    public void setPassthroughConvertorCallback(PassthroughConvertorCallback callback, boolean isSerialTask)
    {
        m_callback.set(callback);
        if (callback != null && isSerialTask)
            mCallbackHanlder.set(new Handler(Looper.getMainLooper()));
    }

    /**
     * A null handler with a non-null callback falls back to the main looper; a null callback
     * stores the given handler as is, including null.
     */
    public void setPassthroughConvertorCallback(PassthroughConvertorCallback callback, Handler handler)
    {
        m_callback.set(callback);
        mCallbackHanlder.set(handler);
        if (callback != null && handler == null)
            mCallbackHanlder.set(new Handler(Looper.getMainLooper()));
    }

    public void release()
    {
        if (isReleased())
            return;

        // Same lock as convertMediaFile and cancelTask, so closing never overlaps one of those
        // native calls. Only the callback is cleared; the handler is kept.
        synchronized (NvsPassthroughConvertor.this)
        {
            nativeClose(m_contextInterface);
            m_callback.set(null);

            m_contextInterface = 0;
        }
    }

    public void notifyProgress(final long taskId, final float progress)
    {
        // The callback is read once into a final local, so a posted event still reaches it even if
        // it is replaced or release clears it before the handler runs.
        final PassthroughConvertorCallback passthroughCallback = m_callback.get();
        Handler handler = mCallbackHanlder.get();
        if (passthroughCallback == null)
            return;
        if (handler != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    passthroughCallback.onProgress(taskId, progress);
                }
            });
        }
        else
        {
            // With no handler, the callback runs synchronously on whichever thread called
            // notifyProgress.
            passthroughCallback.onProgress(taskId, progress);
        }
    }

    public void notifyFinish(final long taskId, final String inputFilePath, final String outputFilePath,final long trimIn, final long trimOut, final int err)
    {
        // Same dispatch as notifyProgress: take a snapshot of the callback, drop the event if
        // there is none, then post it or call it directly.
        final PassthroughConvertorCallback passthroughCallback = m_callback.get();
        Handler handler = mCallbackHanlder.get();
        if (passthroughCallback == null)
            return;
        if (handler != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    passthroughCallback.onFinish(taskId, inputFilePath, outputFilePath, trimIn, trimOut, err);
                }
            });
        }
        else
        {
            passthroughCallback.onFinish(taskId, inputFilePath, outputFilePath, trimIn, trimOut, err);
        }
    }
}
