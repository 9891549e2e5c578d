/*
 * Wraps a ConstraintLayout-rooted list item with two ImageFilterView images and four text views as
 * final non-null fields. inflate loads the layout and hands it to bind, and bind builds the
 * instance only after all six child lookups succeed, so an existing binding never holds a null
 * view.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemTutorialRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivAuthCover;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvUsage;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ItemTutorialRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivAuthCover, @NonNull ImageFilterView ivCover,
      @NonNull TextView tvAuthor, @NonNull AppCompatTextView tvDuration,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvUsage) {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so parent only supplies layout params; attaching happens below
    // when asked, and then parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_tutorial_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Ids are tried as iv_auth_cover, iv_cover, tv_author, tv_duration, tv_title, tv_usage; if
    // tv_author is absent, id still holds R.id.tv_author at the break, the error names it and the
    // later ids go unchecked.
    missingId: {
      id = R.id.iv_auth_cover;
      ImageFilterView ivAuthCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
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
      TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when all six
      // children were found.
      return new ItemTutorialRecommendBinding((ConstraintLayout) rootView, ivAuthCover, ivCover,
          tvAuthor, tvDuration, tvTitle, tvUsage);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
