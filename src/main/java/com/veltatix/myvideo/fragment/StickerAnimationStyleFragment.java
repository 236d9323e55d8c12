/*
 * Shows the assets of one animation type through FlowFragment. The asset type goes into the
 * arguments, and the current animation's package id is offered as the asset to select. Taps and
 * each first page are passed to the listener tagged with this tab's type, so one listener can
 * serve all three tabs. The host pushes changes back through updateAnimation or selectedAnimation.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;

import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.StickerAnimation;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.presenter.FlowPresenter;

import java.util.List;

/**
 * One tab of the sticker animation panel: the animation assets of its type (in, out or combined),
 * filtered by sub-type, with the sticker's animation of that type selected.
 */
public class StickerAnimationStyleFragment extends FlowFragment<FlowPresenter> {
    /** Asset type of the in, out and combined animations. */
    private static final int[] ASSET_TYPES = {25, 26, 27};
    /**
     * Tab type, which must be 1, 2 or 3 because ASSET_TYPES is indexed with type - 1.
     */
    private final int mType;
    private final AnimationEventListener mListener;
    private StickerAnimation mAnimation;

    /**
     * @param type StickerAnimationPresenter.ANIMATION_TYPE_IN, _OUT or _COMP
     */
    public StickerAnimationStyleFragment(int type, StickerAnimation animation, AnimationEventListener listener) {
        mType = type;
        mAnimation = animation;
        mListener = listener;
        Bundle bundle = new Bundle();
        // Maps the tab type to its asset type, e.g. type 2 gives ASSET_TYPES[1] = 26; any type
        // outside 1..3 throws ArrayIndexOutOfBoundsException here.
        bundle.putInt("asset.type", ASSET_TYPES[type - 1]);
        setArguments(bundle);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_sticker_animation;
    }

    @Override
    public String getAssetId() {
        // Package id of the sticker's animation of this type, or null when there is none.
        return mAnimation == null ? null : mAnimation.getPackageId();
    }

    @Override
    public void onAdapterItemClick(int position) {
        mListener.onAnimationClick(mAdapter.getItem(position), mType);
    }

    @Override
    public void onNewDataBack(List<AssetInfo> list, int errorCode, boolean isServerError) {
        // The base class handles the page first; the listener hears about it only after that.
        super.onNewDataBack(list, errorCode, isServerError);
        mListener.onDataBack(list, mType);
    }

    /** Lists the animations of that sub-type tab again. */
    public void onSubTypeClicked(int subType) {
        // A tap that comes before the adapter exists is ignored.
        if (mAdapter != null) {
            mAdapter.setAssetSubType(subType);
            // Reloads the first page of this tab's asset type for the new sub-type, with the cache
            // allowed.
            mPresenter.loadFirstPage(ASSET_TYPES[mType - 1], subType, -1, -1, true);
        }
    }

    public void selectedAnimation(String packageId) {
        setSelected(packageId);
    }

    /** The sticker's animation of this tab's type changed (null: none). */
    public void updateAnimation(StickerAnimation animation) {
        mAnimation = animation;
        // Selects by the new animation's package id, or passes null when the animation is gone.
        setSelected(getAssetId());
    }

    public interface AnimationEventListener {
        void onDataBack(List<AssetInfo> assetsInfoList, int showType);

        void onAnimationClick(IBaseInfo info, int tabType);
    }
}
