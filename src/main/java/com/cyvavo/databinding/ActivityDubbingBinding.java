/*
 * Binds a layout with a ConstraintLayout root to typed fields. The root holds a PlayerView, seven
 * ImageViews, three TextViews, a SeekBar, a TeleprompterView, two RelativeLayouts and a nested
 * ConstraintLayout. inflate builds the tree from the layout resource and passes it to bind, which
 * runs sixteen id lookups in a fixed order. The binding is built only if every lookup succeeds.
 * The root itself fills a seventeenth field, rlRootView, without a lookup. The first absent view
 * ends bind with a NullPointerException naming its id.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvavo.R;
import com.cyvavo.widgets.TeleprompterView;

public final class ActivityDubbingBinding implements ViewBinding {
  /**
   * Same object as rlRootView, since bind takes both from the root passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDubDelete;

  @NonNull
  public final ImageView ivDubState;

  @NonNull
  public final ImageView ivDubUse;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final ImageView ivTeleprompterSwitch;

  /**
   * Not looked up by id, because bind assigns it the root view itself. So it can never be the view
   * reported as missing.
   */
  @NonNull
  public final ConstraintLayout rlRootView;

  @NonNull
  public final RelativeLayout rlTeleprompterContent;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final ConstraintLayout rlVidwo;

  @NonNull
  public final SeekBar seekBarProgress;

  @NonNull
  public final TeleprompterView teleprompterView;

  @NonNull
  public final TextView tvCurrentDuration;

  @NonNull
  public final TextView tvDubState;

  @NonNull
  public final TextView tvTotalDuration;

  /**
   * The binding only stores this PlayerView and attaches no player to it.
   */
  @NonNull
  public final PlayerView videoView;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityDubbingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivDubDelete, @NonNull ImageView ivDubState, @NonNull ImageView ivDubUse,
      @NonNull ImageView ivExit, @NonNull ImageView ivPlayState,
      @NonNull ImageView ivTeleprompterSwitch, @NonNull ConstraintLayout rlRootView,
      @NonNull RelativeLayout rlTeleprompterContent, @NonNull RelativeLayout rlTitleBar,
      @NonNull ConstraintLayout rlVidwo, @NonNull SeekBar seekBarProgress,
      @NonNull TeleprompterView teleprompterView, @NonNull TextView tvCurrentDuration,
      @NonNull TextView tvDubState, @NonNull TextView tvTotalDuration,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDubDelete = ivDubDelete;
    this.ivDubState = ivDubState;
    this.ivDubUse = ivDubUse;
    this.ivExit = ivExit;
    this.ivPlayState = ivPlayState;
    this.ivTeleprompterSwitch = ivTeleprompterSwitch;
    this.rlRootView = rlRootView;
    this.rlTeleprompterContent = rlTeleprompterContent;
    this.rlTitleBar = rlTitleBar;
    this.rlVidwo = rlVidwo;
    this.seekBarProgress = seekBarProgress;
    this.teleprompterView = teleprompterView;
    this.tvCurrentDuration = tvCurrentDuration;
    this.tvDubState = tvDubState;
    this.tvTotalDuration = tvTotalDuration;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDubbingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDubbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent supplying only layout params. Passing true for
    // attachToParent needs a non-null parent, or the addView call fails.
    View root = inflater.inflate(R.layout.activity_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDubbingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // The lookup result is cast to the declared type on assignment. A view with this id but of
      // another class therefore raises ClassCastException instead of the missing-view error.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_dub_delete;
      ImageView ivDubDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDubDelete == null) {
        break missingId;
      }

      id = R.id.iv_dub_state;
      ImageView ivDubState = ViewBindings.findChildViewById(rootView, id);
      if (ivDubState == null) {
        break missingId;
      }

      id = R.id.iv_dub_use;
      ImageView ivDubUse = ViewBindings.findChildViewById(rootView, id);
      if (ivDubUse == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      ImageView ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.iv_play_state;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.iv_teleprompter_switch;
      ImageView ivTeleprompterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivTeleprompterSwitch == null) {
        break missingId;
      }

      // No lookup is made for this field. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException before rl_teleprompter_content or any later id is checked.
      ConstraintLayout rlRootView = (ConstraintLayout) rootView;

      id = R.id.rl_teleprompter_content;
      RelativeLayout rlTeleprompterContent = ViewBindings.findChildViewById(rootView, id);
      if (rlTeleprompterContent == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      // This ConstraintLayout is a separate view found by id, unlike rlRootView, which is the
      // root.
      id = R.id.rl_vidwo;
      ConstraintLayout rlVidwo = ViewBindings.findChildViewById(rootView, id);
      if (rlVidwo == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      SeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.teleprompter_view;
      TeleprompterView teleprompterView = ViewBindings.findChildViewById(rootView, id);
      if (teleprompterView == null) {
        break missingId;
      }

      id = R.id.tv_current_duration;
      TextView tvCurrentDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDuration == null) {
        break missingId;
      }

      id = R.id.tv_dub_state;
      TextView tvDubState = ViewBindings.findChildViewById(rootView, id);
      if (tvDubState == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.video_view;
      // This is the last lookup. If only the player view is absent, the exception names
      // "com.cyvavo:id/video_view" after every other view has been found.
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The first argument and rlRootView are the same view, so getRoot and rlRootView return one
      // object.
      return new ActivityDubbingBinding((ConstraintLayout) rootView, ivCover, ivDubDelete,
          ivDubState, ivDubUse, ivExit, ivPlayState, ivTeleprompterSwitch, rlRootView,
          rlTeleprompterContent, rlTitleBar, rlVidwo, seekBarProgress, teleprompterView,
          tvCurrentDuration, tvDubState, tvTotalDuration, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
