/*
 * Binds the account safety layout: a top bar include, a phone row and a WeChat row with their text
 * labels, a red hint marker and a right-side icon. inflate creates the layout and passes its root
 * to bind. bind resolves each view by id and throws on the first one it cannot find.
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

public final class ActivityAccountSafetyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  /**
   * The red hint marker is typed as a plain View, so only generic View operations are available on
   * it.
   */
  @NonNull
  public final View ivRedHint2;

  @NonNull
  public final AppCompatImageView ivRight2;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlWechat;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvWechatState;

  private ActivityAccountSafetyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull View ivRedHint2,
      @NonNull AppCompatImageView ivRight2, @NonNull RelativeLayout rlPhone,
      @NonNull RelativeLayout rlWechat, @NonNull AppCompatTextView tvPhone,
      @NonNull AppCompatTextView tvWechatState) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.ivRedHint2 = ivRedHint2;
    this.ivRight2 = ivRight2;
    this.rlPhone = rlPhone;
    this.rlWechat = rlWechat;
    this.tvPhone = tvPhone;
    this.tvWechatState = tvWechatState;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true the root is added
    // manually, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_account_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSafetyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a failed lookup it still holds that id for the error
    // message.
    int id;
    // Views are resolved in the order include_bar, iv_red_hint2, iv_right2, rl_phone, rl_wechat,
    // tv_phone, tv_wechat_state. For example, if both rl_phone and tv_phone are missing, only
    // rl_phone is reported, because the first miss stops the search.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The top bar include gets its own nested binding instead of a plain view reference.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_red_hint2;
      View ivRedHint2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRedHint2 == null) {
        break missingId;
      }

      id = R.id.iv_right2;
      AppCompatImageView ivRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.rl_wechat;
      RelativeLayout rlWechat = ViewBindings.findChildViewById(rootView, id);
      if (rlWechat == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_wechat_state;
      AppCompatTextView tvWechatState = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatState == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a LinearLayoutCompat, or
      // the cast throws.
      return new ActivityAccountSafetyBinding((LinearLayoutCompat) rootView, binding_includeBar,
          ivRedHint2, ivRight2, rlPhone, rlWechat, tvPhone, tvWechatState);
    }
    // The missing id is converted to its resource name and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
