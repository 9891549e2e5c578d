/*
 * Binds the activity_me_setting layout to typed fields. These are a top bar include, an avatar
 * image and five numbered icon views, plus an avatar item. For gender, nickname, phone and real
 * name there is both an AppCompatTextView and a RelativeLayout item. inflate creates the tree and
 * delegates to bind, which checks each id in a fixed order and hands the root plus sixteen parts
 * to the constructor. The include is not kept as a raw view but wrapped in its own
 * LayoutTopBarBinding, so bar children are reached through includeBar. A binding cannot change
 * once built and refers to one inflated tree only.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityMeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final AppCompatImageView meAvatar;

  @NonNull
  public final AppCompatImageView meSettingRightIcon1;

  @NonNull
  public final AppCompatImageView meSettingRightIcon2;

  @NonNull
  public final AppCompatImageView meSettingRightIcon3;

  @NonNull
  public final AppCompatImageView meSettingRightIcon4;

  @NonNull
  public final AppCompatImageView meSettingRightIcon5;

  @NonNull
  public final RelativeLayout txtUserAvatarItem;

  @NonNull
  public final AppCompatTextView txtUserGender;

  @NonNull
  public final RelativeLayout txtUserGenderItem;

  @NonNull
  public final AppCompatTextView txtUserNickname;

  @NonNull
  public final RelativeLayout txtUserNicknameItem;

  @NonNull
  public final AppCompatTextView txtUserPhone;

  @NonNull
  public final RelativeLayout txtUserPhoneItem;

  @NonNull
  public final AppCompatTextView txtUserRealName;

  @NonNull
  public final RelativeLayout txtUserRealNameItem;

  /**
   * The parameters are positional and many share a type. Two AppCompatImageView or RelativeLayout
   * arguments swapped in bind would still compile but attach the wrong views to these fields.
   */
  private ActivityMeSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull AppCompatImageView meAvatar,
      @NonNull AppCompatImageView meSettingRightIcon1,
      @NonNull AppCompatImageView meSettingRightIcon2,
      @NonNull AppCompatImageView meSettingRightIcon3,
      @NonNull AppCompatImageView meSettingRightIcon4,
      @NonNull AppCompatImageView meSettingRightIcon5, @NonNull RelativeLayout txtUserAvatarItem,
      @NonNull AppCompatTextView txtUserGender, @NonNull RelativeLayout txtUserGenderItem,
      @NonNull AppCompatTextView txtUserNickname, @NonNull RelativeLayout txtUserNicknameItem,
      @NonNull AppCompatTextView txtUserPhone, @NonNull RelativeLayout txtUserPhoneItem,
      @NonNull AppCompatTextView txtUserRealName,
      @NonNull RelativeLayout txtUserRealNameItem) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.meAvatar = meAvatar;
    this.meSettingRightIcon1 = meSettingRightIcon1;
    this.meSettingRightIcon2 = meSettingRightIcon2;
    this.meSettingRightIcon3 = meSettingRightIcon3;
    this.meSettingRightIcon4 = meSettingRightIcon4;
    this.meSettingRightIcon5 = meSettingRightIcon5;
    this.txtUserAvatarItem = txtUserAvatarItem;
    this.txtUserGender = txtUserGender;
    this.txtUserGenderItem = txtUserGenderItem;
    this.txtUserNickname = txtUserNickname;
    this.txtUserNicknameItem = txtUserNicknameItem;
    this.txtUserPhone = txtUserPhone;
    this.txtUserPhoneItem = txtUserPhoneItem;
    this.txtUserRealName = txtUserRealName;
    this.txtUserRealNameItem = txtUserRealNameItem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root receives no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_me_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any lookup that returns null leaves this block early with id holding the missing view's id.
    missingId: {
      id = R.id.include_bar;
      // The include is fetched as a plain View and wrapped by LayoutTopBarBinding.bind at once,
      // before any of the remaining ids are looked up.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.me_avatar;
      AppCompatImageView meAvatar = ViewBindings.findChildViewById(rootView, id);
      if (meAvatar == null) {
        break missingId;
      }

      // The icon lookups follow numeric order. With icon2 and icon4 both absent, the message names
      // me_setting_right_icon2 and icon4 is never checked.
      id = R.id.me_setting_right_icon1;
      AppCompatImageView meSettingRightIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (meSettingRightIcon1 == null) {
        break missingId;
      }

      id = R.id.me_setting_right_icon2;
      AppCompatImageView meSettingRightIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (meSettingRightIcon2 == null) {
        break missingId;
      }

      id = R.id.me_setting_right_icon3;
      AppCompatImageView meSettingRightIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (meSettingRightIcon3 == null) {
        break missingId;
      }

      id = R.id.me_setting_right_icon4;
      AppCompatImageView meSettingRightIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (meSettingRightIcon4 == null) {
        break missingId;
      }

      id = R.id.me_setting_right_icon5;
      AppCompatImageView meSettingRightIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (meSettingRightIcon5 == null) {
        break missingId;
      }

      // Each text view is looked up before its item container. If only txt_user_gender_item is
      // missing, the gender text view is already found when the exception names the item id.
      id = R.id.txt_user_avatar_item;
      RelativeLayout txtUserAvatarItem = ViewBindings.findChildViewById(rootView, id);
      if (txtUserAvatarItem == null) {
        break missingId;
      }

      id = R.id.txt_user_gender;
      AppCompatTextView txtUserGender = ViewBindings.findChildViewById(rootView, id);
      if (txtUserGender == null) {
        break missingId;
      }

      id = R.id.txt_user_gender_item;
      RelativeLayout txtUserGenderItem = ViewBindings.findChildViewById(rootView, id);
      if (txtUserGenderItem == null) {
        break missingId;
      }

      id = R.id.txt_user_nickname;
      AppCompatTextView txtUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtUserNickname == null) {
        break missingId;
      }

      id = R.id.txt_user_nickname_item;
      RelativeLayout txtUserNicknameItem = ViewBindings.findChildViewById(rootView, id);
      if (txtUserNicknameItem == null) {
        break missingId;
      }

      id = R.id.txt_user_phone;
      AppCompatTextView txtUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtUserPhone == null) {
        break missingId;
      }

      id = R.id.txt_user_phone_item;
      RelativeLayout txtUserPhoneItem = ViewBindings.findChildViewById(rootView, id);
      if (txtUserPhoneItem == null) {
        break missingId;
      }

      id = R.id.txt_user_real_name;
      AppCompatTextView txtUserRealName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserRealName == null) {
        break missingId;
      }

      id = R.id.txt_user_real_name_item;
      RelativeLayout txtUserRealNameItem = ViewBindings.findChildViewById(rootView, id);
      if (txtUserRealNameItem == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast fails with ClassCastException if
      // the root is not a LinearLayoutCompat.
      return new ActivityMeSettingBinding((LinearLayoutCompat) rootView, binding_includeBar,
          meAvatar, meSettingRightIcon1, meSettingRightIcon2, meSettingRightIcon3,
          meSettingRightIcon4, meSettingRightIcon5, txtUserAvatarItem, txtUserGender,
          txtUserGenderItem, txtUserNickname, txtUserNicknameItem, txtUserPhone, txtUserPhoneItem,
          txtUserRealName, txtUserRealNameItem);
    }
    // The id left by the last break is turned into its resource name so the exception identifies
    // which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
