/*
 * Lets the user pick in, out and combined animations for one sticker clip and set their durations.
 * Three StickerAnimationStyleFragment pages sit in a pager whose tabs are, in order, in, out and
 * combined, while the presenter holds the clip and its current animations. A range seek bar shows
 * those durations: the left handle edits the in or combined duration, the right handle the out
 * duration. Picking a style in a page goes to the presenter, then updateAnimation refreshes every
 * page and the bar. Selecting a tab highlights and plays that tab's animation, and the confirm
 * area forwards to OnEventListener.
 */
package com.veltatix.myvideo.fragment;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.base.adapter.CommonFragmentAdapter;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.view.CustomViewPager;
import com.veltatix.base.view.HorizontalSeekBar;
import com.veltatix.business.assets.view.AssetsTypeTabView;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.StickerAnimation;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.iview.StickerAnimationView;
import com.veltatix.myvideo.fragment.presenter.StickerAnimationPresenter;

import java.util.ArrayList;
import java.util.List;

public class StickerAnimationFragment extends BaseMvpFragment<StickerAnimationPresenter> implements StickerAnimationView {
    private TabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private List<StickerAnimationStyleFragment> mFragmentList;
    private MeicamStickerClip mStickerClip;
    private HorizontalSeekBar mSeekBar;
    /**
     * Index of the combined tab; initFragment adds pages in in, out, combined order, so this must
     * stay 2.
     */
    private static final int COMP_TAB_POSITION = 2;
    private OnEventListener mOnEventListener;
    private TextView mTvFast;
    private TextView mTvSlow;
    private View mSeekBarLayout;
    private View mConfirmLayout;
    private AssetsTypeTabView mTabTypeView;

    /**
     * The clip is only stored here; it reaches the presenter in initData.
     */
    public static StickerAnimationFragment create(MeicamStickerClip clip) {
        StickerAnimationFragment fragment = new StickerAnimationFragment();
        fragment.mStickerClip = clip;
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_sticker_animation;
    }

    @Override
    public void initData() {
        if (mStickerClip != null) {
            // The bar's maximum is the clip length divided by 1000, truncated: an in point of 0
            // and an out point of 2,500,000 give 2500. The scroll callbacks multiply the reported
            // position by 1000 before handing it to the presenter.
            mSeekBar.setMaxProgress((int) ((mStickerClip.getOutPoint() - mStickerClip.getInPoint()) / 1000));
        }
        mPresenter.setStickerClip(mStickerClip);
        initFragment();
        showAnimationProgress();
    }

    @Override
    public void initView(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.color_ff181818)));
        mViewPager = view.findViewById(R.id.viewPager);
        mSeekBar = view.findViewById(R.id.seek_bar);
        mTvFast = view.findViewById(R.id.tv_animation_group_fast);
        mTvSlow = view.findViewById(R.id.tv_animation_group_slow);
        mSeekBarLayout = view.findViewById(R.id.seek_bar_layout);
        mTabTypeView = view.findViewById(R.id.ttv_tab_type);
        mConfirmLayout = view.findViewById(R.id.fl_confirm);
        mViewPager.setCanScroll(false);
        // An offscreen limit of three keeps all three style pages alive while the pager shows one.
        mViewPager.setOffscreenPageLimit(3);
        mSeekBar.setTransformText(1000, 1);
        initListener();
    }

    /**
     * Redraws the seek bar from the presenter's three animations. With neither in nor out set,
     * both handles are cleared. The bar then shows only on the combined tab when a combined
     * animation exists, as a single round left handle at its duration plus the fast and slow
     * labels; otherwise it is hidden. With in or out set, the bar is hidden on the combined tab
     * and shown elsewhere, the labels are hidden, the in duration sits on the left handle and the
     * out duration on the right.
     */
    private void displayAnimationProgress() {
        StickerAnimation inSticker = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN);
        StickerAnimation outSticker = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
        StickerAnimation compSticker = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
        mSeekBar.reset();
        int selectedTabPosition = mTabLayout.getSelectedTabPosition();
        if (inSticker == null && outSticker == null) {
            mSeekBar.setLeftMoveIcon(-1);
            mSeekBar.setRightMoveIcon(-1);
            if (compSticker != null && selectedTabPosition == COMP_TAB_POSITION) {
                mSeekBarLayout.setVisibility(View.VISIBLE);
                displayCombineAnimationView(true);
                // The reset and round icon setup run only when the last left icon is not already
                // the round one.
                int lastLeftIconId = mSeekBar.getLastLeftIconId();
                boolean isRoundIcon = lastLeftIconId == R.mipmap.round_white;
                if (!isRoundIcon) {
                    mSeekBar.reset();
                    mSeekBar.setMoveIconSize(15, 15);
                    mSeekBar.setLeftMoveIcon(R.mipmap.round_white);
                }
                mSeekBar.setLeftProgress((int) compSticker.getDuration(), true);
            } else {
                mSeekBarLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (selectedTabPosition == COMP_TAB_POSITION) {
                mSeekBarLayout.setVisibility(View.INVISIBLE);
            } else {
                mSeekBarLayout.setVisibility(View.VISIBLE);
            }
            displayCombineAnimationView(false);
            mSeekBar.setMoveIconSize(23, 37);
            if (inSticker != null) {
                mSeekBar.setMoveIconLowPadding(7);
                mSeekBar.setLeftMoveIcon(R.mipmap.icon_animation_in);
                mSeekBar.setLeftProgress((int) inSticker.getDuration(), false);
            }
            if (outSticker != null) {
                mSeekBar.setMoveIconLowPadding(7);
                mSeekBar.setRightMoveIcon(R.mipmap.icon_animation_out);
                mSeekBar.setRightProgress((int) outSticker.getDuration());
            }
        }
    }

    private void displayCombineAnimationView(boolean isVisible) {
        int visible = View.INVISIBLE;
        if (isVisible) {
            visible = View.VISIBLE;
        }
        mTvFast.setVisibility(visible);
        mTvSlow.setVisibility(visible);
    }

    /**
     * Rebuilds the page list in place when called again, so the adapter below always gets exactly
     * the three pages in tab order; each page starts with the presenter's current animation of its
     * type.
     */
    private void initFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<>();
        }
        StickerAnimationStyleFragment.AnimationEventListener listener = new StickerAnimationStyleFragment.AnimationEventListener() {
            @Override
            public void onDataBack(List<AssetInfo> assetsInfoList, int showType) {
                // Hides the bar when a page's data is missing or has two items or fewer.
                if (assetsInfoList == null || assetsInfoList.size() <= 2) {
                    mSeekBarLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationClick(IBaseInfo info, int tabType) {
                // The presenter applies the choice first, so updateAnimation reads the new state.
                mPresenter.handleStickerAnimation(info, tabType);
                updateAnimation();
            }
        };
        mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN);
        mFragmentList.add(new StickerAnimationStyleFragment(StickerAnimationPresenter.ANIMATION_TYPE_IN, mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN), listener));
        mFragmentList.add(new StickerAnimationStyleFragment(StickerAnimationPresenter.ANIMATION_TYPE_OUT, mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT), listener));
        mFragmentList.add(new StickerAnimationStyleFragment(StickerAnimationPresenter.ANIMATION_TYPE_COMP, mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP), listener));
        setAdapter();
        String[] tabName = getResources().getStringArray(R.array.menu_tab_sub_caption_animation);
        // setupWithViewPager has just created tabs from the adapter; they are replaced by the
        // names from the string array, which must list in, out and combined in that order.
        mTabLayout.removeAllTabs();
        for (String tabText : tabName) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabText));
        }
    }

    private void initListener() {
        mSeekBar.setOnRangeListener(new HorizontalSeekBar.onRangeListener() {
            @Override
            public void onLeftScrollEnd(float leftPro) {
                // On left handle release the value is the position times 1000, so 0.5 gives 500.
                // It is applied to the combined animation if there is one, else to the in
                // animation, else dropped.
                int leftValue = (int) (leftPro * 1000);
                if (mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP) != null) {
                    mPresenter.handleStickerAnimationDuration(leftValue, StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                } else if (mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN) != null) {
                    mPresenter.handleStickerAnimationDuration(leftValue, StickerAnimationPresenter.ANIMATION_TYPE_IN);
                }
            }

            @Override
            public void onRightScrollEnd(float rightPro) {
                // The right handle only ever edits the out animation.
                if (mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT) != null) {
                    long rightValue = (long) (rightPro * 1000);
                    mPresenter.handleStickerAnimationDuration(rightValue, StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                }
            }

            @Override
            public void onRange(float leftPro, float rightPro) {
                if (mStickerClip == null) {
                    return;
                }
                int leftValue = (int) (leftPro * 1000);
                // While a combined animation exists the left handle can't go below 100: a position
                // of 0.05 gives 50 and is pushed back to 100.
                if (mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP) != null && leftValue <= 100) {
                    mSeekBar.setLeftProgress(100, true);
                }
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The sub-type row and the page's sub type reset to the first entry on every tab
                // change; the row resets even with no clip.
                mTabTypeView.setSelected(0);
                if (mStickerClip == null) {
                    return;
                }
                StickerAnimationStyleFragment fragment = mFragmentList.get(position);
                fragment.onSubTypeClicked(0);
                if (position == 0) {
                    StickerAnimation inAnimation = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_IN);
                    // An existing animation is highlighted and previewed; with none, the bar is
                    // redrawn and that type's preview stopped. The same pattern repeats for the
                    // out and combined tabs.
                    if (inAnimation != null) {
                        fragment.selectedAnimation(inAnimation.getPackageId());
                        mPresenter.play(StickerAnimationPresenter.ANIMATION_TYPE_IN);
                    } else {
                        displayAnimationProgress();
                        mPresenter.stop(StickerAnimationPresenter.ANIMATION_TYPE_IN);
                    }
                } else if (position == 1) {
                    // The fast and slow labels belong to the combined animation, so they are
                    // hidden on the out tab even when the bar isn't redrawn.
                    displayCombineAnimationView(false);
                    StickerAnimation outAnimation = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                    if (outAnimation != null) {
                        fragment.selectedAnimation(outAnimation.getPackageId());
                        mPresenter.play(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                    } else {
                        displayAnimationProgress();
                        mPresenter.stop(StickerAnimationPresenter.ANIMATION_TYPE_OUT);
                    }
                } else if (position == COMP_TAB_POSITION) {
                    StickerAnimation compAnimation = mPresenter.getAnimation(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                    if (compAnimation != null) {
                        fragment.selectedAnimation(compAnimation.getPackageId());
                        mPresenter.play(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                    } else {
                        displayAnimationProgress();
                        mPresenter.stop(StickerAnimationPresenter.ANIMATION_TYPE_COMP);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabTypeView.setItemClickedListener(new AssetsTypeTabView.ItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // Sub-type clicks go to the page now shown in the pager, which matches the
                // selected tab because setupWithViewPager links the two.
                StickerAnimationStyleFragment fragment = mFragmentList.get(mViewPager.getCurrentItem());
                fragment.onSubTypeClicked(position);
            }
        });
        mConfirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEventListener != null) {
                    mOnEventListener.onConfirm();
                }
            }
        });
    }

    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    @Override
    public void onLazyLoad() {

    }

    private void setAdapter() {
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void showAnimationProgress() {
        if (mStickerClip == null) {
            return;
        }
        displayAnimationProgress();
    }

    public void updateClip(MeicamStickerClip clip) {
        // A null clip leaves the presenter and pages as they are, but the bar's maximum still
        // comes from the presenter; the bar check covers calls made before the view exists.
        if (clip != null) {
            mPresenter.setStickerClip(clip);
            updateAnimation();
        }
        if (mSeekBar != null) {
            mSeekBar.setMaxProgress(mPresenter.getMaxProgress());
        }
    }

    private void updateAnimation() {
        // Animation types are numbered from 1 in tab order
        for (int i = 0; i < mFragmentList.size(); i++) {
            StickerAnimationStyleFragment fragment = mFragmentList.get(i);
            fragment.updateAnimation(mPresenter.getAnimation(i + 1));
        }
        // After every page is updated, the bar is redrawn from the same presenter state.
        displayAnimationProgress();
    }

    public interface OnEventListener {
        void onConfirm();
    }
}
