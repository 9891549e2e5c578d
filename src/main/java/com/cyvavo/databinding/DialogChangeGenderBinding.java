/*
 * Gives typed access to the three text items of the dialog_change_gender layout. inflate builds
 * the tree and hands its root to bind. bind resolves item_gender_cancel, item_gender_female and
 * item_gender_male in that order and only then builds the binding, so each public field is
 * non-null once an instance exists.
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

public final class DialogChangeGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView itemGenderCancel;

  @NonNull
  public final AppCompatTextView itemGenderFemale;

  @NonNull
  public final AppCompatTextView itemGenderMale;

  private DialogChangeGenderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView itemGenderCancel, @NonNull AppCompatTextView itemGenderFemale,
      @NonNull AppCompatTextView itemGenderMale) {
    this.rootView = rootView;
    this.itemGenderCancel = itemGenderCancel;
    this.itemGenderFemale = itemGenderFemale;
    this.itemGenderMale = itemGenderMale;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and attaching with addView afterwards means bind always
    // gets the layout's own root, never parent. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_change_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeGenderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The lookup order decides which ID the message names. If both item_gender_female and
    // item_gender_male are absent, the female check breaks first, so only item_gender_female is
    // reported.
    missingId: {
      id = R.id.item_gender_cancel;
      AppCompatTextView itemGenderCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemGenderCancel == null) {
        break missingId;
      }

      id = R.id.item_gender_female;
      AppCompatTextView itemGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (itemGenderFemale == null) {
        break missingId;
      }

      id = R.id.item_gender_male;
      AppCompatTextView itemGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (itemGenderMale == null) {
        break missingId;
      }

      return new DialogChangeGenderBinding((LinearLayoutCompat) rootView, itemGenderCancel,
          itemGenderFemale, itemGenderMale);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName maps it
    // to a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
