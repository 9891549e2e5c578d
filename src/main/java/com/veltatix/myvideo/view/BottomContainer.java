package com.veltatix.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veltatix.base.model.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's bottom panel. It shows one view or fragment at a time; a pushed one covers the
 * one shown before and a pop uncovers it again. Fragments sit in a frame of their own, added
 * with the fragment manager set by the host.
 */
public class BottomContainer extends FrameLayout implements IBaseView {
    /** Shown items, the top last: a View, or a Fragment in its frame. */
    private final List<Object> mStack = new ArrayList<>();
    private FragmentManager mFragmentManager;

    public BottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /** Shows view in place of everything shown. */
    public void showView(View view) {
        dismissAll();
        push(view);
    }

    /** Shows view over the one shown, which comes back on dismissPopView. */
    public void showPushView(View view) {
        push(view);
    }

    /** Shows fragment in place of everything shown. */
    public void showFragment(Fragment fragment) {
        dismissAll();
        push(fragment);
    }

    /** Shows fragment over the one shown. */
    public void showPushFragment(Fragment fragment) {
        push(fragment);
    }

    /** Puts fragment in the place of the fragment on top, or shows it when none is. */
    public void showReplaceFragment(Fragment fragment) {
        if (getShowFragment() != null) {
            mFragmentManager.beginTransaction().replace(((Fragment) top()).getId(), fragment).commitNowAllowingStateLoss();
            mStack.set(mStack.size() - 1, fragment);
        } else {
            push(fragment);
        }
    }

    /** The view on top, or null when a fragment or nothing is shown. */
    public View getShowView() {
        return top() instanceof View ? (View) top() : null;
    }

    /** The fragment on top, or null when a view or nothing is shown. */
    public Fragment getShowFragment() {
        return top() instanceof Fragment ? (Fragment) top() : null;
    }

    /** Closes the view or fragment on top. */
    public void dismissView() {
        pop();
    }

    /** Closes the pushed item on top and uncovers the one under it. */
    public void dismissPopView() {
        pop();
    }

    /** Closes the fragment on top, if one is. */
    public void dismissFragment() {
        if (getShowFragment() != null) {
            pop();
        }
    }

    public void dismissAll() {
        while (!mStack.isEmpty()) {
            pop();
        }
    }

    private Object top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    private void push(Object item) {
        if (!mStack.isEmpty()) {
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }
        View child;
        if (item instanceof Fragment) {
            child = new FrameLayout(getContext());
            child.setId(View.generateViewId());
            addView(child);
            mFragmentManager.beginTransaction().add(child.getId(), (Fragment) item).commitNowAllowingStateLoss();
        } else {
            child = (View) item;
            addView(child);
        }
        mStack.add(item);
    }

    private void pop() {
        Object item = top();
        if (item == null) {
            return;
        }
        mStack.remove(mStack.size() - 1);
        if (item instanceof Fragment) {
            mFragmentManager.beginTransaction().remove((Fragment) item).commitNowAllowingStateLoss();
        }
        removeViewAt(getChildCount() - 1);
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setVisibility(VISIBLE);
        }
    }
}
