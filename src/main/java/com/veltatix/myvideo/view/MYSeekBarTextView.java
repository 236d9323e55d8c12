/*
 * Seek bar with a start label and a current-value label. Each value is turned into text by an
 * optional IntToTextFunction, or else by plain decimal text. Progress changes go to two listeners,
 * and start and stop of a drag go to the main one only. When hiding is turned on, the current
 * label disappears once 1000 ms pass with no drag, release or setProgress. Delayed runnables do
 * the hiding, and each one checks the shared mSeekingTime stamp before it acts.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.myvideo.R;

public class MYSeekBarTextView extends LinearLayout {
    /**
     * Serves both as the post delay and as the minimum time since the last stamp before the label
     * may hide.
     */
    private static final int DALEY_TIME = 1000;
    private TextView mStartText;
    public SeekBar mSeekBar;
    private TextView mCurrentText;
    private OnSeekBarListener mListener;
    private OnSeekBarListener mAngleChangedListener;
    private IntToTextFunction mIntToTextFunction;
    private Context mContext;

    private float mTotalValue = 20;
    private boolean mNeedHideText = false;
    private long mSeekingTime;
    /**
     * Handed back with the final progress in onStopTrackingTouch.
     */
    private String mName;

    public interface IntToTextFunction {
        String parseIntToText(int value);
    }

    public MYSeekBarTextView(Context context) {
        super(context);
        initView(context);
    }

    public MYSeekBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MYSeekBarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mCurrentText != null) {
                    // SeekBar reports programmatic changes too, with fromUser false, so
                    // setProgress also updates this label and notifies both listeners.
                    mCurrentText.setText(mIntToTextFunction != null ? mIntToTextFunction.parseIntToText(progress) : progress + "");
                }
                if (mListener != null) {
                    mListener.onProgressChanged(seekBar, progress, fromUser);
                }
                // This listener only gets progress changes. Its start and stop methods are never
                // called from here.
                if (mAngleChangedListener != null) {
                    mAngleChangedListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(seekBar);
                }
                if (mNeedHideText && mCurrentText != null) {
                    // Restamped, so a hide still pending from the last release waits for this drag
                    mSeekingTime = System.currentTimeMillis();
                    mCurrentText.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    // On release the listener gets the final progress and this view's name, not
                    // the SeekBar itself.
                    mListener.onStopTrackingTouch(seekBar.getProgress(),mName);
                }
                if (mNeedHideText) {
                    // Every start, stop or setProgress restamps mSeekingTime. A delayed hide acts
                    // only if 1000 ms have passed since the latest stamp, so earlier posts see a
                    // newer stamp and do nothing.
                    mSeekingTime = System.currentTimeMillis();
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ((System.currentTimeMillis() - mSeekingTime) >= DALEY_TIME && mCurrentText != null) {
                                mCurrentText.setVisibility(INVISIBLE);
                            }
                        }
                    }, DALEY_TIME);
                }
            }
        });
    }

    public void setAngleChangedListener(OnSeekBarListener angleChangedListener) {
        mAngleChangedListener = angleChangedListener;
    }

    private void initView(Context context) {
        mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_edit_text_daley, this);

        mSeekBar = inflate.findViewById(R.id.seek_bar_view);
        mStartText = inflate.findViewById(R.id.tv_start_text);
        mCurrentText = inflate.findViewById(R.id.tv_current_text);
        // This runs during construction while mNeedHideText is still false, so the label starts
        // visible. A later setNeedHideText(true) hides it only after the next release or
        // setProgress delay.
        if (mNeedHideText) {
            mCurrentText.setVisibility(INVISIBLE);
        } else {
            mCurrentText.setVisibility(VISIBLE);
        }

        initListener();
    }

    public void setNeedHideText(boolean needHide) {
        mNeedHideText = needHide;
    }


    public void setOnSeekBarChangeListener(OnSeekBarListener listener) {
        mListener = listener;
    }

    /**
     * The lower bound is always reported as 0, whatever the start label shows.
     */
    public float getMinProgress() {
        return 0;
    }

    public float getMaxProgress() {
        return mSeekBar.getMax();
    }

    public void setMax(int max) {
        if (mSeekBar != null) {
            mSeekBar.setMax(max);
        }
    }

    public void setProgress(int progress) {
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
        // The label is shown again and built from the bar's stored progress, which SeekBar clamps
        // to its range. With max 100, setProgress(150) displays 100.
        if (mCurrentText != null) {
            mCurrentText.setVisibility(VISIBLE);
            String text = mIntToTextFunction != null ? mIntToTextFunction.parseIntToText(mSeekBar.getProgress()) : mSeekBar.getProgress() + "";
            mCurrentText.setText(text);
        }
        if (mNeedHideText) {
            mSeekingTime = System.currentTimeMillis();
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // For example, setProgress at 0 ms posts a check for 1000 ms. A drag starting
                    // at 500 ms restamps, so at 1000 ms only 500 ms have passed and the label
                    // stays.
                    if ((System.currentTimeMillis() - mSeekingTime) >= DALEY_TIME && mCurrentText != null) {
                        mCurrentText.setVisibility(INVISIBLE);
                    }
                }
            }, DALEY_TIME);
        }
    }

    public void setIntToTextFunction(IntToTextFunction function) {
        mIntToTextFunction = function;
    }

    /**
     * Sets the label text only and leaves the bar's progress alone. With a function, both values
     * are truncated to int first. Without one, float text such as "0.0" is shown.
     */
    public void setStartValueAndCurrentValue(float min, float current) {
        if (mStartText != null) {
            String minString = mIntToTextFunction != null ? mIntToTextFunction.parseIntToText((int) min) : min + "";
            mStartText.setText(minString);
        }
        if (mCurrentText != null) {
            String currentString = mIntToTextFunction != null ? mIntToTextFunction.parseIntToText((int) current) : current + "";
            mCurrentText.setText(currentString);
        }
    }

    public void setTotalValue(float totalValue) {
        mTotalValue = totalValue;
    }

    public int getProgressLeftDis() {
        // The bar's left edge inside this layout, or 0 if there is no bar.
        return mSeekBar != null ? mSeekBar.getLeft() : 0;
    }

    public int getProgress() {
        return mSeekBar != null ? mSeekBar.getProgress() : 0;
    }

    public void setName(String name){
        mName = name;
    }

    public void setStartTextVisible(boolean show) {
        // The start label uses GONE and frees its space. The end label below uses INVISIBLE and
        // keeps its space.
        mStartText.setVisibility(show ? VISIBLE : GONE);
    }

    public void setEndTextVisible(boolean show) {
        mCurrentText.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public interface OnSeekBarListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(int progress,String name);
    }
}
