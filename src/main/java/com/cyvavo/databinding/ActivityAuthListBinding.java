/*
 * Binds the views of the auth list layout so callers get typed fields instead of repeated lookups.
 * inflate expands the layout resource, optionally adds it to the parent, and hands the root to
 * bind. bind finds the top bar include and the recycler view, then stores them with the root in a
 * final holder. bind can also be called directly on a root that was inflated elsewhere.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityAuthListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final RecyclerView recyclerViewAuthList;

  private ActivityAuthListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull RecyclerView recyclerViewAuthList) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.recyclerViewAuthList = recyclerViewAuthList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is always false here so that
    // attachToParent decides it below; a true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_auth_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthListBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, report its resource name.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The include's own root is bound through LayoutTopBarBinding, so its children are reached
      // through includeBar rather than this class.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.recycler_view_auth_list;
      RecyclerView recyclerViewAuthList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAuthList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type fails
      // with a ClassCastException.
      return new ActivityAuthListBinding((LinearLayoutCompat) rootView, binding_includeBar,
          recyclerViewAuthList);
    }
    // Reached only through a break, so id still holds the view that was not found, for example
    // include_bar when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
