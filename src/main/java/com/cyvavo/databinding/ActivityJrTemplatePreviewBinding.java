/*
 * Binds the activity_jr_template_preview layout to typed fields for its top bar, a PlayerView with
 * a loading bar and stop hint, its video container, and four texts. The root doubles as the
 * rl_root_view field, so that field is filled by a cast and not by a lookup. inflate hands the
 * inflated root to bind, and bind looks up each child in order. Only when all children are found
 * does it build the instance; otherwise it throws a NullPointerException naming the absent id.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvavo.R;

public final class ActivityJrTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final ImageView ivStopHint;

  @NonNull
  public final ProgressBar loadingVideoView;

  /**
   * Points at the same object as rootView, because the layout's root view is the one with this id.
   */
  @NonNull
  public final LinearLayoutCompat rlRootView;

  @NonNull
  public final ConstraintLayout rlVidwo;

  @NonNull
  public final TextView tvClipCount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final TextView tvVideoLength;

  /**
   * The PlayerView comes from the ExoPlayer UI library and is fetched like any other view, with
   * its type fixed by the field.
   */
  @NonNull
  public final PlayerView videoView;

  private ActivityJrTemplatePreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull ImageView ivStopHint,
      @NonNull ProgressBar loadingVideoView, @NonNull LinearLayoutCompat rlRootView,
      @NonNull ConstraintLayout rlVidwo, @NonNull TextView tvClipCount,
      @NonNull TextView tvDescription, @NonNull TextView tvUse, @NonNull TextView tvVideoLength,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.ivStopHint = ivStopHint;
    this.loadingVideoView = loadingVideoView;
    this.rlRootView = rlRootView;
    this.rlVidwo = rlVidwo;
    this.tvClipCount = tvClipCount;
    this.tvDescription = tvDescription;
    this.tvUse = tvUse;
    this.tvVideoLength = tvVideoLength;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJrTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJrTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout itself; the addView below attaches it,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_jr_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJrTemplatePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means a break leaves id holding the first view that was
    // missing.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested bar binding is created before the later checks, so it is thrown away if one of
      // those checks then fails.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_stop_hint;
      ImageView ivStopHint = ViewBindings.findChildViewById(rootView, id);
      if (ivStopHint == null) {
        break missingId;
      }

      id = R.id.loading_video_view;
      ProgressBar loadingVideoView = ViewBindings.findChildViewById(rootView, id);
      if (loadingVideoView == null) {
        break missingId;
      }

      // The root is used directly and not looked up, because findChildViewById searches only below
      // rootView; a root that is not a LinearLayoutCompat throws ClassCastException here, before
      // the remaining checks.
      LinearLayoutCompat rlRootView = (LinearLayoutCompat) rootView;

      id = R.id.rl_vidwo;
      ConstraintLayout rlVidwo = ViewBindings.findChildViewById(rootView, id);
      if (rlVidwo == null) {
        break missingId;
      }

      id = R.id.tv_clip_count;
      TextView tvClipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClipCount == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.tv_video_length;
      TextView tvVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLength == null) {
        break missingId;
      }

      id = R.id.video_view;
      // Last lookup; when it succeeds, all ten views and the bar binding are present.
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView and rlRootView go to the constructor as the same object, once through each
      // parameter.
      return new ActivityJrTemplatePreviewBinding((LinearLayoutCompat) rootView, binding_includeBar,
          ivStopHint, loadingVideoView, rlRootView, rlVidwo, tvClipCount, tvDescription, tvUse,
          tvVideoLength, videoView);
    }
    // Reports the failed id by its resource name, so a missing tv_use gives a message ending in
    // id/tv_use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
