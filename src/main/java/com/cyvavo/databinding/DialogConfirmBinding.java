/*
 * Wraps the dialog_confirm layout, whose two text items, itemCancel and itemOk, are found by ID
 * under a LinearLayoutCompat root. Instances come only from inflate, which passes the new root to
 * bind, or from bind on a root the caller already has.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView itemCancel;

  @NonNull
  public final AppCompatTextView itemOk;

  private DialogConfirmBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView itemCancel, @NonNull AppCompatTextView itemOk) {
    this.rootView = rootView;
    this.itemCancel = itemCancel;
    this.itemOk = itemOk;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
    // a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // If item_cancel resolves but item_ok does not, the second break runs with id equal to
    // R.id.item_ok, and that name goes into the exception.
    missingId: {
      id = R.id.item_cancel;
      AppCompatTextView itemCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemCancel == null) {
        break missingId;
      }

      id = R.id.item_ok;
      AppCompatTextView itemOk = ViewBindings.findChildViewById(rootView, id);
      if (itemOk == null) {
        break missingId;
      }

      // The root is cast, not searched, so a layout whose top element is not a LinearLayoutCompat
      // fails here with ClassCastException.
      return new DialogConfirmBinding((LinearLayoutCompat) rootView, itemCancel, itemOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
