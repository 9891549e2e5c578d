/*
 * Binds the item_local_music layout to six typed children under a ConstraintLayout root: two image
 * views, a mask view and three text views. Views come either from the inflate overloads, which
 * build the tree from the layout resource, or from a caller-supplied view given to bind. In both
 * cases bind must find every child before the private constructor runs, so a holder is either
 * complete or never created.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemLocalMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivPlayState;

  /**
   * maskView is typed as a plain View, so a child of any view class carrying the mask_view id
   * passes the lookup.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvUse;

  private ItemLocalMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivPlayState,
      @NonNull View maskView, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvUse) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivPlayState = ivPlayState;
    this.maskView = maskView;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root has no container layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params; attachToRoot is false so that the explicit
    // addView below is the single point of attachment.
    View root = inflater.inflate(R.layout.item_local_music, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; null makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalMusicBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_play_state;
      AppCompatImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.mask_view;
      // Lookups run in declaration order and stop at the first null, so a layout missing several
      // ids reports only the earliest.
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_use;
      AppCompatTextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException on this
      // cast.
      return new ItemLocalMusicBinding((ConstraintLayout) rootView, ivIcon, ivPlayState, maskView,
          tvName, tvTime, tvUse);
    }
    // id holds the value set just before the failed lookup. For example, if tv_name is the first
    // one absent, that is the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
