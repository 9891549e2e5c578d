/*
 * Exposes the msg_list_item layout as typed fields: a RelativeLayout root with an ImageView and
 * four TextViews. inflate creates the tree, optionally attaches it, and delegates to bind. bind
 * resolves the five children by id and throws if any one is absent, so a constructed binding never
 * holds a null field.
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

import com.cyvavo.R;

public final class MsgListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvGoPage;

  @NonNull
  public final TextView tvTitle;

  private MsgListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvContent, @NonNull TextView tvCreateTime, @NonNull TextView tvGoPage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvContent = tvContent;
    this.tvCreateTime = tvCreateTime;
    this.tvGoPage = tvGoPage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the inflated root. When attachToParent is
    // true, addView does the attaching, and parent must be non-null.
    View root = inflater.inflate(R.layout.msg_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_logo, tv_content, tv_create_time, tv_go_page, tv_title. The first null breaks
    // out with id left on that view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_go_page;
      TextView tvGoPage = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new MsgListItemBinding((RelativeLayout) rootView, ivLogo, tvContent, tvCreateTime,
          tvGoPage, tvTitle);
    }
    // For example, if iv_logo and tv_content exist but tv_create_time is missing, the message ends
    // in id/tv_create_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
