/*
 * Inflates the tray-type layout and gathers its views into a holder of final fields. Both inflate
 * overloads end in bind, which checks each required id in a fixed order and calls the private
 * constructor only when all of them are found.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityTrayTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, which bind assigns from a cast rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout clGroup;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final RecyclerView rvTray;

  @NonNull
  public final TextView tvSelected;

  private ActivityTrayTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clGroup, @NonNull LayoutTopBarBinding includeBar,
      @NonNull RecyclerView rvTray, @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.includeBar = includeBar;
    this.rvTray = rvTray;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the add below happens at most once; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tray_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrayTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any id is
      // checked.
      RelativeLayout clGroup = (RelativeLayout) rootView;

      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The includeBar field holds this nested binding, not the raw included view.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.rv_tray;
      RecyclerView rvTray = ViewBindings.findChildViewById(rootView, id);
      if (rvTray == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      return new ActivityTrayTypeBinding((RelativeLayout) rootView, clGroup, binding_includeBar,
          rvTray, tvSelected);
    }
    // This is reached only by break, so id still holds the first id found missing; with rv_tray
    // absent, the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
