/*
 * Binds the layout_add_auth_btn layout, whose root is itself the one exposed view: bind does no
 * child lookup and just casts the root to LinearLayoutCompat, so btnAddAuth and getRoot() return
 * the same object.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cyvavo.R;

public final class LayoutAddAuthBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat btnAddAuth;

  private LayoutAddAuthBtnBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat btnAddAuth) {
    this.rootView = rootView;
    this.btnAddAuth = btnAddAuth;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddAuthBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddAuthBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here so the inflater returns the root, not the parent; attaching is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_add_auth_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddAuthBtnBinding bind(@NonNull View rootView) {
    // This check turns a null argument into a NullPointerException with the message rootView,
    // despite the annotation; a non-null view of another type fails the cast with
    // ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayoutCompat btnAddAuth = (LinearLayoutCompat) rootView;

    return new LayoutAddAuthBtnBinding((LinearLayoutCompat) rootView, btnAddAuth);
  }
}
