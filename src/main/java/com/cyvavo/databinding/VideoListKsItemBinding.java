/*
 * Binds the video_list_ks_item layout, which needs the same seven ids and view types as the
 * video_list_item binding: a LinearLayout root, six TextViews and an ImageView. inflate creates
 * the tree, attaches it only through addView, and passes it to bind. bind finds each child by id
 * in a fixed order. It returns a binding only when every child exists, and otherwise throws,
 * naming the first id it failed to find.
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

public final class VideoListKsItemBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind locates every public field among its descendants.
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

  private VideoListKsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView share,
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
  public static VideoListKsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListKsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root instead of the parent. A
    // true attachToParent then needs a non-null parent, since attaching happens through addView.
    View root = inflater.inflate(R.layout.video_list_ks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListKsItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. A null result breaks out of the block with
    // that id, so the error names the first missing view, and the views after it in this order are
    // never looked up.
    missingId: {
      id = R.id.share;
      // findChildViewById looks below the root, not at the root itself, and gives null when no
      // child carries the id.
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

      // Casting the root to LinearLayout throws ClassCastException for any other root type, after
      // all lookups have passed.
      return new VideoListKsItemBinding((LinearLayout) rootView, share, tvCommentCount, tvLikeCount,
          tvPlayCount, tvShareCount, videoThumbnail, videoTitle);
    }
    // For example, if only video_title is absent, all six earlier lookups pass and the message
    // ends in id/video_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
