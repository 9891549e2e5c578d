/*
 * Binds the layout_add_auth_view layout: inflate builds it and passes the root to bind, which
 * requires a btn_auth child and treats the root itself as llAuthTab. The result holds the button
 * plus the root twice, once private behind getRoot() and once in the public llAuthTab field.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class LayoutAddAuthViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnAuth;

  @NonNull
  public final LinearLayoutCompat llAuthTab;

  private LayoutAddAuthViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnAuth, @NonNull LinearLayoutCompat llAuthTab) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.llAuthTab = llAuthTab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddAuthViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddAuthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching, when asked for, happens through addView so
    // that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.layout_add_auth_view, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddAuthViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.btn_auth;
      AppCompatButton btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      // No lookup here: ViewBindings.findChildViewById searches only below the root, so the root
      // itself is taken by cast and can never be reported missing.
      LinearLayoutCompat llAuthTab = (LinearLayoutCompat) rootView;

      return new LayoutAddAuthViewBinding((LinearLayoutCompat) rootView, btnAuth, llAuthTab);
    }
    // Reached only when btn_auth is absent, since it is the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
