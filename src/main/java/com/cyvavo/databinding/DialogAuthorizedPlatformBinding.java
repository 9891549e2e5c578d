/*
 * Binds the dialog_authorized_platform layout to typed fields. inflate builds the view tree from
 * that layout and hands its root to bind, which looks up eleven child views by ID and passes them,
 * with the root, to the private constructor. Callers reach the widgets through the public final
 * fields and the root through getRoot. Any child that cannot be found makes bind throw instead of
 * returning, so every field of a binding that exists is non-null.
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

public final class DialogAuthorizedPlatformBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows ViewBinding's View return type to
   * LinearLayoutCompat so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnCancelAuth;

  @NonNull
  public final AppCompatTextView btnGotoAuth;

  @NonNull
  public final AppCompatImageView dialogDouyinIcon;

  @NonNull
  public final AppCompatImageView dialogJrzfIcon;

  @NonNull
  public final AppCompatImageView dialogKuaishouIcon;

  @NonNull
  public final RelativeLayout douyinAuthItem;

  @NonNull
  public final AppCompatImageView douyinSelected;

  @NonNull
  public final RelativeLayout jrzfAuthItem;

  @NonNull
  public final AppCompatImageView jrzfSelected;

  @NonNull
  public final RelativeLayout kuaishouAuthItem;

  @NonNull
  public final AppCompatImageView kuaishouSelected;

  /**
   * Private so that bind is the only way in, and bind has already checked each argument against
   * null.
   */
  private DialogAuthorizedPlatformBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnCancelAuth, @NonNull AppCompatTextView btnGotoAuth,
      @NonNull AppCompatImageView dialogDouyinIcon, @NonNull AppCompatImageView dialogJrzfIcon,
      @NonNull AppCompatImageView dialogKuaishouIcon, @NonNull RelativeLayout douyinAuthItem,
      @NonNull AppCompatImageView douyinSelected, @NonNull RelativeLayout jrzfAuthItem,
      @NonNull AppCompatImageView jrzfSelected, @NonNull RelativeLayout kuaishouAuthItem,
      @NonNull AppCompatImageView kuaishouSelected) {
    this.rootView = rootView;
    this.btnCancelAuth = btnCancelAuth;
    this.btnGotoAuth = btnGotoAuth;
    this.dialogDouyinIcon = dialogDouyinIcon;
    this.dialogJrzfIcon = dialogJrzfIcon;
    this.dialogKuaishouIcon = dialogKuaishouIcon;
    this.douyinAuthItem = douyinAuthItem;
    this.douyinSelected = douyinSelected;
    this.jrzfAuthItem = jrzfAuthItem;
    this.jrzfSelected = jrzfSelected;
    this.kuaishouAuthItem = kuaishouAuthItem;
    this.kuaishouSelected = kuaishouSelected;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthorizedPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root gets no layout params from a
    // container and stays detached, so the caller must add it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthorizedPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: parent, when given, only supplies layout params for the
    // root. Attaching is done below by addView, so the same View reaches bind in both branches.
    View root = inflater.inflate(R.layout.dialog_authorized_platform, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthorizedPlatformBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each step stores the ID in id before looking it up, so a break leaves id naming the view
    // that was not found. For example, if btn_cancel_auth and btn_goto_auth resolve but
    // dialog_douyin_icon does not, id is R.id.dialog_douyin_icon when control reaches the throw.
    missingId: {
      id = R.id.btn_cancel_auth;
      AppCompatTextView btnCancelAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelAuth == null) {
        break missingId;
      }

      id = R.id.btn_goto_auth;
      AppCompatTextView btnGotoAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoAuth == null) {
        break missingId;
      }

      id = R.id.dialog_douyin_icon;
      AppCompatImageView dialogDouyinIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogDouyinIcon == null) {
        break missingId;
      }

      id = R.id.dialog_jrzf_icon;
      AppCompatImageView dialogJrzfIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogJrzfIcon == null) {
        break missingId;
      }

      id = R.id.dialog_kuaishou_icon;
      AppCompatImageView dialogKuaishouIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogKuaishouIcon == null) {
        break missingId;
      }

      id = R.id.douyin_auth_item;
      RelativeLayout douyinAuthItem = ViewBindings.findChildViewById(rootView, id);
      if (douyinAuthItem == null) {
        break missingId;
      }

      id = R.id.douyin_selected;
      AppCompatImageView douyinSelected = ViewBindings.findChildViewById(rootView, id);
      if (douyinSelected == null) {
        break missingId;
      }

      id = R.id.jrzf_auth_item;
      RelativeLayout jrzfAuthItem = ViewBindings.findChildViewById(rootView, id);
      if (jrzfAuthItem == null) {
        break missingId;
      }

      id = R.id.jrzf_selected;
      AppCompatImageView jrzfSelected = ViewBindings.findChildViewById(rootView, id);
      if (jrzfSelected == null) {
        break missingId;
      }

      id = R.id.kuaishou_auth_item;
      RelativeLayout kuaishouAuthItem = ViewBindings.findChildViewById(rootView, id);
      if (kuaishouAuthItem == null) {
        break missingId;
      }

      id = R.id.kuaishou_selected;
      AppCompatImageView kuaishouSelected = ViewBindings.findChildViewById(rootView, id);
      if (kuaishouSelected == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is cast, not searched, so a layout
      // whose top element is not a LinearLayoutCompat throws ClassCastException here.
      return new DialogAuthorizedPlatformBinding((LinearLayoutCompat) rootView, btnCancelAuth,
          btnGotoAuth, dialogDouyinIcon, dialogJrzfIcon, dialogKuaishouIcon, douyinAuthItem,
          douyinSelected, jrzfAuthItem, jrzfSelected, kuaishouAuthItem, kuaishouSelected);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the message
    // shows the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract, so the failure appears at
    // bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
