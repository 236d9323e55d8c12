/*
 * A music picker control that shows either a hint or the chosen track name, with a delete button,
 * and forwards taps to an OnEventChangedListener. A tap anywhere on the control asks the listener
 * to open selection. A tap on delete asks the listener and only resets the control when the
 * listener returns true. setText switches to the "music chosen" state, then clamps the label width
 * once layout has measured it.
 */
package com.veltatix.capturemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.base.utils.SizeUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.capturemodule.R;

public class CaptureMusicControlView extends LinearLayout {
    private View mRootView;
    private TextView mSelectMusicTextView;
    private View mDeleteMusicView;
    private OnEventChangedListener mOnEventChangedListener;
    /**
     * Label width bounds in pixels, from SizeUtils.dp2px(138) and dp2px(44); they are assigned at
     * the end of initView.
     */
    private int maxTextViewSize ;
    private int minTextViewSize;

    public CaptureMusicControlView(Context context) {
        this(context, null);
    }

    public CaptureMusicControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureMusicControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // With a non-null parent, inflate attaches the layout to this view and returns this view,
        // so mRootView is the control itself and its click listener covers the whole control.
        mRootView = LayoutInflater.from(context).inflate(R.layout.capture_view_music_controller, this);
        mSelectMusicTextView = mRootView.findViewById(R.id.tv_select_music);
        mDeleteMusicView = mRootView.findViewById(R.id.iv_delete_music);
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Utils.isFastClick returns true the tap is dropped, so rapid repeats do not
                // reach the listener.
                if (Utils.isFastClick()) {
                    return;
                }
                if (mOnEventChangedListener != null) {
                    mOnEventChangedListener.onSelectClicked();
                }
            }
        });
        mDeleteMusicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    return;
                }
                if (mOnEventChangedListener != null) {
                    // The listener decides whether deletion happened; on false the title and
                    // delete button stay as they are.
                    boolean isDelete = mOnEventChangedListener.onDeleteClicked();
                    if (isDelete) {
                        mDeleteMusicView.setVisibility(GONE);
                        mSelectMusicTextView.setText(context.getResources().getText(R.string.capture_hint_select_music));
                        // The width goes back to wrap_content because setText may have pinned it
                        // to one of the clamp bounds.
                        ViewGroup.LayoutParams layoutParams = mSelectMusicTextView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mSelectMusicTextView.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        maxTextViewSize = SizeUtils.dp2px(138);
        minTextViewSize = SizeUtils.dp2px(44);
    }

    private void clampTextWidth() {
        // getWidth is only meaningful after a layout pass, which is why setText runs this through
        // post rather than directly.
        int textWidth = mSelectMusicTextView.getWidth();
        ViewGroup.LayoutParams layoutParams = mSelectMusicTextView.getLayoutParams();
        // For example, a long title measured wider than 138dp is fixed at 138dp, a very short one
        // under 44dp is widened to 44dp, and anything in between keeps wrap_content.
        if (textWidth > maxTextViewSize) {
            layoutParams.width = maxTextViewSize;
            mSelectMusicTextView.setLayoutParams(layoutParams);
        } else if (textWidth < minTextViewSize) {
            layoutParams.width = minTextViewSize;
            mSelectMusicTextView.setLayoutParams(layoutParams);
        }
    }

    public void setOnEventChangedListener(OnEventChangedListener onEventChangedListener) {
        mOnEventChangedListener = onEventChangedListener;
    }

    public void setSelectAble(boolean isSelectAble) {
        // Only the whole-control tap is toggled; the delete button has its own click listener and
        // is not affected.
        mRootView.setClickable(isSelectAble);
    }

    public void setText(String text) {
        mSelectMusicTextView.setText(text);
        // The width is reset to wrap_content before remeasuring, so the clamp sees the new text's
        // natural width and not the previous bound.
        ViewGroup.LayoutParams layoutParams = mSelectMusicTextView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDeleteMusicView.setVisibility(VISIBLE);
        mSelectMusicTextView.setLayoutParams(layoutParams);
        mSelectMusicTextView.post(new Runnable() {
            @Override
            public void run() {
                clampTextWidth();
            }
        });
    }

    /**
     * onDeleteClicked returns whether the music was actually removed, which controls whether the
     * view resets to the hint.
     */
    public interface OnEventChangedListener {
        void onSelectClicked();

        boolean onDeleteClicked();
    }
}
