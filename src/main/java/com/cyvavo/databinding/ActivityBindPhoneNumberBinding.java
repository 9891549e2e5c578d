/*
 * Holds the phone-binding layout's LinearLayoutCompat root and five required children: an
 * AppCompatButton, an AppCompatTextView, a PhoneEditView, a ClearEditText and an ImageView.
 * inflate and bind are the only ways to get an instance. bind looks up all five ids and builds the
 * object once each is found, or throws a NullPointerException naming the first missing id.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.cyvavo.widgets.ClearEditText;
import com.cyvavo.widgets.PhoneEditView;

public final class ActivityBindPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatTextView btnSendSmsCode;

  @NonNull
  public final PhoneEditView editPhone;

  @NonNull
  public final ClearEditText editSmsCode;

  @NonNull
  public final ImageView ivBack;

  private ActivityBindPhoneNumberBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatTextView btnSendSmsCode,
      @NonNull PhoneEditView editPhone, @NonNull ClearEditText editSmsCode,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendSmsCode = btnSendSmsCode;
    this.editPhone = editPhone;
    this.editSmsCode = editSmsCode;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only gives the root its layout parameters; with attach false, the
    // call returns the inflated root itself, not the parent.
    View root = inflater.inflate(R.layout.activity_bind_phone_number, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_sms_code;
      AppCompatTextView btnSendSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSmsCode == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      // PhoneEditView and ClearEditText come from the app's own widgets package. The layout must
      // declare those classes, or subclasses of them, at these ids for the typed assignments to
      // succeed.
      PhoneEditView editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_sms_code;
      ClearEditText editSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (editSmsCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat. A different root class
      // throws ClassCastException here, after all child lookups have passed.
      return new ActivityBindPhoneNumberBinding((LinearLayoutCompat) rootView, btnLogin,
          btnSendSmsCode, editPhone, editSmsCode, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
