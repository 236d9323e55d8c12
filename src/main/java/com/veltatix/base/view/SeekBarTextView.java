/*
 * Wraps a platform SeekBar that starts at 0 and shifts it by mMinProgress: public progress is bar
 * progress plus the minimum, and the bar's max holds the maximum minus the minimum. A TextView
 * beside it mirrors the public progress. Inner SeekBar events are forwarded to OnSeekBarListener
 * with the shifted progress; the stop event passes only the value.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A slider from a minimum to a maximum progress with its value shown beside it. With a suffix the
 * progress counts tenths of that unit: 5 with "s" reads "0.5s".
 */
public class SeekBarTextView extends LinearLayout {
    private final SeekBar mSeekBar;
    private final TextView mProgressText;
    private int mMinProgress;
    private String mSuffix = "";
    private OnSeekBarListener mListener;

    public SeekBarTextView(Context context) {
        this(context, null);
    }

    public SeekBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSeekBar = new SeekBar(context);
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mProgressText = new TextView(context);
        addView(mProgressText);
        // The platform fires onProgressChanged for setProgress calls too, with fromUser false, so
        // the text and the listener follow code changes as well as drags.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // getProgress adds the offset: bar progress 3 with minimum 2 shows 5.
                showText(getProgress());
                if (mListener != null) {
                    mListener.onProgressChanged(seekBar, getProgress(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(getProgress());
                }
            }
        });
        // Shows "0", since the suffix and minimum are not set yet.
        showText(0);
    }

    public void setListener(OnSeekBarListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return mSeekBar.getProgress() + mMinProgress;
    }

    public void setProgress(int progress) {
        // The SeekBar clamps to 0..max, so a value below the minimum shows as the minimum. The
        // explicit showText covers calls that leave the progress unchanged, where no change event
        // fires.
        mSeekBar.setProgress(progress - mMinProgress);
        showText(getProgress());
    }

    public void setSuffix(String suffix) {
        // Null becomes empty, which means plain integer text.
        mSuffix = suffix == null ? "" : suffix;
        showText(getProgress());
    }

    /** Keeps the maximum where it is. */
    public void setMinProgress(int minProgress) {
        // The old maximum is read before the minimum changes, then re-applied. With 0..100,
        // setting the minimum to 10 makes the bar max 90, so the range becomes 10..100.
        int max = getMaxProgress();
        mMinProgress = minProgress;
        setMaxProgress(max);
    }

    public void setMaxProgress(int maxProgress) {
        // A maximum below the minimum clamps the bar to a single position.
        mSeekBar.setMax(Math.max(0, maxProgress - mMinProgress));
    }

    public int getMaxProgress() {
        return mSeekBar.getMax() + mMinProgress;
    }

    /** Shows the value text for the progress given. */
    public void setProgressTextVisible(int progress) {
        showText(progress);
        // The given value stays only until the next progress change replaces it with the current
        // progress.
        mProgressText.setVisibility(VISIBLE);
    }

    private void showText(int progress) {
        // With a suffix the value is divided by 10 as a float: 15 with "s" reads "1.5s", and 10
        // reads "1.0s".
        mProgressText.setText(mSuffix.isEmpty() ? String.valueOf(progress) : progress / 10f + mSuffix);
    }

    public interface OnSeekBarListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(int progress);
    }
}
