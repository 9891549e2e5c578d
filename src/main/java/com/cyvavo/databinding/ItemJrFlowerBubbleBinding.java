/*
 * Binds the item_jr_flower_bubble layout to eight typed child views under a LinearLayout root:
 * three image views, a SimpleDraweeView cover, a progress bar, a FrameLayout and two text views.
 * Both inflate overloads funnel into bind. bind resolves each child by id in a fixed order and
 * builds the holder only once all eight are found, so a returned instance has no null field. The
 * holder keeps no other state; it is a set of references into one inflated tree.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvavo.R;

public final class ItemJrFlowerBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageNone;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloading;

  @NonNull
  public final ProgressBar pbDownload;

  /**
   * rootCover is a FrameLayout found by its own id beneath the root; it is a different view from
   * rootView, which getRoot returns.
   */
  @NonNull
  public final FrameLayout rootCover;

  @NonNull
  public final TextView tvAssetPurchased;

  @NonNull
  public final TextView tvName;

  private ItemJrFlowerBubbleBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageNone,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivDownload,
      @NonNull ImageView ivDownloading, @NonNull ProgressBar pbDownload,
      @NonNull FrameLayout rootCover, @NonNull TextView tvAssetPurchased,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageNone = imageNone;
    this.ivCover = ivCover;
    this.ivDownload = ivDownload;
    this.ivDownloading = ivDownloading;
    this.pbDownload = pbDownload;
    this.rootCover = rootCover;
    this.tvAssetPurchased = tvAssetPurchased;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJrFlowerBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJrFlowerBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent here lets the inflater derive fitting layout params while attachment stays
    // off. Attaching happens separately below, so the view is never added twice.
    View root = inflater.inflate(R.layout.item_jr_flower_bubble, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJrFlowerBubbleBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.image_none;
      ImageView imageNone = ViewBindings.findChildViewById(rootView, id);
      if (imageNone == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // ivCover is requested as a SimpleDraweeView; a plain ImageView under the iv_cover id would
      // fail the cast in this assignment.
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_downloading;
      ImageView ivDownloading = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloading == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.root_cover;
      FrameLayout rootCover = ViewBindings.findChildViewById(rootView, id);
      if (rootCover == null) {
        break missingId;
      }

      id = R.id.tv_asset_purchased;
      TextView tvAssetPurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetPurchased == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the inflated root to be one; any other type throws
      // ClassCastException.
      return new ItemJrFlowerBubbleBinding((LinearLayout) rootView, imageNone, ivCover, ivDownload,
          ivDownloading, pbDownload, rootCover, tvAssetPurchased, tvName);
    }
    // Only a break reaches this line, so id names the first child not found. For example, with
    // image_none and iv_cover present but iv_download absent, the message reports iv_download.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
