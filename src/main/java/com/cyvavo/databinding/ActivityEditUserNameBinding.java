/*
 * Binds a layout whose LinearLayoutCompat root holds an image view, two text views, an edit field
 * and an included top bar to typed fields. inflate builds the tree and passes it to bind, which
 * looks up the five children by id in a fixed order. It wraps the included bar in a
 * LayoutTopBarBinding last. Any absent child stops bind with a NullPointerException naming the
 * first missing id, so every field of a returned binding is non-null.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityEditUserNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Named as a button but typed as an AppCompatImageView. Like the other fields, it gets no
   * listener from this class.
   */
  @NonNull
  public final AppCompatImageView btnClearUserNameText;

  @NonNull
  public final AppCompatTextView btnEditUserName;

  @NonNull
  public final AppCompatTextView detailsText;

  @NonNull
  public final AppCompatEditText editUserName;

  /**
   * A nested binding built from the view found under include_bar.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  /**
   * Private, so only bind creates instances, after checking each view for null.
   */
  private ActivityEditUserNameBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnClearUserNameText,
      @NonNull AppCompatTextView btnEditUserName, @NonNull AppCompatTextView detailsText,
      @NonNull AppCompatEditText editUserName, @NonNull LayoutTopBarBinding includeBar) {
    this.rootView = rootView;
    this.btnClearUserNameText = btnClearUserNameText;
    this.btnEditUserName = btnEditUserName;
    this.detailsText = detailsText;
    this.editUserName = editUserName;
    this.includeBar = includeBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params, and attaching is done below by hand. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_clear_user_name_text;
      AppCompatImageView btnClearUserNameText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearUserNameText == null) {
        break missingId;
      }

      id = R.id.btn_edit_user_name;
      AppCompatTextView btnEditUserName = ViewBindings.findChildViewById(rootView, id);
      if (btnEditUserName == null) {
        break missingId;
      }

      id = R.id.details_text;
      AppCompatTextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.edit_user_name;
      AppCompatEditText editUserName = ViewBindings.findChildViewById(rootView, id);
      if (editUserName == null) {
        break missingId;
      }

      // This is the last lookup, so include_bar is reported only when the four views before it all
      // exist.
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Any exception from this nested bind passes straight out of this method.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat. This happens
      // only after every lookup succeeds.
      return new ActivityEditUserNameBinding((LinearLayoutCompat) rootView, btnClearUserNameText,
          btnEditUserName, detailsText, editUserName, binding_includeBar);
    }
    // Only the first missing id in lookup order is reported. For example, it is
    // "com.cyvavo:id/details_text" when both that view and edit_user_name are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
