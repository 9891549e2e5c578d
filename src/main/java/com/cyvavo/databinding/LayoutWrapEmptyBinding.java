/*
 * Binds the empty-state layout, a LinearLayout root holding an image view and two text views, and
 * exposes each as a final field. Both inflate overloads build the tree and pass its root to bind.
 * bind looks up the three children in a fixed order, throws naming the first one missing, and
 * otherwise casts the root and builds the binding.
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

public final class LayoutWrapEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Private; bind calls it only after all three views were found, so none of the fields can be
   * null.
   */
  private LayoutWrapEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyContent,
      @NonNull ImageView emptyImg, @NonNull TextView emptyTitle) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.emptyImg = emptyImg;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWrapEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWrapEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation; the parent only lends layout parameters.
    // attachToParent true adds the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_wrap_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWrapEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookup order decides which ID is reported. With both empty_img and empty_title absent, the
    // break fires at empty_img and the message names it. A view of the wrong class throws
    // ClassCastException on assignment.
    missingId: {
      id = R.id.empty_content;
      TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new LayoutWrapEmptyBinding((LinearLayout) rootView, emptyContent, emptyImg, emptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
