/*
 * Connects code to the fragment_music layout. The layout holds a login button, a login container,
 * a music list and an included sub-layout. inflate creates the tree and hands its root to bind.
 * bind looks up each required view in a fixed order and stops at the first one missing. The
 * included view is wrapped in its own LayoutPickVideoBinding, so its children are reached through
 * includeImport, not through fields on this class.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  /**
   * A nested binding, not a raw view. It is built by LayoutPickVideoBinding.bind from the view
   * found under include_import.
   */
  @NonNull
  public final LayoutPickVideoBinding includeImport;

  @NonNull
  public final LinearLayoutCompat llGoLogin;

  @NonNull
  public final RecyclerView rvMusic;

  private FragmentMusicBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnLogin,
      @NonNull LayoutPickVideoBinding includeImport, @NonNull LinearLayoutCompat llGoLogin,
      @NonNull RecyclerView rvMusic) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.includeImport = includeImport;
    this.llGoLogin = llGoLogin;
    this.rvMusic = rvMusic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflation only borrows the parent's layout parameters. The explicit
    // addView below does the attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order sets which id is reported when several are missing. Only the first absent
    // one reaches the exception.
    missingId: {
      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.include_import;
      // Found as a plain View, because the included layout is bound separately on the next step.
      View includeImport = ViewBindings.findChildViewById(rootView, id);
      if (includeImport == null) {
        break missingId;
      }
      // Any exception thrown by LayoutPickVideoBinding.bind passes up uncaught. It does not go
      // through the missing-id report below.
      LayoutPickVideoBinding binding_includeImport = LayoutPickVideoBinding.bind(includeImport);

      id = R.id.ll_go_login;
      LinearLayoutCompat llGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (llGoLogin == null) {
        break missingId;
      }

      id = R.id.rv_music;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; otherwise ClassCastException is thrown.
      return new FragmentMusicBinding((FrameLayout) rootView, btnLogin, binding_includeImport,
          llGoLogin, rvMusic);
    }
    // Example: if btn_login is found but include_import is not, id still holds R.id.include_import
    // when the break lands here. The message then names include_import.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
