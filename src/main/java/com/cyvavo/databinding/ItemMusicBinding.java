/*
 * Binds the item_music layout to twelve typed children under a ConstraintLayout root. These are a
 * nested ConstraintLayout, five image views, a mask view and five text views. Trees come from the
 * inflate overloads or from a view passed straight to bind. bind checks the twelve ids one after
 * another and constructs the holder only when all resolve, so callers never receive a partly
 * filled instance. All fields are final references into one inflated tree, and the holder keeps no
 * other state.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clPlay is a nested ConstraintLayout found by id beneath the root; it is a different view from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clPlay;

  @NonNull
  public final ImageView ivClip;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivPlayState;

  /**
   * maskView is a plain View, so any view class with the mask_view id satisfies its lookup.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final AppCompatTextView tvMusicAuthor;

  @NonNull
  public final AppCompatTextView tvMusicDuration;

  @NonNull
  public final AppCompatTextView tvMusicName;

  @NonNull
  public final AppCompatTextView tvMusicSize;

  @NonNull
  public final AppCompatTextView tvUse;

  private ItemMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPlay,
      @NonNull ImageView ivClip, @NonNull ImageView ivCollect, @NonNull ImageView ivCover,
      @NonNull ImageView ivDownload, @NonNull ImageView ivPlayState, @NonNull View maskView,
      @NonNull AppCompatTextView tvMusicAuthor, @NonNull AppCompatTextView tvMusicDuration,
      @NonNull AppCompatTextView tvMusicName, @NonNull AppCompatTextView tvMusicSize,
      @NonNull AppCompatTextView tvUse) {
    this.rootView = rootView;
    this.clPlay = clPlay;
    this.ivClip = ivClip;
    this.ivCollect = ivCollect;
    this.ivCover = ivCover;
    this.ivDownload = ivDownload;
    this.ivPlayState = ivPlayState;
    this.maskView = maskView;
    this.tvMusicAuthor = tvMusicAuthor;
    this.tvMusicDuration = tvMusicDuration;
    this.tvMusicName = tvMusicName;
    this.tvMusicSize = tvMusicSize;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller must later add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout params without attaching. The
    // addView below is then the only attachment, which prevents the same root being added twice.
    View root = inflater.inflate(R.layout.item_music, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; null here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.cl_play;
      // findChildViewById looks only beneath rootView. Ids such as iv_cover, tv_use and mask_view
      // are also used by other item layouts, yet each resolves to the child of this tree.
      ConstraintLayout clPlay = ViewBindings.findChildViewById(rootView, id);
      if (clPlay == null) {
        break missingId;
      }

      id = R.id.iv_clip;
      ImageView ivClip = ViewBindings.findChildViewById(rootView, id);
      if (ivClip == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // ivCover is requested as a plain ImageView here, so any ImageView subclass under iv_cover
      // is accepted.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_play_state;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.tv_music_author;
      AppCompatTextView tvMusicAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicAuthor == null) {
        break missingId;
      }

      id = R.id.tv_music_duration;
      AppCompatTextView tvMusicDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicDuration == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      AppCompatTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_music_size;
      AppCompatTextView tvMusicSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicSize == null) {
        break missingId;
      }

      id = R.id.tv_use;
      AppCompatTextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMusicBinding((ConstraintLayout) rootView, clPlay, ivClip, ivCollect, ivCover,
          ivDownload, ivPlayState, maskView, tvMusicAuthor, tvMusicDuration, tvMusicName,
          tvMusicSize, tvUse);
    }
    // Reached only by a break, so id names the earliest failed lookup; for example, with the first
    // seven found and tv_music_author absent, that id appears in the message and no later ids are
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
