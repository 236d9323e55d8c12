/*
 * Singleton that converts the files of one ConvertParam in their map order. convertFile copies the
 * params into mQueue and resets the index and the success flag. On first use it creates the
 * convertor with its callback, and then starts the first file through next. Each onFinish for the
 * current task folds the error code into mAllConverted, advances mIndex and calls next. next
 * starts the following file, or, past the end, clears mConverting and reports the finish. A new
 * convertFile replaces any queue already running, and cancelConvert clears mConverting, so later
 * callbacks are dropped.
 */
package com.veltatix.engine.util;

import com.meicam.sdk.NvsMediaFileConvertor;
import com.veltatix.engine.observer.ConvertFileObservable;
import com.veltatix.engine.observer.ConvertFileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts the files of a ConvertParam one after another through the engine's convertor, and
 * tells the registered observers the progress of the whole (0..100), its end (true when every
 * file converted) or its cancelling.
 */
public class ConvertFileManager implements IConvertManager {
    private static final ConvertFileManager INSTANCE = new ConvertFileManager();
    private final ConvertFileObservable mObservable = new ConvertFileObservable();
    private NvsMediaFileConvertor mConvertor;
    private ConvertParam mConverting;
    private final List<ConvertParam.Param> mQueue = new ArrayList<>();
    private int mIndex;
    private boolean mAllConverted;
    /**
     * The convertor's id for the file being converted. Callbacks carrying any other id are
     * ignored.
     */
    private long mTaskId;

    private ConvertFileManager() {
    }

    public static ConvertFileManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the output path of srcPath in dir, without extension: its name and a hash of its path
     */
    public static String getDestFilePath(String srcPath, String dir) {
        String name = new File(srcPath).getName();
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        // "/a/clip.mp4" in "/out" becomes "/out/clip_" plus the hex hash of "/a/clip.mp4". The
        // hash keeps same-named files from different folders apart. A name such as ".mp4", with
        // its dot at 0, keeps its whole name.
        return new File(dir, stem + "_" + Integer.toHexString(srcPath.hashCode())).getAbsolutePath();
    }

    public void registerConvertFileObserver(ConvertFileObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterConvertFileObserver(ConvertFileObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    @Override
    public void convertFile(ConvertParam convertParam) {
        mConverting = convertParam;
        mQueue.clear();
        mQueue.addAll(convertParam.getParamMap().values());
        mIndex = 0;
        mAllConverted = true;
        if (mConvertor == null) {
            mConvertor = new NvsMediaFileConvertor();
            mConvertor.setMeidaFileConvertorCallback(new NvsMediaFileConvertor.MeidaFileConvertorCallback() {
                @Override
                public void onProgress(long taskId, float progress) {
                    if (taskId == mTaskId && mConverting != null) {
                        // Overall percent, where each file is an equal share. With 4 files, at
                        // index 1 and half done: (1 + 0.5) * 100 / 4 = 37.5.
                        mObservable.onConvertProgress((mIndex + progress) * 100 / mQueue.size());
                    }
                }

                @Override
                public void onFinish(long taskId, String srcFile, String dstFile, int errorCode) {
                    if (taskId == mTaskId && mConverting != null) {
                        // Once any file fails, this stays false for the rest of the queue.
                        mAllConverted &= errorCode == NvsMediaFileConvertor.CONVERTOR_ERROR_CODE_NO_ERROR;
                        mIndex++;
                        next();
                    }
                }
            }, null);
        }
        next();
    }

    private void next() {
        // An empty param map reaches this at once, and reports a finish with true.
        if (mIndex >= mQueue.size()) {
            ConvertParam done = mConverting;
            // mConverting is cleared before observers are told. Late callbacks are then ignored,
            // and an observer that starts a new conversion in onConvertFinish is not wiped out
            // afterwards.
            mConverting = null;
            mObservable.onConvertFinish(done, mAllConverted);
            return;
        }
        ConvertParam.Param param = mQueue.get(mIndex);
        // Each file is converted over its whole time range, 0 to Long.MAX_VALUE, with its own
        // configuration table.
        mTaskId = mConvertor.convertMeidaFile(param.getSrcFile(), param.getDstFile(), false, 0, Long.MAX_VALUE,
                param.getConfigurations());
    }

    /**
     * Stops the conversion running, if one is, and reports the cancelling.
     */
    @Override
    public void cancelConvert() {
        if (mConverting != null) {
            // mConvertor is never null here, because convertFile created it before setting
            // mConverting.
            mConvertor.cancelTask(mTaskId);
            mConverting = null;
        }
        // Cancelling is reported even when no conversion was running.
        mObservable.onConvertCancel();
    }

    /**
     * The caller of a conversion pop: the result, or the cancelling.
     */
    public interface EventListener {
        void onConvertFinish(IConvertManager.ConvertParam convertParam, boolean convertSuccess);

        void onConvertCancel();
    }
}
