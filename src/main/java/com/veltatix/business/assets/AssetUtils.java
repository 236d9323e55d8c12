/*
 * A single rule that decides whether an asset row shows its purchased label.
 */
package com.veltatix.business.assets;

import android.widget.TextView;

/**
 * Rules of the asset rows.
 */
public class AssetUtils {
    /**
     * Sub-type tab of the purchased assets.
     */
    public static final int SUB_TYPE_PURCHASED = 2;

    /**
     * @return true when the row shows its "purchased" label: the row has one, the asset is
     * purchased and the list is not the purchased tab (where every asset is)
     */
    public static boolean assetPurchasedVisible(TextView label, int assetSubType, boolean authorized) {
        // The label is only tested for null; sub-type 2 always hides it, whatever authorized is.
        return label != null && authorized && assetSubType != SUB_TYPE_PURCHASED;
    }
}
