/*
 * Binds the item_request_auth layout, a LinearLayoutCompat root with an accept image and a title
 * text view, to typed fields. bind looks up the image, casts the root into llPrivacy, then looks
 * up the title. It constructs the object only when both children exist. The inflate overloads just
 * build the tree and defer to bind.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemRequestAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView btnAcceptPrivacy;

  /**
   * The root itself, cast in bind rather than searched for, so it cannot be reported missing.
   */
  @NonNull
  public final LinearLayoutCompat llPrivacy;

  @NonNull
  public final AppCompatTextView tvPrivacyTitle;

  private ItemRequestAuthBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnAcceptPrivacy, @NonNull LinearLayoutCompat llPrivacy,
      @NonNull AppCompatTextView tvPrivacyTitle) {
    this.rootView = rootView;
    this.btnAcceptPrivacy = btnAcceptPrivacy;
    this.llPrivacy = llPrivacy;
    this.tvPrivacyTitle = tvPrivacyTitle;
  }

  /**
   * Narrows ViewBinding.getRoot to LinearLayoutCompat, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this item's root. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_request_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestAuthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.btn_accept_privacy;
      AppCompatImageView btnAcceptPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptPrivacy == null) {
        break missingId;
      }

      // Placed after the btn_accept_privacy lookup, so a root of another type raises
      // ClassCastException only when that image exists.
      LinearLayoutCompat llPrivacy = (LinearLayoutCompat) rootView;

      id = R.id.tv_privacy_title;
      AppCompatTextView tvPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      return new ItemRequestAuthBinding((LinearLayoutCompat) rootView, btnAcceptPrivacy, llPrivacy,
          tvPrivacyTitle);
    }
    // id is R.id.btn_accept_privacy or R.id.tv_privacy_title, whichever was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
