/*
 * Holds the views of item_tutorial_home_list, whose root is a CardView, with an ImageFilterView
 * for the author cover, an AppCompatImageView cover and four text views. Callers use inflate to
 * build and bind the layout in one step, or bind to wrap a tree made elsewhere. bind runs six id
 * lookups in a fixed order and constructs the binding only if all of them succeed, so a returned
 * instance never holds a null view.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

/**
 * This class has a binding of the item_tutorial_home_list.xml
 */
public final class ItemTutorialHomeListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageFilterView ivAuthCover;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUsage;

  private ItemTutorialHomeListBinding(@NonNull CardView rootView,
      @NonNull ImageFilterView ivAuthCover, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatTextView tvAuthor, @NonNull AppCompatTextView tvDuration,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUsage) {
    this.rootView = rootView;
    this.ivAuthCover = ivAuthCover;
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvUsage = tvUsage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag only defers attaching. With attachToParent true and a null parent,
    // parent.addView throws before bind runs.
    View root = inflater.inflate(R.layout.item_tutorial_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialHomeListBinding bind(@NonNull View rootView) {
    int id;
    // Both iv_auth_cover and iv_cover are required. iv_auth_cover is checked first, so a layout
    // lacking both reports iv_auth_cover.
    missingId: {
      id = R.id.iv_auth_cover;
      ImageFilterView ivAuthCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      AppCompatTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage;
      AppCompatTextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException when the supplied root is some other view
      // type.
      return new ItemTutorialHomeListBinding((CardView) rootView, ivAuthCover, ivCover, tvAuthor,
          tvDuration, tvTitle, tvUsage);
    }
    // Reached only by a break, never after a successful return. id then holds the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
