/*
 * Binds the item_album layout's cover image and two text views under a ConstraintLayout root.
 * inflate produces the view tree, and bind looks up iv_cover, tv_count and tv_name in that order.
 * It builds the object only when all three exist, and otherwise throws a NullPointerException
 * naming the first missing id.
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

/**
 * Each field is final and set once in the private constructor, so a bound instance keeps pointing
 * at the same views for its lifetime.
 */
public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when asked, so bind always
    // receives the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemAlbumBinding((ConstraintLayout) rootView, ivCover, tvCount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
