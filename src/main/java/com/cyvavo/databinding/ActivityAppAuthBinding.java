/*
 * Binds the app-auth layout: a ConstraintLayout root with eleven required children, namely two
 * AppCompatImageViews, an included top bar, two LinearLayoutCompats, four text views and two plain
 * Views. inflate creates the tree from R.layout.activity_app_auth, attaches it only when asked,
 * and passes the root to bind. bind resolves each child by id in a fixed order, wraps the included
 * bar in a LayoutTopBarBinding, and only then runs the private constructor. The fields are final
 * and never change after construction, though the views they point to stay mutable.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityAppAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAcceptPrivacy;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llPrivacy;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final AppCompatTextView tvPrivacyTitle;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  private ActivityAppAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAcceptPrivacy, @NonNull LayoutTopBarBinding includeBar,
      @NonNull AppCompatImageView ivAppIcon, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llPrivacy, @NonNull AppCompatTextView tvAppName,
      @NonNull TextView tvAuth, @NonNull AppCompatTextView tvPrivacyTitle,
      @NonNull TextView tvRefuse, @NonNull View viewLine, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnAcceptPrivacy = btnAcceptPrivacy;
    this.includeBar = includeBar;
    this.ivAppIcon = ivAppIcon;
    this.llBottom = llBottom;
    this.llPrivacy = llPrivacy;
    this.tvAppName = tvAppName;
    this.tvAuth = tvAuth;
    this.tvPrivacyTitle = tvPrivacyTitle;
    this.tvRefuse = tvRefuse;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and attaching is done by hand afterwards. That way the inflater returns the
    // layout root that bind needs, whereas attaching through the inflater would return the parent.
    View root = inflater.inflate(R.layout.activity_app_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_accept_privacy;
      // The typed assignment expects the view at btn_accept_privacy to be an AppCompatImageView. A
      // different view class there fails with ClassCastException rather than taking the missing-id
      // path.
      AppCompatImageView btnAcceptPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptPrivacy == null) {
        break missingId;
      }

      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_appIcon;
      AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayoutCompat llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_appName;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_privacy_title;
      AppCompatTextView tvPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The resource id view_line_2 differs in form from the field name viewLine2. An error
      // message shows the resource name, not the field name.
      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The twelve arguments follow the constructor's order. viewLine and viewLine2 are both plain
      // Views, so swapping them would compile and assign them the wrong way round without any
      // error.
      return new ActivityAppAuthBinding((ConstraintLayout) rootView, btnAcceptPrivacy,
          binding_includeBar, ivAppIcon, llBottom, llPrivacy, tvAppName, tvAuth, tvPrivacyTitle,
          tvRefuse, viewLine, viewLine2);
    }
    // On this path, id holds the first id in lookup order whose view was not found. For instance,
    // if both tv_auth and tv_refuse were absent, tv_auth is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
