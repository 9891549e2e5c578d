/*
 * Fixes the order of a fragment's setup: bindLayout is inflated, then initView runs, isInitView is
 * set, the onViewInitialized hook runs and finally initData. Separately, onLazyLoad runs once per
 * fragment instance on its first onResume. Subclasses that hook into this order can rely on the
 * views existing before both the hook and initData.
 */
package com.veltatix.base.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the editor's fragments: inflates bindLayout, then initView and initData; onLazyLoad runs
 * on the first resume.
 */
public abstract class BaseFragment extends Fragment {
    protected boolean isInitView;
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(bindLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Set only after initView, so a subclass can test it to know its views are looked up.
        isInitView = true;
        onViewInitialized();
        initData();
    }

    /** Runs between initView and initData. */
    protected void onViewInitialized() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // loaded is never reset, so a view recreated later, for example on return from the back
        // stack, does not run onLazyLoad again for the same instance.
        if (!loaded) {
            loaded = true;
            onLazyLoad();
        }
    }

    protected abstract int bindLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected void onLazyLoad() {
    }
}
