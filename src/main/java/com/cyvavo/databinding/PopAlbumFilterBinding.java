/*
 * Binds the pop_album_filter layout, a LinearLayout root holding a RecyclerView. bind exposes the
 * root twice, as the private rootView and the public llRootView. It also looks up the RecyclerView
 * by id and throws if that view is absent.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class PopAlbumFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final RecyclerView rvAlbum;

  private PopAlbumFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRootView, @NonNull RecyclerView rvAlbum) {
    this.rootView = rootView;
    this.llRootView = llRootView;
    this.rvAlbum = rvAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAlbumFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAlbumFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the inflated LinearLayout and not the parent.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_album_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAlbumFilterBinding bind(@NonNull View rootView) {
    // The root itself is this field, so it is taken by cast rather than by id, because
    // findChildViewById searches only below the root. A non-LinearLayout root throws
    // ClassCastException here, before rv_album is checked.
    LinearLayout llRootView = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_album;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      return new PopAlbumFilterBinding((LinearLayout) rootView, llRootView, rvAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
