/*
 * Edits a caption clip's outline through the fragment's own CaptionStylePresenter. A color row
 * picks the outline color, two bars set width and opacity, and a clear icon removes the outline.
 * The width and opacity rows are visible only while the clip has an outline color; otherwise they
 * are INVISIBLE and keep their layout space. Presenter values are scaled onto the bars: opacity
 * ×100 and width ×10.
 */
package com.veltatix.myvideo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.view.SeekBarTextView;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.ColorInfo;
import com.veltatix.myvideo.fragment.iview.CaptionStyleView;
import com.veltatix.myvideo.fragment.presenter.CaptionStylePresenter;
import com.veltatix.myvideo.view.MYMultiColorView;

public class CaptionOutlineFragment extends BaseMvpFragment<CaptionStylePresenter> implements CaptionStyleView {

    private MYMultiColorView mMultiColorView;
    private LinearLayout linearWidth;
    private LinearLayout linearOpacity;
    private SeekBarTextView mSbWidth;
    private SeekBarTextView mSbOpacity;
    private ImageView mIvClear;

    /**
     * Built here so create can pass a clip in before any view exists; createPresenter returns this
     * instance.
     */
    public CaptionOutlineFragment() {
        mPresenter = new CaptionStylePresenter(null);
    }

    public static CaptionOutlineFragment create(MeicamCaptionClip captionClip) {
        CaptionOutlineFragment outlineFragment = new CaptionOutlineFragment();
        outlineFragment.updateCaptionClip(captionClip);
        return outlineFragment;
    }

    private void initListener() {
        mMultiColorView.setColorClickListener(new MYMultiColorView.OnColorClickListener() {
            @Override
            public void onClick(ColorInfo colorInfo) {
                linearWidth.setVisibility(View.VISIBLE);
                linearOpacity.setVisibility(View.VISIBLE);
                // If an outline already exists, the new color is applied and then the opacity
                // currently on the bar is reapplied. For a first outline, the bar is reset to 100
                // before the color is set, and the presenter's opacity is not written in that
                // branch.
                if (mPresenter.hasCaptionOutlineColor()) {
                    mPresenter.setCaptionOutLineColor(colorInfo.getCommonInfo());
                    mPresenter.setCaptionOutLineOpacity(mSbOpacity.getProgress());
                } else {
                    mSbOpacity.setProgress(100);
                    mPresenter.setCaptionOutLineColor(colorInfo.getCommonInfo());
                }
            }
        });
        mSbWidth.setListener(new SeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write a width, so progress loaded from the clip is not sent back
                // to the presenter.
                if (fromUser) {
                    mPresenter.setCaptionOutLineWidth(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(int progress) {

            }
        });
        mSbOpacity.setListener(new SeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same rule for opacity: only user-driven changes reach the presenter.
                if (fromUser) {
                    mPresenter.setCaptionOutLineOpacity(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(int progress) {

            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMultiColorView.selected(-1);
                // The rows are hidden as well as the outline being cleared, so the UI matches the
                // no-outline state that initData shows.
                linearWidth.setVisibility(View.INVISIBLE);
                linearOpacity.setVisibility(View.INVISIBLE);
                mPresenter.clearCaptionOutLine();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_caption_style_outline;
    }

    @Override
    public void initData() {
        if (!mPresenter.hasCaptionOutlineColor()) {
            linearWidth.setVisibility(View.INVISIBLE);
            linearOpacity.setVisibility(View.INVISIBLE);
        }
        mMultiColorView.selected(mPresenter.getCaptionOutlineColor());
        // Scaling example: opacity 0.657 becomes 65 and width 2.5 becomes 25, since each cast
        // drops the fraction.
        mSbOpacity.setProgress((int) (mPresenter.getCaptionOutLineOpacity() * 100));
        mSbWidth.setProgress((int) (mPresenter.getCaptionOutLineWidth() * 10));
    }

    @Override
    public void initView(View view) {
        mMultiColorView = view.findViewById(R.id.multi_color_view);
        linearWidth = view.findViewById(R.id.linear_outline_sb_width);
        linearOpacity = view.findViewById(R.id.linear_outline_sb_opacity);
        mSbWidth = view.findViewById(R.id.outline_sb_width);
        mSbOpacity = view.findViewById(R.id.outline_sb_opacity);
        mIvClear = view.findViewById(R.id.iv_clear_color);
        initListener();
    }

    @Override
    public void onLazyLoad() {

    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mPresenter.updateCaptionClip(captionClip);
        // create calls this before initView, when every view field is null. isInitView skips the
        // UI refresh until the views exist, and initData covers that first fill.
        if (isInitView) {
            if (!mPresenter.hasCaptionOutlineColor()) {
                linearWidth.setVisibility(View.INVISIBLE);
                linearOpacity.setVisibility(View.INVISIBLE);
            } else {
                linearWidth.setVisibility(View.VISIBLE);
                linearOpacity.setVisibility(View.VISIBLE);
            }
            mMultiColorView.selected(mPresenter.getCaptionOutlineColor());
            mSbOpacity.setProgress((int) (mPresenter.getCaptionOutLineOpacity() * 100));
            mSbWidth.setProgress((int) (mPresenter.getCaptionOutLineWidth() * 10));
        }
    }

    @Override
    public CaptionStylePresenter createPresenter() {
        return mPresenter;
    }
}
