/*
 * Connects code to the fragment_news_content layout. bind finds a single NonScrollingRecyclerView
 * under a RelativeLayout root and keeps both. inflate is the entry point that creates the tree
 * first. Both inflate overloads end in bind, so every instance is built through the same id check.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.cyvavo.modules.user.NonScrollingRecyclerView;

public final class FragmentNewsContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's NonScrollingRecyclerView, not a plain RecyclerView. The lookup below
   * therefore returns that type directly.
   */
  @NonNull
  public final NonScrollingRecyclerView rvContent;

  private FragmentNewsContentBinding(@NonNull RelativeLayout rootView,
      @NonNull NonScrollingRecyclerView rvContent) {
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the parent only supplies layout parameters. The view is added
    // separately below, which fails with a NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_news_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_content;
      NonScrollingRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root; a different root element throws
      // ClassCastException.
      return new FragmentNewsContentBinding((RelativeLayout) rootView, rvContent);
    }
    // Only reachable after the break, with id still set to rv_content, the single lookup in this
    // method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
