/*
 * Binds the item_publish_platform layout, a RelativeLayout root with a nested label, a check box,
 * a platform image, an inner RelativeLayout and two text views. bind finds each child by id. The
 * label child is itself wrapped by ViewPublishLableBinding.bind, so callers reach its views
 * through authorizeLable rather than a plain View. The private constructor runs only after every
 * lookup succeeds; an absent child stops bind with an exception naming its id.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemPublishPlatformBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object rather than a view: bind finds the label child by id and hands it to
   * ViewPublishLableBinding.bind.
   */
  @NonNull
  public final ViewPublishLableBinding authorizeLable;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ImageView ivPlatform;

  /**
   * A child found by id, not the root, even though both are RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlValid;

  @NonNull
  public final TextView tvPlatformAccount;

  @NonNull
  public final TextView tvPlatformName;

  private ItemPublishPlatformBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPublishLableBinding authorizeLable, @NonNull AppCompatCheckBox checkBox,
      @NonNull ImageView ivPlatform, @NonNull RelativeLayout rlValid,
      @NonNull TextView tvPlatformAccount, @NonNull TextView tvPlatformName) {
    this.rootView = rootView;
    this.authorizeLable = authorizeLable;
    this.checkBox = checkBox;
    this.ivPlatform = ivPlatform;
    this.rlValid = rlValid;
    this.tvPlatformAccount = tvPlatformAccount;
    this.tvPlatformName = tvPlatformName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item's own root for bind. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_publish_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishPlatformBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.authorize_lable;
      View authorizeLable = ViewBindings.findChildViewById(rootView, id);
      if (authorizeLable == null) {
        break missingId;
      }
      // Runs right after the label view is found and before the check_box lookup, so the nested
      // binding is built even when a later lookup then fails.
      ViewPublishLableBinding binding_authorizeLable = ViewPublishLableBinding.bind(authorizeLable);

      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_platform;
      ImageView ivPlatform = ViewBindings.findChildViewById(rootView, id);
      if (ivPlatform == null) {
        break missingId;
      }

      id = R.id.rl_valid;
      RelativeLayout rlValid = ViewBindings.findChildViewById(rootView, id);
      if (rlValid == null) {
        break missingId;
      }

      id = R.id.tv_platform_account;
      TextView tvPlatformAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformAccount == null) {
        break missingId;
      }

      id = R.id.tv_platform_name;
      TextView tvPlatformName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup, so a wrong root type
      // surfaces as ClassCastException at the end.
      return new ItemPublishPlatformBinding((RelativeLayout) rootView, binding_authorizeLable,
          checkBox, ivPlatform, rlValid, tvPlatformAccount, tvPlatformName);
    }
    // id holds whichever id failed first. For example, it is R.id.rl_valid when the label, check
    // box and platform image exist but rl_valid does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
