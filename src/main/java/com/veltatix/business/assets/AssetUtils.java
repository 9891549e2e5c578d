package com.veltatix.business.assets;

import android.view.View;

/**
 * Helpers of the asset lists.
 */
public class AssetUtils {
    /**
     * Whether an asset's "purchased" mark shows: only where the item has the mark's view, in the
     * "All" tab (sub type 0; every asset of the "Purchased" tab is bought) and for an asset the user
     * owns.
     */
    public static boolean assetPurchasedVisible(View purchasedView, int subType, boolean authorized) {
        return purchasedView != null && subType == 0 && authorized;
    }
}
