/*
 * Presents sticker assets as a selectable four-column grid on top of FlowFragment, with
 * StickerAllPresenter as its presenter. create stores the request fields in the arguments, and a
 * tapped item's AssetInfo goes to the click listener. updateSelectId remembers a package id that
 * both highlights the adapter item and is returned by getAssetId.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;

import com.veltatix.base.utils.SizeUtils;
import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.RequestParam;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.presenter.StickerAllPresenter;
import com.veltatix.myvideo.interfaces.OnAssetsClickedListener;

public class StickerAllFragment extends FlowFragment<StickerAllPresenter> {

    private OnAssetsClickedListener mOnItemClickedListener;
    private String mPackageId;

    /**
     * These settings are read by FlowFragment: selection on, four columns, and a 7dp left item
     * decoration converted to pixels.
     */
    public StickerAllFragment() {
        needSelected = true;
        spanCount = 4;
        leftItemDecoration = SizeUtils.dp2px(7);
    }

    public static StickerAllFragment create(RequestParam param, OnAssetsClickedListener listener) {
        StickerAllFragment fragment = new StickerAllFragment().setOnItemClickedListener(listener);
        Bundle bundle = new Bundle();
        bundle.putInt("asset.type", 4);
        // The fixed type 4 is always written; the request type, category and kind are written only
        // when a param is given.
        if (param != null) {
            bundle.putInt("asset.type.new", param.type);
            bundle.putInt("asset.category", param.categoryId);
            bundle.putInt("asset.kind", param.kind);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getAssetId() {
        return mPackageId;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_sticker_all;
    }

    @Override
    public void onAdapterItemClick(int position) {
        if (mOnItemClickedListener != null) {
            // A click is dropped when no listener is set; otherwise the item at that adapter
            // position is passed on.
            AssetInfo info = mAdapter.getItem(position);
            mOnItemClickedListener.onItemClicked(info);
        }
    }

    public StickerAllFragment setOnItemClickedListener(OnAssetsClickedListener listener) {
        mOnItemClickedListener = listener;
        return this;
    }

    public void updateSelectId(String packageId) {
        // The id is stored before the adapter is updated, so getAssetId reports it right away.
        mPackageId = packageId;
        mAdapter.selected(packageId);
    }

    @Override
    public StickerAllPresenter createPresenter() {
        return new StickerAllPresenter();
    }
}
