/*
 * Holds typed references to the views of the activity_share layout, so callers reach them through
 * fields. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * required child by id in a fixed order, wraps the include_bar child in a LayoutTopBarBinding, and
 * casts the root to LinearLayout only at the end. Every field is assigned once in the private
 * constructor, which only bind calls after all lookups succeed. A missing child ends bind with a
 * NullPointerException naming its id.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final ImageView ivMomentIcon;

  @NonNull
  public final ImageView ivSaveLocalIcon;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivWechatIcon;

  @NonNull
  public final LinearLayout llMoment;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final RelativeLayout llTopRoot;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout saveLocalLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance passes through bind's checks first and all fields are non-null.
   */
  private ActivityShareBinding(@NonNull LinearLayout rootView, @NonNull LayoutTopBarBinding includeBar,
      @NonNull ImageView ivMomentIcon, @NonNull ImageView ivSaveLocalIcon,
      @NonNull ImageView ivScan, @NonNull ImageView ivVideo, @NonNull ImageView ivWechatIcon,
      @NonNull LinearLayout llMoment, @NonNull LinearLayout llText,
      @NonNull RelativeLayout llTopRoot, @NonNull LinearLayout llWechat,
      @NonNull LinearLayout saveLocalLayout, @NonNull LinearLayout shareLayout,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.ivMomentIcon = ivMomentIcon;
    this.ivSaveLocalIcon = ivSaveLocalIcon;
    this.ivScan = ivScan;
    this.ivVideo = ivVideo;
    this.ivWechatIcon = ivWechatIcon;
    this.llMoment = llMoment;
    this.llText = llText;
    this.llTopRoot = llTopRoot;
    this.llWechat = llWechat;
    this.saveLocalLayout = saveLocalLayout;
    this.shareLayout = shareLayout;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // The first missing view wins: with include_bar and iv_moment_icon present but
    // iv_save_local_icon absent, the block breaks with id equal to R.id.iv_save_local_icon, and no
    // later view is checked.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The top bar binding is built as soon as its view is found, before the remaining lookups
      // run.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_moment_icon;
      ImageView ivMomentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMomentIcon == null) {
        break missingId;
      }

      id = R.id.iv_save_local_icon;
      ImageView ivSaveLocalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveLocalIcon == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_wechat_icon;
      ImageView ivWechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatIcon == null) {
        break missingId;
      }

      id = R.id.ll_moment;
      LinearLayout llMoment = ViewBindings.findChildViewById(rootView, id);
      if (llMoment == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.ll_top_root;
      RelativeLayout llTopRoot = ViewBindings.findChildViewById(rootView, id);
      if (llTopRoot == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.save_local_layout;
      LinearLayout saveLocalLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLocalLayout == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so none of the constructor arguments is
      // null.
      return new ActivityShareBinding((LinearLayout) rootView, binding_includeBar, ivMomentIcon,
          ivSaveLocalIcon, ivScan, ivVideo, ivWechatIcon, llMoment, llText, llTopRoot, llWechat,
          saveLocalLayout, shareLayout, tvName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, in the form "com.cyvavo:id/tv_title", makes the failing id readable in
    // the crash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
