/*
 * Holds one page of assets for a list request, as the server sent it and with local state added.
 */
package com.veltatix.engine.asset.bean;

import java.util.List;

/**
 * One page of an asset list: the server's entries, the same entries with their local state, and
 * whether more pages follow.
 */
public class AssetList {
    /**
     * True when the server has more pages after this one.
     */
    public boolean hasNext;
    /**
     * The entries as the server gave them; null when the answer held none.
     */
    public List<AssetInfo> list;
    /**
     * The entries with their download and install state.
     */
    public List<AssetInfo> realAssetList;
}
