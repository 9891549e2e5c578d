/*
 * Binds a layout whose LinearLayoutCompat root holds an included top bar, an AppCompatImageView
 * and a TextView to typed fields. inflate creates the tree and calls bind, which finds the three
 * children by id and wraps the included bar in its own binding. A missing child ends bind with a
 * NullPointerException naming its id.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityEditUserAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  /**
   * Stored as found; the binding sets no image on it.
   */
  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final TextView tvChange;

  private ActivityEditUserAvatarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull AppCompatImageView ivAvatar,
      @NonNull TextView tvChange) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.ivAvatar = ivAvatar;
    this.tvChange = tvChange;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, and parent supplies only layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_user_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserAvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // include_bar is the first lookup, so when it is absent its id is reported before iv_avatar
      // or tv_change are checked. Exceptions from this nested bind propagate unchanged.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ActivityEditUserAvatarBinding((LinearLayoutCompat) rootView, binding_includeBar,
          ivAvatar, tvChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
