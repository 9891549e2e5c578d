package com.veltatix.myvideo.downLoad;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider between the rows of the asset download list.
 */
public class AssetListDecoration extends DividerItemDecoration {
    public AssetListDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
