/*
 * Binds the item_music_style layout to a RelativeLayout child and a text view, both beneath a
 * RelativeLayout root. The inflate overloads build the tree and end in bind. bind resolves both
 * children by id and constructs the holder only when both exist, throwing with the missing id
 * otherwise.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemMusicStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * rlItem is a child RelativeLayout found by the rl_item id; it is a different view from
   * rootView, which getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvMusicStyle;

  private ItemMusicStyleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlItem,
      @NonNull TextView tvMusicStyle) {
    this.rootView = rootView;
    this.rlItem = rlItem;
    this.tvMusicStyle = tvMusicStyle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so layout params are left unset until the caller adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToRoot stays false so the addView below attaches
    // the root at most once.
    View root = inflater.inflate(R.layout.item_music_style, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicStyleBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_music_style;
      TextView tvMusicStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicStyle == null) {
        break missingId;
      }

      // The inflated root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemMusicStyleBinding((RelativeLayout) rootView, rlItem, tvMusicStyle);
    }
    // id keeps the failed lookup; if rl_item is absent, tv_music_style is never tried and rl_item
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
