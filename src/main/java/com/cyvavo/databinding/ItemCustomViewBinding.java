/*
 * Binds three detail child views for the item_custom_view layout, using the caller's parent as the
 * root instead of an inflated root. inflate adds the layout's content into the parent and binds
 * the parent, so getRoot returns that parent. bind looks up details_arrowImage, details_text and
 * details_value in order and throws a NullPointerException naming the first absent id.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemCustomViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever container was passed in, not a root taken from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView detailsArrowImage;

  @NonNull
  public final AppCompatTextView detailsText;

  @NonNull
  public final AppCompatTextView detailsValue;

  private ItemCustomViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView detailsArrowImage, @NonNull AppCompatTextView detailsText,
      @NonNull AppCompatTextView detailsValue) {
    this.rootView = rootView;
    this.detailsArrowImage = detailsArrowImage;
    this.detailsText = detailsText;
    this.detailsValue = detailsValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required: the explicit check throws a NullPointerException with message parent
   * before any inflation takes place.
   */
  @NonNull
  public static ItemCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, which is why bind is given parent
    // and finds the children there.
    inflater.inflate(R.layout.item_custom_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemCustomViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.details_arrowImage;
      AppCompatImageView detailsArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsArrowImage == null) {
        break missingId;
      }

      id = R.id.details_text;
      AppCompatTextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.details_value;
      AppCompatTextView detailsValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsValue == null) {
        break missingId;
      }

      // No cast is needed, since the root stays a plain View.
      return new ItemCustomViewBinding(rootView, detailsArrowImage, detailsText, detailsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
