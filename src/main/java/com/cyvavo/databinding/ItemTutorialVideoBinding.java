/*
 * Binds a RelativeLayout-rooted video item that combines an ExoPlayer PlayerView and
 * PlayerControlView with image and text views for playback buttons, a share row and user details.
 * inflate loads the layout and passes it to bind, which looks up thirteen child ids in declaration
 * order and fails on the first one absent. The root field and getRoot() refer to the same
 * RelativeLayout, since bind fills root by casting rootView rather than by a lookup.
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

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvavo.R;

public final class ItemTutorialVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayerControlView controls;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final PlayerView jzVideo;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Holds the same RelativeLayout as rootView, not a separate child, so changes made through
   * either reference affect one view.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final TextView userIntroduceTv;

  @NonNull
  public final ImageView userIv;

  @NonNull
  public final TextView usernameTv;

  @NonNull
  public final TextView usertitleTv;

  /**
   * Private; bind is the only caller and passes rootView twice, once as rootView and once as root.
   */
  private ItemTutorialVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayerControlView controls, @NonNull ImageView iv, @NonNull ImageView ivBack,
      @NonNull ImageView ivPlay, @NonNull PlayerView jzVideo, @NonNull LinearLayout ll,
      @NonNull LinearLayout llShare, @NonNull RelativeLayout root, @NonNull ImageView shareIv,
      @NonNull TextView tvShareNum, @NonNull TextView userIntroduceTv, @NonNull ImageView userIv,
      @NonNull TextView usernameTv, @NonNull TextView usertitleTv) {
    this.rootView = rootView;
    this.controls = controls;
    this.iv = iv;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.jzVideo = jzVideo;
    this.ll = ll;
    this.llShare = llShare;
    this.root = root;
    this.shareIv = shareIv;
    this.tvShareNum = tvShareNum;
    this.userIntroduceTv = userIntroduceTv;
    this.userIv = userIv;
    this.usernameTv = usernameTv;
    this.usertitleTv = usertitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, is used only for layout params here; the view is attached below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tutorial_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Lookups run controls, iv, iv_back, iv_play, jz_video, ll, ll_share, then share_iv onward;
    // when, for example, jz_video is absent, the break leaves id at R.id.jz_video and the message
    // names it.
    missingId: {
      id = R.id.controls;
      PlayerControlView controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.jz_video;
      PlayerView jzVideo = ViewBindings.findChildViewById(rootView, id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      // Takes root from rootView itself instead of searching children, so there is no id check and
      // no break here; a rootView that is not a RelativeLayout throws ClassCastException at this
      // cast, before the remaining lookups run.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.tv_share_num;
      TextView tvShareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNum == null) {
        break missingId;
      }

      id = R.id.user_introduce_tv;
      TextView userIntroduceTv = ViewBindings.findChildViewById(rootView, id);
      if (userIntroduceTv == null) {
        break missingId;
      }

      id = R.id.user_iv;
      ImageView userIv = ViewBindings.findChildViewById(rootView, id);
      if (userIv == null) {
        break missingId;
      }

      id = R.id.username_tv;
      TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      id = R.id.usertitle_tv;
      TextView usertitleTv = ViewBindings.findChildViewById(rootView, id);
      if (usertitleTv == null) {
        break missingId;
      }

      return new ItemTutorialVideoBinding((RelativeLayout) rootView, controls, iv, ivBack, ivPlay,
          jzVideo, ll, llShare, root, shareIv, tvShareNum, userIntroduceTv, userIv, usernameTv,
          usertitleTv);
    }
    // Reached only via a break; the resource name derived from id tells which required view the
    // layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
