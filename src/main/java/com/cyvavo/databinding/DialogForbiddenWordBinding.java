/*
 * Binds dialog_forbidden_word, whose LinearLayoutCompat root holds an AppCompatButton and a
 * FlexboxLayout from the flexbox library. Callers use inflate, or bind on an existing root, and
 * get a binding only when both children are present.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.cyvavo.R;

public final class DialogForbiddenWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnEdit;

  /**
   * Only the container is bound. Any child views inside it are not looked up here and must be
   * reached through flWord itself.
   */
  @NonNull
  public final FlexboxLayout flWord;

  private DialogForbiddenWordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnEdit, @NonNull FlexboxLayout flWord) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.flWord = flWord;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForbiddenWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForbiddenWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_forbidden_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whatever attachToParent says, bind gets the layout's own root.
    return bind(root);
  }

  @NonNull
  public static DialogForbiddenWordBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // btn_edit is checked first, so with both views missing the message names btn_edit and fl_word
    // goes unreported.
    missingId: {
      id = R.id.btn_edit;
      AppCompatButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.fl_word;
      FlexboxLayout flWord = ViewBindings.findChildViewById(rootView, id);
      if (flWord == null) {
        break missingId;
      }

      return new DialogForbiddenWordBinding((LinearLayoutCompat) rootView, btnEdit, flWord);
    }
    // id holds whichever of the two IDs failed, and getResourceName turns it into the text of the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
