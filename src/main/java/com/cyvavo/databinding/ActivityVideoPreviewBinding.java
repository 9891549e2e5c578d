/*
 * Binds the video preview layout to typed fields for its top bar include and a JzvdStd player.
 * inflate inflates R.layout.activity_video_preview and delegates to bind. bind resolves each id in
 * order and either returns a fully populated instance or throws, naming the first id that is
 * absent.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import com.cyvavo.R;

/**
 * 视频预览页面
 */
public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final JzvdStd jzVideo;

  private ActivityVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull JzvdStd jzVideo) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.jzVideo = jzVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, with attachToRoot left false; addView
    // runs separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The include's root view is bound to its own LayoutTopBarBinding, so the top bar's children
      // are reached through includeBar rather than through fields of this class.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.jz_video;
      JzvdStd jzVideo = ViewBindings.findChildViewById(rootView, id);
      if (jzVideo == null) {
        break missingId;
      }

      return new ActivityVideoPreviewBinding((ConstraintLayout) rootView, binding_includeBar,
          jzVideo);
    }
    // getResourceName returns a full name of the form package:id/jz_video, so the exception
    // message points at the layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
