/*
 * Edits a caption clip's word spacing (bar 0–200) and line spacing (bar 0–40) through a
 * CaptionStylePresenter that the fragment builds itself. When the user drags a bar, the value is
 * written to the presenter and then the CaptionStyleEventListener gets onCaptionLocalChanged. The
 * clip can arrive before any view exists: updateCaptionClip always feeds the presenter, but only
 * pushes values into bars that are already bound. initData reads the values again once the view is
 * built.
 */
package com.veltatix.myvideo.fragment;

import android.view.View;
import android.widget.SeekBar;

import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.iview.CaptionStyleView;
import com.veltatix.myvideo.fragment.presenter.CaptionStylePresenter;
import com.veltatix.myvideo.view.MYSeekBarTextView;

public class CaptionLetterSpacingFragment extends BaseMvpFragment<CaptionStylePresenter> implements
        CaptionStyleView {
    private MYSeekBarTextView mWordSpaceSeekBar;
    private MYSeekBarTextView mLineSpaceSeekBar;
    private CaptionStyleFragment.CaptionStyleEventListener mEventListener;

    /**
     * The presenter is created in the constructor, not in createPresenter, so that create can call
     * updateCaptionClip before the fragment has views. createPresenter then hands back this same
     * instance.
     */
    public CaptionLetterSpacingFragment() {
        mPresenter = new CaptionStylePresenter(null);
    }

    public static CaptionLetterSpacingFragment create(MeicamCaptionClip captionClip, CaptionStyleFragment.CaptionStyleEventListener listener) {
        CaptionLetterSpacingFragment spacingFragment = new CaptionLetterSpacingFragment();
        spacingFragment.updateCaptionClip(captionClip);
        spacingFragment.setEventListener(listener);
        return spacingFragment;
    }

    private void initListener() {
        mWordSpaceSeekBar.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // Progress set in code, from initData or updateCaptionClip, arrives with fromUser
               // false. It is dropped here so loaded values are not written back to the presenter
               // and do not notify the listener.
               if (!fromUser) {
                   return;
               }
               mPresenter.setCaptionWordSpace(progress);
               if (mEventListener != null) {
                   mEventListener.onCaptionLocalChanged();
               }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(int progress, String valueText) {

            }
        });
        mLineSpaceSeekBar.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same guard as the word-space bar, for the same reason.
                if (!fromUser) {
                    return;
                }
                mPresenter.setCaptionLineSpace(progress);
                if (mEventListener != null) {
                    mEventListener.onCaptionLocalChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(int progress, String valueText) {

            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_caption_letter_space;
    }

    @Override
    public void initData() {
        // The cast drops any fraction, so a stored spacing of 12.7 shows as 12.
        mWordSpaceSeekBar.setProgress((int) mPresenter.getCaptionWordSpace());
        mLineSpaceSeekBar.setProgress((int) mPresenter.getCaptionLineSpace());
    }

    @Override
    public void initView(View view) {
        mWordSpaceSeekBar = view.findViewById(R.id.sb_word_space);
        mLineSpaceSeekBar = view.findViewById(R.id.sb_line_space);
        // The maxima are set in initView, which runs before initData sets progress from the clip.
        mWordSpaceSeekBar.setMax(200);
        mLineSpaceSeekBar.setMax(40);
        initListener();
    }

    @Override
    public void onLazyLoad() {

    }

    public void setEventListener(CaptionStyleFragment.CaptionStyleEventListener listener) {
        mEventListener = listener;
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mPresenter.updateCaptionClip(captionClip);
        // create calls this before initView, while both bars are still null. The presenter is
        // updated anyway, and initData fills the bars later.
        if (mWordSpaceSeekBar != null) {
            mWordSpaceSeekBar.setProgress((int) mPresenter.getCaptionWordSpace());
        }
        if (mLineSpaceSeekBar != null) {
            mLineSpaceSeekBar.setProgress((int) mPresenter.getCaptionLineSpace());
        }
    }

    @Override
    public CaptionStylePresenter createPresenter() {
        return mPresenter;
    }
}
