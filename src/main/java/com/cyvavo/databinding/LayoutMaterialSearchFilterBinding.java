/*
 * Gives typed access to R.layout.layout_material_search_filter: a LinearLayout root holding a
 * FlexboxLayout and a TextView. inflate creates the tree and passes it to bind. bind looks up
 * fl_content and then tv_title and throws a NullPointerException naming the first id not found.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.cyvavo.R;

public final class LayoutMaterialSearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a FlexboxLayout or subclass in the layout, or bind fails with ClassCastException.
   */
  @NonNull
  public final FlexboxLayout flContent;

  @NonNull
  public final TextView tvTitle;

  private LayoutMaterialSearchFilterBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout flContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaterialSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMaterialSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_material_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMaterialSearchFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_content;
      // findChildViewById is generic, so the cast to FlexboxLayout happens at this assignment; a
      // view of another type under this id throws ClassCastException, not the missing-view error.
      FlexboxLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // Reached only after fl_content was found; if tv_title is missing, id now holds
      // R.id.tv_title and the message names it.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutMaterialSearchFilterBinding((LinearLayout) rootView, flContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
