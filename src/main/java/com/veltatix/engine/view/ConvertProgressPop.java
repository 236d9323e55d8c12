/*
 * Shows a modal progress popup that prepares and runs file conversions. onCreate wires the views,
 * registers a ConvertFileObserver with the ConvertFileManager singleton and then calls
 * convertFiles. On the IO pool, convertFiles sets each param's destination path and sorts the
 * params into those already converted and those still to convert. Back on the UI thread it either
 * hands the remainder to the manager, whose observer callbacks update the text and close the
 * popup, or reports success at once. Every dismissal unregisters the observer.
 */
package com.veltatix.engine.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.engine.R;
import com.veltatix.engine.observer.ConvertFileObserver;
import com.veltatix.engine.util.ConvertFileManager;
import com.veltatix.engine.util.IConvertManager;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.third.pop.XPopup;
import com.veltatix.third.pop.core.CenterPopupView;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class ConvertProgressPop extends CenterPopupView {
    /**
     * May be null; every use checks it first.
     */
    private ConvertFileManager.EventListener mListener;
    private IConvertManager.ConvertParam mConvertParam;
    private TextView mHintText;
    /**
     * String resource id with one integer placeholder; 0 means unset, and onCreate then falls back
     * to R.string.convert_progress.
     */
    private int mHintTextContentId;
    private ImageView mProgressView;
    private View mCancelButton;
    /**
     * Null until onCreate creates it; the register and unregister helpers skip null.
     */
    private ConvertFileObserver mConvertFileObserver;

    public ConvertProgressPop(Context context) {
        super(context);
    }

    /**
     * Sets the listener and param before the popup is created, because onCreate reads both; the
     * cast result lets callers chain setters such as setHintText.
     */
    public static ConvertProgressPop create(Context context, IConvertManager.ConvertParam param, ConvertFileManager.EventListener listener) {
        return (ConvertProgressPop) new XPopup.Builder(context).asCustom(new ConvertProgressPop(context).setEventListener(listener).setConvertParam(param));
    }

    /**
     * The integer goes into the resource's placeholder; callers truncate float progress, so 37.9
     * shows as 37.
     */
    private void updateProgress(int progress) {
        mHintText.setText(String.format(getContext().getString(mHintTextContentId), progress));
    }

    private void registerConvertFileObserver(ConvertFileObserver observer) {
        if (observer != null) {
            ConvertFileManager.getInstance().registerConvertFileObserver(observer);
        }
    }

    private void unregisterConvertFileObserver(ConvertFileObserver observer) {
        if (observer != null) {
            ConvertFileManager.getInstance().unregisterConvertFileObserver(observer);
        }
    }

    /**
     * Returns false without scheduling anything when the param or its map is null or empty, and
     * onCreate ignores the result. Otherwise it returns true before any file is checked.
     */
    private boolean convertFiles(final IConvertManager.ConvertParam convertParam) {
        if (convertParam == null) {
            return false;
        }
        final Map<String, IConvertManager.ConvertParam.Param> paramMap = convertParam.getParamMap();
        if (paramMap != null && !paramMap.isEmpty()) {
            // Existence checks and renames touch the file system, so they run on the IO pool,
            // which the cancel button also cancels.
            ThreadUtils.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    IConvertManager.ConvertParam toConvertParam = new IConvertManager.ConvertParam();
                    IConvertManager.ConvertParam convertedParam = new IConvertManager.ConvertParam();
                    boolean needConvert = false;
                    String convertDir = PathUtils.getVideoConvertDir();
                    Set<Map.Entry<String, IConvertManager.ConvertParam.Param>> entries = paramMap.entrySet();
                    for (Map.Entry<String, IConvertManager.ConvertParam.Param> entry : entries) {
                        IConvertManager.ConvertParam.Param param = entry.getValue();
                        String filePath = param.getSrcFile();
                        // Worked case for destination base D: "convertor-no-video" set to true
                        // gives D.mp3. If the key is absent or not a Boolean, the result is D.mp4
                        // plus a "custom-video-height" of 1080 unless one is already set.
                        String destFilePath = ConvertFileManager.getDestFilePath(filePath, convertDir);
                        Hashtable<String, Object> hashtable = param.getConfigurations();
                        Object noVideo = hashtable.get("convertor-no-video");
                        String dstExt;
                        boolean isConvertVideo = true;
                        if (noVideo instanceof Boolean) {
                            isConvertVideo = !(boolean) noVideo;
                        }
                        if (isConvertVideo) {
                            dstExt = ".mp4";
                        } else {
                            dstExt = ".mp3";
                        }
                        String dstFile = destFilePath + dstExt;
                        param.setDstFile(dstFile);
                        // Audio-only output gets no height entry.
                        if (isConvertVideo && !hashtable.containsKey("custom-video-height")) {
                            hashtable.put("custom-video-height", 1080);
                        }
                        param.setConfigurations(hashtable);
                        // There are three outcomes here. If D plus the extension exists, the param
                        // is done. If D exists bare, it is renamed and counted as done. If neither
                        // exists, the param joins the set to convert.
                        if (!(new File(dstFile).exists())) {
                            // A converted file without extension may already exist; reuse it instead of converting again
                            File cachedFile = new File(destFilePath);
                            if (!cachedFile.exists()) {
                                toConvertParam.appendParam(param);
                                needConvert = true;
                            } else {
                                // The leftover gets the extension appended, so that the file
                                // matches dstFile.
                                FileUtils.rename(cachedFile, cachedFile.getName() + dstExt);
                                convertedParam.appendParam(param);
                            }
                        } else {
                            convertedParam.appendParam(param);
                        }
                    }
                    // The UI-thread Runnable can only capture an effectively final copy.
                    boolean finalNeedConvert = needConvert;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the params that still need converting go to the manager, and
                            // the observer then reports the outcome for the whole set. If nothing
                            // needs converting, the already converted set is reported as a
                            // success immediately.
                            if (finalNeedConvert) {
                                ConvertFileManager.getInstance().convertFile(toConvertParam);
                            } else {
                                if (mListener != null) {
                                    mListener.onConvertFinish(convertedParam, true);
                                }
                                ConvertProgressPop.this.dismiss();
                            }
                        }
                    });
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // Unregistering here covers the finish, cancel and immediate-success paths, since each of
        // them ends in dismiss.
        super.dismiss();
        unregisterConvertFileObserver(mConvertFileObserver);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_convert_progress;
    }

    @Override
    public int getPopupWidth() {
        // The pixel dimension is a float and is truncated to an int width.
        return (int) getResources().getDimension(R.dimen.dp_px_405);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A touch outside must not close the popup; only the finish, cancel and immediate-success
        // paths close it.
        setTouchOutEnable(false);
        mHintText = findViewById(R.id.tv_hint);
        // The default must be set before updateProgress(0) looks the id up, because 0 is not a
        // valid resource id.
        if (mHintTextContentId == 0) {
            mHintTextContentId = R.string.convert_progress;
        }
        mProgressView = findViewById(R.id.iv_progress);
        ImageLoader.loadUrl(getContext(), R.mipmap.convert_progress_icon, mProgressView);
        updateProgress(0);
        mCancelButton = findViewById(R.id.bt_cancel);
        mCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops both the IO pool, which may still be sorting params, and the running
                // conversion; the click itself does not dismiss the popup.
                ThreadUtils.cancel(ThreadUtils.getIoPool());
                ConvertFileManager.getInstance().cancelConvert();
            }
        });
        mConvertFileObserver = new ConvertFileObserver() {
            @Override
            public void onConvertProgress(float progress) {
                updateProgress((int) progress);
            }

            @Override
            public void onConvertFinish(IConvertManager.ConvertParam convertParam, boolean status) {
                // Forces 100 so the text ends complete even if the last progress event was lower.
                updateProgress(100);
                if (mListener != null) {
                    // all the files asked for, those converted before among them
                    mListener.onConvertFinish(mConvertParam, status);
                }
                ConvertProgressPop.this.dismiss();
            }

            @Override
            public void onConvertCancel() {
                if (mListener != null) {
                    mListener.onConvertCancel();
                }
                ConvertProgressPop.this.dismiss();
            }
        };
        // Registration comes before convertFiles so that events from the conversion it starts
        // reach the observer.
        registerConvertFileObserver(mConvertFileObserver);
        convertFiles(mConvertParam);
    }

    /**
     * updateProgress reads the id each time, so a change shows at the next progress update.
     */
    public ConvertProgressPop setHintText(int hintTextContentId) {
        mHintTextContentId = hintTextContentId;
        return this;
    }

    /**
     * Must be set before onCreate, which reads it to start conversion; the finish report sends it
     * to the listener again.
     */
    public ConvertProgressPop setConvertParam(IConvertManager.ConvertParam convertParam) {
        this.mConvertParam = convertParam;
        return this;
    }

    public ConvertProgressPop setEventListener(ConvertFileManager.EventListener listener) {
        this.mListener = listener;
        return this;
    }
}
