/*
 * Binds the cp_empty_view layout. Its LinearLayout root is also exposed as cpEmptyView, next to an
 * icon and a text child. bind needs both children and throws a NullPointerException naming the
 * first one missing.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class CpEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind uses the root itself for this field.
   */
  @NonNull
  public final LinearLayout cpEmptyView;

  @NonNull
  public final ImageView cpNoResultIcon;

  @NonNull
  public final TextView cpNoResultText;

  private CpEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cpEmptyView,
      @NonNull ImageView cpNoResultIcon, @NonNull TextView cpNoResultText) {
    this.rootView = rootView;
    this.cpEmptyView = cpEmptyView;
    this.cpNoResultIcon = cpNoResultIcon;
    this.cpNoResultText = cpNoResultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cp_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpEmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a LinearLayout fails with ClassCastException
      // before any child lookup.
      LinearLayout cpEmptyView = (LinearLayout) rootView;

      // Only two ids are checked: cp_no_result_icon, then cp_no_result_text. If both are missing,
      // the icon's id is the one reported.
      id = R.id.cp_no_result_icon;
      ImageView cpNoResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (cpNoResultIcon == null) {
        break missingId;
      }

      id = R.id.cp_no_result_text;
      TextView cpNoResultText = ViewBindings.findChildViewById(rootView, id);
      if (cpNoResultText == null) {
        break missingId;
      }

      return new CpEmptyViewBinding((LinearLayout) rootView, cpEmptyView, cpNoResultIcon,
          cpNoResultText);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
