/*
 * Shows an adjustment panel: an inflated layout with a seek bar, a value label and a confirm icon,
 * whose events go to one BottomEventListener. Callers set the label resource, a type tag, the
 * maximum and the progress. Seek bar callbacks update the right-hand label and relay progress and
 * touch events; the confirm icon reports a dismissal.
 */
package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltatix.myvideo.R;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.myvideo.view.MYSeekBarTextView;

public class AdjustSeekBarView extends RelativeLayout  {
    /**
     * Public, so callers can reach the seek bar and the two labels directly.
     */
    public MYSeekBarTextView mSeekBar;
    public TextView mTvContent;
    private TextView mTvStart;
    public TextView mTvEnd;
    private ImageView mIvConfirm;

    private BottomEventListener mEventListener;
    private int mResourceId;
    private String mType;

    public AdjustSeekBarView(Context context) {
        this(context, null);
    }

    public AdjustSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    public AdjustSeekBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        initListener();
    }


    public void initView(){
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search this view's own subtree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_adjust_seek_bar, this);
        mSeekBar = view.findViewById(R.id.seek_bar);
        mTvStart = view.findViewById(R.id.tv_start);
        mTvEnd = view.findViewById(R.id.tv_end);
        mIvConfirm = view.findViewById(R.id.iv_confirm);
        mTvContent = view.findViewById(R.id.tv_content);
        // Only the end label is used; the start label stays hidden.
        mTvStart.setVisibility(GONE);
        initListener();
    }


    public int getResourceId(){
        return mResourceId;
    }

    public String getType(){
        return mType;
    }
    /**
     * Stores the id as well as showing it, so getResourceId can later tell which adjustment this
     * panel holds.
     */
    public void setContentText(int resourceId) {
        mResourceId = resourceId;
        mTvContent.setText(resourceId);
    }

    public void setType(String type) {
        mType = type;
    }

    public void setListener(BottomEventListener listener) {
        mEventListener = listener;
    }

    /**
     * The end label shows the maximum until the first progress change overwrites it with the
     * current value; for example, max 100 shows "100", then a drag to 40 shows "40".
     */
    public void setSeekBarMax(int max) {
        mSeekBar.setMax(max);
        changeProgressText(max + "");
    }

    public void setProgress(int progress){
        mSeekBar.setProgress(progress);
    }

    private void changeProgressText(String progress) {
        mTvEnd.setText(progress);
    }

    //add drag listener
    public void initListener(){
        // Each callback does nothing while no listener is set, and each passes a constant 0 as its
        // last argument; the stop callback drops the max and value it receives.
        mSeekBar.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeProgressText(progress + "");
                if (mEventListener != null){
                    mEventListener.onProgressChanged(progress, fromUser, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mEventListener != null){
                    mEventListener.onStartTrackingTouch(0);
                }
            }

            @Override
            public void onStopTrackingTouch(int max, String value) {
                if (mEventListener != null){
                    mEventListener.onStopTrackingTouch(0);
                }
            }
        });
        // Confirm reports onDismiss(true) but does not hide this view itself; hiding is left to
        // the listener.
        mIvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEventListener != null){
                    mEventListener.onDismiss(true);
                }
            }
        });
    }
}
