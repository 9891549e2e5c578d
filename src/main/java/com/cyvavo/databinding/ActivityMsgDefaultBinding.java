/*
 * Binds the activity_msg_default layout, which has two required parts: the top bar include, kept
 * as a LayoutTopBarBinding, and an ImageView with id mi. inflate creates the tree and hands its
 * root to bind. bind either returns a binding holding both parts or throws, naming the first
 * missing id.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityMsgDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final ImageView mi;

  private ActivityMsgDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull ImageView mi) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.mi = mi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_msg_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The bar is wrapped before the mi lookup, so the include is checked first. If both parts
      // are missing, the message names include_bar.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.mi;
      ImageView mi = ViewBindings.findChildViewById(rootView, id);
      if (mi == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new ActivityMsgDefaultBinding((LinearLayout) rootView, binding_includeBar, mi);
    }
    // The id kept by the break is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
