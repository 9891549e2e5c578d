/*
 * Wraps the inflated item_net_material_select layout so callers reach each child through a typed
 * final field. The layout is a ConstraintLayout root holding cover and duration images, a preview
 * row, a mask view, several text views and a touch view. Both inflate overloads build the view
 * tree and hand it to bind. bind resolves every child once and passes them all to the private
 * constructor, so the fields stay fixed for the life of the object. A layout lacking any required
 * child makes bind throw rather than return a partial object.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemNetMaterialSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers add or remove the whole item by this
   * one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of searching for a
   * child, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final ImageView ivMaterialCover;

  @NonNull
  public final LinearLayoutCompat llPreview;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView tvDownloadState;

  @NonNull
  public final TextView tvMaterialType;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final View vTouch;

  private ItemNetMaterialSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flContent, @NonNull ImageView ivDuration,
      @NonNull ImageView ivMaterialCover, @NonNull LinearLayoutCompat llPreview,
      @NonNull View mask, @NonNull TextView tvDownloadState, @NonNull TextView tvMaterialType,
      @NonNull TextView tvSelected, @NonNull TextView tvSelectedNum, @NonNull View vTouch) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivDuration = ivDuration;
    this.ivMaterialCover = ivMaterialCover;
    this.llPreview = llPreview;
    this.mask = mask;
    this.tvDownloadState = tvDownloadState;
    this.tvMaterialType = tvMaterialType;
    this.tvSelected = tvSelected;
    this.tvSelectedNum = tvSelectedNum;
    this.vTouch = vTouch;
  }

  /**
   * Narrows the View returned by ViewBinding.getRoot to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetMaterialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetMaterialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this item's own root, which bind needs. A given
    // parent still shapes the root's layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_net_material_select, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so a
    // parent must be passed whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetMaterialSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      // Throws ClassCastException if the passed root is not a ConstraintLayout, before any child
      // lookup runs.
      ConstraintLayout flContent = (ConstraintLayout) rootView;

      id = R.id.iv_duration;
      ImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = R.id.iv_material_cover;
      ImageView ivMaterialCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialCover == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      LinearLayoutCompat llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.tv_download_state;
      TextView tvDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadState == null) {
        break missingId;
      }

      id = R.id.tv_material_type;
      TextView tvMaterialType = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialType == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tv_selected_num;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      id = R.id.v_touch;
      View vTouch = ViewBindings.findChildViewById(rootView, id);
      if (vTouch == null) {
        break missingId;
      }

      return new ItemNetMaterialSelectBinding((ConstraintLayout) rootView, flContent, ivDuration,
          ivMaterialCover, llPreview, mask, tvDownloadState, tvMaterialType, tvSelected,
          tvSelectedNum, vTouch);
    }
    // id still holds the last id tried, so the message names the first absent child. For example,
    // if tv_selected is missing, the six earlier lookups succeed, id equals R.id.tv_selected, and
    // getResourceName yields its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
