/*
 * Called with the AssetInfo of the tapped row.
 */
package com.veltatix.myvideo.interfaces;

import com.veltatix.engine.asset.bean.AssetInfo;

/**
 * Told of the asset tapped in an asset list.
 */
public interface OnAssetsClickedListener {
    void onItemClicked(AssetInfo assetInfo);
}
