/*
 * A bottom panel with a tab strip over a pager of two caption pages: compound captions first, then
 * a CaptionFragment for asset type 3. Tab titles come from a string-array resource. The confirm
 * icon calls onDismiss(true) on the BottomEventListener. Destroying the fragment clears the
 * AssetsManager cache.
 */
package com.veltatix.myvideo.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.veltatix.base.adapter.CommonFragmentAdapter;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.view.CustomViewPager;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.asset.bean.RequestParam;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.myvideoapp.util.ConfigUtil;
import com.veltatix.third.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaptionMouldFragment extends BaseFragment {
    private ImageView mIvConfirm;
    private SlidingTabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private List<Fragment> mCaptionMouldFragmentList;
    private BottomEventListener mEventListener;

    public static CaptionMouldFragment getInstance() {
        return new CaptionMouldFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.view_caption_mould;
    }

    @Override
    public void initView(View view) {
        mIvConfirm = view.findViewById(R.id.iv_confirm);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.viewPager);
        initFragment();
        initListener();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLazyLoad() {

    }

    private void initFragment() {
        // If the list already exists it is emptied rather than appended to, so building the view
        // again does not duplicate pages.
        if (mCaptionMouldFragmentList != null) {
            mCaptionMouldFragmentList.clear();
        } else {
            mCaptionMouldFragmentList = new ArrayList<>();
        }
        boolean isNewVersion = ConfigUtil.isNewAssets();
        // Old asset system uses fixed type/category/kind values
        int assetType = !isNewVersion ? 16 : AssetsConstants.AssetsTypeData.CAPTION_COMP.type;
        // With new assets, all three values come from the CAPTION_COMP entry; otherwise they are
        // 16, 1 and -1.
        int category = !isNewVersion ? 1 : AssetsConstants.AssetsTypeData.CAPTION_COMP.category;
        int kind = !isNewVersion ? -1 : AssetsConstants.AssetsTypeData.CAPTION_COMP.kind;
        CompoundCaptionFragment captionFragment = CompoundCaptionFragment.getInstance(new RequestParam(assetType, -1, category, kind));
        // The listener is read at this moment, during initView. setEventListener must therefore be
        // called before the view is built, or the compound page keeps whatever value the field
        // held then, possibly null.
        captionFragment.setEventListener(mEventListener);
        mCaptionMouldFragmentList.add(captionFragment);
        // Page order is compound captions, then captions. The title array is passed alongside this
        // list in the same call.
        mCaptionMouldFragmentList.add(CaptionFragment.create(3));
        setAdapter();
    }

    private void initListener() {
        mIvConfirm.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onConfirmClick(View view) {
        if (mEventListener != null) {
            mEventListener.onDismiss(true);
        }
    }

    private void setAdapter() {
        String[] mTitles = getResources().getStringArray(R.array.menu_tab_sub_caption_mould);
        // The pages are placed under the child fragment manager, so they belong to this fragment
        // rather than to the activity.
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getChildFragmentManager(), mCaptionMouldFragmentList, Arrays.asList(mTitles));
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
    }

    public void setEventListener(BottomEventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared after the base class has finished its own onDestroy work.
        AssetsManager.get().clearCache();
    }
}
