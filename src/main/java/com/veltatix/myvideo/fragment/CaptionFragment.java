/*
 * A grid of caption assets, four per row with no names shown, built on FlowFragment. Tapping a
 * cell posts that asset as a MessageEvent with code 1108. create stores the asset type under the
 * "asset.type" argument key.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;

import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.event.MessageEvent;
import com.veltatix.myvideo.fragment.presenter.CaptionMouldPresenter;

public class CaptionFragment extends FlowFragment<CaptionMouldPresenter> {

    public static CaptionFragment create(int assetType) {
        Bundle bundle = new Bundle();
        bundle.putInt("asset.type", assetType);
        CaptionFragment captionFragment = new CaptionFragment();
        captionFragment.setArguments(bundle);
        return captionFragment;
    }

    {
        // An instance initializer runs inside every constructor right after the superclass
        // constructor. Values set here therefore replace any defaults that FlowFragment's
        // constructor assigns.
        needDisplayName = false;
        spanCount = 4;
    }
    @Override
    public int getItemLayoutResId() {
        return R.layout.item_flower_bubble;
    }

    @Override
    public String getAssetId() {
        return null;
    }

    @Override
    public void onAdapterItemClick(int position) {
        // The null check means a position with no asset posts no event.
        AssetInfo assetInfo = mAdapter.getItem(position);
        if (assetInfo != null) {
            MessageEvent.sendEvent(assetInfo, 1108);
        }
    }
}
