/*
 * Shows compound caption assets in a four-column grid without names, reusing FlowFragment's list
 * loading with CaptionMouldPresenter. getInstance packs the request's type, category and kind into
 * the arguments. A tap posts the tapped asset on the event bus for whichever screen builds the
 * caption.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;

import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.RequestParam;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.event.MessageEvent;
import com.veltatix.myvideo.fragment.presenter.CaptionMouldPresenter;
import com.veltatix.myvideo.interfaces.BottomEventListener;

/**
 * The compound caption grid of the caption mould panel; a tapped (downloaded) asset is posted as
 * event 1108, as the bubble grid does.
 */
public class CompoundCaptionFragment extends FlowFragment<CaptionMouldPresenter> {
    {
        // The instance initializer runs before any constructor body in this class, so these
        // FlowFragment fields are set before the fragment is used.
        needDisplayName = false;
        spanCount = 4;
    }

    /**
     * Only type, categoryId and kind are copied from param into the arguments.
     */
    public static CompoundCaptionFragment getInstance(RequestParam param) {
        Bundle bundle = new Bundle();
        bundle.putInt("asset.type", param.type);
        bundle.putInt("asset.category", param.categoryId);
        bundle.putInt("asset.kind", param.kind);
        CompoundCaptionFragment fragment = new CompoundCaptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setEventListener(BottomEventListener eventListener) {
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_flower_bubble;
    }

    @Override
    public void onAdapterItemClick(int position) {
        // A null item posts nothing.
        AssetInfo assetInfo = mAdapter.getItem(position);
        if (assetInfo != null) {
            // The payload is the AssetInfo itself, so subscribers cast getObject back to it.
            MessageEvent.sendEvent(assetInfo, 1108);
        }
    }
}
