/*
 * Connects code to the item_account_check layout. bind finds a state ImageView and a title
 * TextView inside a RelativeLayout root. inflate creates the tree first and then calls bind. A
 * missing child stops binding with an exception naming the first id that was not found.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemAccountCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain ImageView found by iv_state. The binding exposes it but does not set any image itself.
   */
  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvTitle;

  private ItemAccountCheckBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivState,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only contributes layout parameters. Attaching is done below,
    // where a null parent with attachToParent true causes a NullPointerException.
    View root = inflater.inflate(R.layout.item_account_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // iv_state is searched before tv_title. If both are missing, iv_state is the one reported,
    // because the break skips the title lookup.
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or ClassCastException is thrown.
      return new ItemAccountCheckBinding((RelativeLayout) rootView, ivState, tvTitle);
    }
    // id still holds the id whose search returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
