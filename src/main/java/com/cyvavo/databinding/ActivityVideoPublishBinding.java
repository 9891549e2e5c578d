/*
 * Binds the video publish layout to twelve typed fields. These include a nested top bar binding,
 * the custom PublishPlatformLayout and TopicEditText widgets, and a FlexboxLayout. inflate builds
 * R.layout.activity_video_publish and passes the root to bind. bind looks up every id in a fixed
 * sequence and fails on the first one it cannot find. The resulting object only holds references
 * and adds no behavior, so any listeners or content are set by whoever holds the instance.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.cyvavo.R;
import com.cyvavo.widgets.PublishPlatformLayout;
import com.cyvavo.widgets.TopicEditText;

public final class ActivityVideoPublishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addPic;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout llAddress;

  @NonNull
  public final PublishPlatformLayout platformLayout;

  @NonNull
  public final TextView titleNumber;

  @NonNull
  public final TopicEditText topicEdit;

  @NonNull
  public final FlexboxLayout topicIdContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final ImageView videoCover;

  /**
   * The parameters come in the same order that bind resolves the views. Adding a view to this
   * binding means adding a parameter, a field, an assignment and a lookup step in matching
   * positions.
   */
  private ActivityVideoPublishBinding(@NonNull RelativeLayout rootView, @NonNull TextView addPic,
      @NonNull LayoutTopBarBinding includeBar, @NonNull ImageView ivAddress,
      @NonNull ImageView ivRight, @NonNull RelativeLayout llAddress,
      @NonNull PublishPlatformLayout platformLayout, @NonNull TextView titleNumber,
      @NonNull TopicEditText topicEdit, @NonNull FlexboxLayout topicIdContainer,
      @NonNull TextView tvAddress, @NonNull TextView tvPublish, @NonNull ImageView videoCover) {
    this.rootView = rootView;
    this.addPic = addPic;
    this.includeBar = includeBar;
    this.ivAddress = ivAddress;
    this.ivRight = ivRight;
    this.llAddress = llAddress;
    this.platformLayout = platformLayout;
    this.titleNumber = titleNumber;
    this.topicEdit = topicEdit;
    this.topicIdContainer = topicIdContainer;
    this.tvAddress = tvAddress;
    this.tvPublish = tvPublish;
    this.videoCover = videoCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the root comes back without a parent, and the caller must
    // attach it to a window or container itself.
    View root = inflater.inflate(R.layout.activity_video_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPublishBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of the labeled block reports exactly
    // the view that was absent; views after it are never searched.
    missingId: {
      id = R.id.addPic;
      TextView addPic = ViewBindings.findChildViewById(rootView, id);
      if (addPic == null) {
        break missingId;
      }

      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // A missing include root breaks out before this line, so LayoutTopBarBinding.bind is only
      // called with a non-null view.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_address;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_address;
      RelativeLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.platform_layout;
      PublishPlatformLayout platformLayout = ViewBindings.findChildViewById(rootView, id);
      if (platformLayout == null) {
        break missingId;
      }

      id = R.id.titleNumber;
      TextView titleNumber = ViewBindings.findChildViewById(rootView, id);
      if (titleNumber == null) {
        break missingId;
      }

      id = R.id.topicEdit;
      TopicEditText topicEdit = ViewBindings.findChildViewById(rootView, id);
      if (topicEdit == null) {
        break missingId;
      }

      id = R.id.topicIdContainer;
      FlexboxLayout topicIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicIdContainer == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.videoCover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups succeed. The cast requires the layout's
      // root element to be a RelativeLayout; otherwise it throws ClassCastException.
      return new ActivityVideoPublishBinding((RelativeLayout) rootView, addPic, binding_includeBar,
          ivAddress, ivRight, llAddress, platformLayout, titleNumber, topicEdit, topicIdContainer,
          tvAddress, tvPublish, videoCover);
    }
    // For example, if tv_publish is absent, id was last set to R.id.tv_publish, so the message
    // names that entry and not the earlier views that were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
