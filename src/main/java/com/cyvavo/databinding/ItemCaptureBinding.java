/*
 * Binds the item_capture layout's preview button text, check image and preview image under a
 * RelativeLayout root. The inflate methods hand the new root to bind, which finds preview_btn,
 * preview_check and preview_image in turn. It either builds the object or throws a
 * NullPointerException naming the first missing id.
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

/**
 * Holds nothing beyond the four view references; it neither toggles previewCheck nor loads
 * previewImage.
 */
public final class ItemCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView previewBtn;

  @NonNull
  public final ImageView previewCheck;

  @NonNull
  public final ImageView previewImage;

  private ItemCaptureBinding(@NonNull RelativeLayout rootView, @NonNull TextView previewBtn,
      @NonNull ImageView previewCheck, @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.previewBtn = previewBtn;
    this.previewCheck = previewCheck;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptureBinding bind(@NonNull View rootView) {
    int id;
    // A break here carries the failing id out of the block; only three successful lookups in a row
    // reach the constructor.
    missingId: {
      id = R.id.preview_btn;
      TextView previewBtn = ViewBindings.findChildViewById(rootView, id);
      if (previewBtn == null) {
        break missingId;
      }

      id = R.id.preview_check;
      ImageView previewCheck = ViewBindings.findChildViewById(rootView, id);
      if (previewCheck == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Casting after the lookups means a wrong root type surfaces as ClassCastException, not as a
      // missing-id error.
      return new ItemCaptureBinding((RelativeLayout) rootView, previewBtn, previewCheck,
          previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
