/*
 * Binds the item_auth_list layout to ten fields under a RelativeLayout root: nine children found
 * by id, plus itemLayout, which is the root itself. Both inflate methods end in bind. bind checks
 * the children in declaration order and stops at the first absent one with a NullPointerException
 * naming its id. Because itemLayout and rootView are the same object, either one reaches the root.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

/**
 * Each field's type must match the widget in the layout. Otherwise the typed assignment from
 * findChildViewById in bind throws ClassCastException.
 */
public final class ItemAuthListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView authAvatar;

  /**
   * Refers to the same view as rootView rather than a separate child, and it is the only field not
   * found by a lookup.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView ivCheckArrow;

  @NonNull
  public final AppCompatImageView ivSet;

  @NonNull
  public final LinearLayout llAccountCheck;

  @NonNull
  public final LinearLayoutCompat llOperateRight;

  @NonNull
  public final AppCompatTextView thirdAuthName;

  @NonNull
  public final TextView tvCheckTitle;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvValidMark;

  /**
   * Takes the root twice, as rootView and as itemLayout; bind passes the same object for both.
   */
  private ItemAuthListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView authAvatar, @NonNull RelativeLayout itemLayout,
      @NonNull ImageView ivCheckArrow, @NonNull AppCompatImageView ivSet,
      @NonNull LinearLayout llAccountCheck, @NonNull LinearLayoutCompat llOperateRight,
      @NonNull AppCompatTextView thirdAuthName, @NonNull TextView tvCheckTitle,
      @NonNull TextView tvMark, @NonNull TextView tvValidMark) {
    this.rootView = rootView;
    this.authAvatar = authAvatar;
    this.itemLayout = itemLayout;
    this.ivCheckArrow = ivCheckArrow;
    this.ivSet = ivSet;
    this.llAccountCheck = llAccountCheck;
    this.llOperateRight = llOperateRight;
    this.thirdAuthName = thirdAuthName;
    this.tvCheckTitle = tvCheckTitle;
    this.tvMark = tvMark;
    this.tvValidMark = tvValidMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params apply to the root, but adding it happens only through the
    // attachToParent branch, which throws on a null parent.
    View root = inflater.inflate(R.layout.item_auth_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auth_avatar;
      AppCompatImageView authAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authAvatar == null) {
        break missingId;
      }

      // The root is taken as itemLayout without a lookup, so it never triggers the missing-id
      // path. This cast throws ClassCastException right here if the root is not a RelativeLayout,
      // before the remaining children are checked.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      // From here on, each failed lookup leaves id pointing at its own view. For example, a layout
      // that lacks only tv_mark is reported as tv_mark.
      id = R.id.iv_check_arrow;
      ImageView ivCheckArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckArrow == null) {
        break missingId;
      }

      id = R.id.iv_set;
      AppCompatImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.ll_account_check;
      LinearLayout llAccountCheck = ViewBindings.findChildViewById(rootView, id);
      if (llAccountCheck == null) {
        break missingId;
      }

      id = R.id.ll_operate_right;
      LinearLayoutCompat llOperateRight = ViewBindings.findChildViewById(rootView, id);
      if (llOperateRight == null) {
        break missingId;
      }

      id = R.id.third_auth_name;
      AppCompatTextView thirdAuthName = ViewBindings.findChildViewById(rootView, id);
      if (thirdAuthName == null) {
        break missingId;
      }

      id = R.id.tv_check_title;
      TextView tvCheckTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTitle == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_valid_mark;
      TextView tvValidMark = ViewBindings.findChildViewById(rootView, id);
      if (tvValidMark == null) {
        break missingId;
      }

      // This cast repeats the one done for itemLayout and cannot fail once that one passed.
      return new ItemAuthListBinding((RelativeLayout) rootView, authAvatar, itemLayout, ivCheckArrow,
          ivSet, llAccountCheck, llOperateRight, thirdAuthName, tvCheckTitle, tvMark, tvValidMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
