/*
 * Holds typed references to the login screen's views so callers avoid repeated findViewById calls.
 * Both inflate methods create the activity_login layout and end in bind, and a caller that already
 * has an inflated root can call bind directly. bind looks up sixteen child views by ID in a fixed
 * order and throws on the first one that is absent. It also requires the root to be a ScrollView,
 * so every instance that exists holds only non-null views. All fields are final and set once by
 * the private constructor, which only bind calls.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.cyvavo.widgets.ClearEditText;
import com.cyvavo.widgets.PhoneEditView;

/**
 * 用户登录页面布局
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Layout root, kept private and exposed through getRoot; it is the very view given to bind, cast
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under btn_accept_privacy as an AppCompatImageView; like every public field here it is
   * final and non-null once the binding exists.
   */
  @NonNull
  public final AppCompatImageView btnAcceptPrivacy;

  /**
   * 登录按钮
   * 
   */
  @NonNull
  public final AppCompatButton btnLogin;

  /**
   * 发送验证码按钮
   * 
   */
  @NonNull
  public final AppCompatButton btnSendSmsCode;

  /**
   * 隐私政策按钮
   * 
   */
  @NonNull
  public final AppCompatTextView btnShowPrivacyRule;

  /**
   * 用户协议按钮
   * 
   */
  @NonNull
  public final AppCompatTextView btnShowUserRule;

  /**
   * jrgj 登录按钮父控件
   * 
   */
  @NonNull
  public final ConstraintLayout clJrgj;

  /**
   * 微信登录按钮父控件
   * 
   */
  @NonNull
  public final ConstraintLayout clWx;

  /**
   * 手机号输入框
   * 
   */
  @NonNull
  public final PhoneEditView editPhone;

  /**
   * 验证码输入框
   * 
   */
  @NonNull
  public final ClearEditText editSmsCode;

  /**
   * 关闭按钮
   * 
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * jrgj 登录按钮
   * 
   */
  @NonNull
  public final ImageView ivJrgj;

  /**
   * jrgj 上次登录标记
   * 
   */
  @NonNull
  public final ImageView ivJrgjLast;

  /**
   * 微信登录按钮
   * 
   */
  @NonNull
  public final ImageView ivWx;

  /**
   * 微信上次登录标记
   * 
   */
  @NonNull
  public final ImageView ivWxLast;

  /**
   * 隐私政策父控件
   * 
   */
  @NonNull
  public final LinearLayoutCompat llPrivacy;

  /**
   * 隐私政策顶部标题
   * 
   */
  @NonNull
  public final AppCompatTextView tvPrivacyTitle;

  /**
   * Private so instances come only from bind, which has already rejected nulls; the constructor
   * itself stores each reference without checking it.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView btnAcceptPrivacy, @NonNull AppCompatButton btnLogin,
      @NonNull AppCompatButton btnSendSmsCode, @NonNull AppCompatTextView btnShowPrivacyRule,
      @NonNull AppCompatTextView btnShowUserRule, @NonNull ConstraintLayout clJrgj,
      @NonNull ConstraintLayout clWx, @NonNull PhoneEditView editPhone,
      @NonNull ClearEditText editSmsCode, @NonNull ImageView ivClose, @NonNull ImageView ivJrgj,
      @NonNull ImageView ivJrgjLast, @NonNull ImageView ivWx, @NonNull ImageView ivWxLast,
      @NonNull LinearLayoutCompat llPrivacy, @NonNull AppCompatTextView tvPrivacyTitle) {
    this.rootView = rootView;
    this.btnAcceptPrivacy = btnAcceptPrivacy;
    this.btnLogin = btnLogin;
    this.btnSendSmsCode = btnSendSmsCode;
    this.btnShowPrivacyRule = btnShowPrivacyRule;
    this.btnShowUserRule = btnShowUserRule;
    this.clJrgj = clJrgj;
    this.clWx = clWx;
    this.editPhone = editPhone;
    this.editSmsCode = editSmsCode;
    this.ivClose = ivClose;
    this.ivJrgj = ivJrgj;
    this.ivJrgjLast = ivJrgjLast;
    this.ivWx = ivWx;
    this.ivWxLast = ivWxLast;
    this.llPrivacy = llPrivacy;
    this.tvPrivacyTitle = tvPrivacyTitle;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's XML layout_ attributes are
   * not turned into layout params and the view stays detached, for example ready for
   * setContentView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attaching is requested, because with true
    // LayoutInflater returns the parent rather than the layout root and bind would then search the
    // wrong view; parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching is done by hand instead; parent must be non-null whenever attachToParent is true,
    // or addView is called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, so after a break it names the missing view.
    int id;
    // Lookups run top to bottom and break out of this labelled block at the first null; falling
    // through to the return means all sixteen were found. Example: with btn_login absent,
    // btn_accept_privacy is found, id becomes R.id.btn_login, the lookup yields null, and control
    // jumps to the throw with that ID, even if later views are missing too.
    missingId: {
      id = R.id.btn_accept_privacy;
      // findChildViewById walks the children of rootView, so the root's own ID is never matched.
      AppCompatImageView btnAcceptPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_sms_code;
      AppCompatButton btnSendSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSmsCode == null) {
        break missingId;
      }

      id = R.id.btn_show_privacy_rule;
      AppCompatTextView btnShowPrivacyRule = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPrivacyRule == null) {
        break missingId;
      }

      id = R.id.btn_show_user_rule;
      AppCompatTextView btnShowUserRule = ViewBindings.findChildViewById(rootView, id);
      if (btnShowUserRule == null) {
        break missingId;
      }

      id = R.id.cl_jrgj;
      ConstraintLayout clJrgj = ViewBindings.findChildViewById(rootView, id);
      if (clJrgj == null) {
        break missingId;
      }

      id = R.id.cl_wx;
      ConstraintLayout clWx = ViewBindings.findChildViewById(rootView, id);
      if (clWx == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      PhoneEditView editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_sms_code;
      ClearEditText editSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (editSmsCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_jrgj;
      ImageView ivJrgj = ViewBindings.findChildViewById(rootView, id);
      if (ivJrgj == null) {
        break missingId;
      }

      id = R.id.iv_jrgj_last;
      ImageView ivJrgjLast = ViewBindings.findChildViewById(rootView, id);
      if (ivJrgjLast == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.iv_wx_last;
      ImageView ivWxLast = ViewBindings.findChildViewById(rootView, id);
      if (ivWxLast == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayoutCompat llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_privacy_title;
      AppCompatTextView tvPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView, and it is
      // reached only after every lookup has succeeded.
      return new ActivityLoginBinding((ScrollView) rootView, btnAcceptPrivacy, btnLogin,
          btnSendSmsCode, btnShowPrivacyRule, btnShowUserRule, clJrgj, clWx, editPhone, editSmsCode,
          ivClose, ivJrgj, ivJrgjLast, ivWx, ivWxLast, llPrivacy, tvPrivacyTitle);
    }
    // Turns the numeric ID into its full resource name in package:id/btn_login form, so the
    // message shows which view is missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
