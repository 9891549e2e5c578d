/*
 * Binds the item_material_piece_selected layout to a cover image, a delete image and two duration
 * text views under a ConstraintLayout root. inflate builds the tree from the layout resource and
 * hands it to bind. bind checks each of the four ids in order and constructs the holder only when
 * all resolve. References are final, so each holder stays tied to the views it was built from.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemMaterialPieceSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationDefault;

  private ItemMaterialPieceSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivDelete, @NonNull TextView tvDuration,
      @NonNull TextView tvDurationDefault) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.tvDuration = tvDuration;
    this.tvDurationDefault = tvDurationDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialPieceSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; callers place getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialPieceSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; attaching is deferred to addView so it happens
    // exactly once when requested.
    View root = inflater.inflate(R.layout.item_material_piece_selected, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialPieceSelectedBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_default;
      // tvDurationDefault is a separate required child; a layout that has tv_duration but lacks
      // tv_duration_default still fails binding here.
      TextView tvDurationDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationDefault == null) {
        break missingId;
      }

      // The inflated root has to be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMaterialPieceSelectedBinding((ConstraintLayout) rootView, ivCover, ivDelete,
          tvDuration, tvDurationDefault);
    }
    // Only a break reaches here, leaving id at the failed lookup; for example, a missing iv_delete
    // is reported while iv_cover, found first, is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
