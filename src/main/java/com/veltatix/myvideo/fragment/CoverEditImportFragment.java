/*
 * Shows an imported cover picture that may arrive before or after the view exists. Each setCover
 * stores the picture, and showCover draws it once the image view is bound.
 */
package com.veltatix.myvideo.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.myvideo.R;

/**
 * Shows the picture imported as the cover, given as a file or as a grabbed frame.
 */
public class CoverEditImportFragment extends BaseFragment {
    private ImageView mIvCover;
    /**
     * Holds the last cover given, either a path String or a Bitmap; a later setCover replaces it.
     */
    private Object mCover;

    /** type is kept as the "type" argument. */
    public static CoverEditImportFragment create(int type) {
        CoverEditImportFragment fragment = new CoverEditImportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCover(String path) {
        mCover = path;
        showCover();
    }

    public void setCover(Bitmap bitmap) {
        mCover = bitmap;
        showCover();
    }

    private void showCover() {
        // When called before initView, this only keeps the cover; initView calls it again to draw
        // it.
        if (mIvCover == null || mCover == null) {
            return;
        }
        if (mCover instanceof Bitmap) {
            mIvCover.setImageBitmap((Bitmap) mCover);
        } else {
            // Anything that is not a Bitmap is treated as a path here and loaded through
            // ImageLoader.
            ImageLoader.loadUrl(getContext(), mCover, mIvCover);
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_cover_edit_import;
    }

    @Override
    protected void initView(View view) {
        mIvCover = view.findViewById(R.id.iv_cover);
        showCover();
    }

    @Override
    protected void initData() {
    }
}
