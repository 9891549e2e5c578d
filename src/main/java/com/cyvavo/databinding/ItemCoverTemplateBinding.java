/*
 * Binds the item_cover_template layout, whose root is a CardView, to three ImageViews. bind looks
 * up iv_content_center, iv_content_fill and iv_select in that order. It throws a
 * NullPointerException naming the first absent one, so a returned binding always has all three.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

/**
 * The two content image fields are separate views, and this class does not choose which one is
 * shown.
 */
public final class ItemCoverTemplateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivContentCenter;

  @NonNull
  public final ImageView ivContentFill;

  @NonNull
  public final ImageView ivSelect;

  private ItemCoverTemplateBinding(@NonNull CardView rootView,
      @NonNull ImageView ivContentCenter, @NonNull ImageView ivContentFill,
      @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.ivContentCenter = ivContentCenter;
    this.ivContentFill = ivContentFill;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The CardView root is created detached. A parent, if present, only supplies layout params
    // until the attachToParent branch adds the root to it.
    View root = inflater.inflate(R.layout.item_cover_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverTemplateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that the code after this block reports the view that
    // was not found.
    missingId: {
      id = R.id.iv_content_center;
      ImageView ivContentCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivContentCenter == null) {
        break missingId;
      }

      id = R.id.iv_content_fill;
      ImageView ivContentFill = ViewBindings.findChildViewById(rootView, id);
      if (ivContentFill == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView, and only after all three
      // lookups have passed.
      return new ItemCoverTemplateBinding((CardView) rootView, ivContentCenter, ivContentFill,
          ivSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
