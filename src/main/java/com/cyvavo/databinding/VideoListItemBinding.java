/*
 * Wraps the video_list_item layout: a LinearLayout root with six TextViews and one ImageView.
 * inflate builds the tree, optionally adds it to a parent, and calls bind. bind resolves the seven
 * children by id in a fixed order. It creates the binding only when all seven are found, and
 * otherwise throws with the name of the first missing one, so callers can use every public field
 * without further lookups or null checks.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class VideoListItemBinding implements ViewBinding {
  /**
   * This is what getRoot returns; the public fields are descendants of it found by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvShareCount;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final TextView videoTitle;

  private VideoListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView share,
      @NonNull TextView tvCommentCount, @NonNull TextView tvLikeCount,
      @NonNull TextView tvPlayCount, @NonNull TextView tvShareCount,
      @NonNull ImageView videoThumbnail, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.share = share;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
    this.tvPlayCount = tvPlayCount;
    this.tvShareCount = tvShareCount;
    this.videoThumbnail = videoThumbnail;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than the parent.
    // addView below attaches it instead, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run share, tv_comment_count, tv_like_count, tv_play_count, tv_share_count,
    // video_thumbnail, video_title. id is set before each check, so on the first null the break
    // keeps that view's id and skips the remaining lookups.
    missingId: {
      id = R.id.share;
      // findChildViewById searches the root's children only, so an id carried by the root itself
      // would not match.
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_play_count;
      TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      id = R.id.tv_share_count;
      TextView tvShareCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCount == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all seven
      // children were found.
      return new VideoListItemBinding((LinearLayout) rootView, share, tvCommentCount, tvLikeCount,
          tvPlayCount, tvShareCount, videoThumbnail, videoTitle);
    }
    // For example, with share found and tv_comment_count absent, the message ends in
    // id/tv_comment_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
