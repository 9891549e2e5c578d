/*
 * Inflates the tutorial detail layout and binds twelve required children into final fields, among
 * them an included top bar and custom MyJzvdStd and MarqureeTextView views. Both static inflate
 * overloads end in bind, which looks up each id in order, stops at the first missing one and
 * reports it by resource name. The private constructor runs only once every lookup succeeds, and
 * getRoot returns the ConstraintLayout those lookups were made against.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.cyvavo.utils.jzvd.MyJzvdStd;
import com.cyvavo.widgets.MarqureeTextView;

public final class ActivityTutorialDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the included bar, not the included view itself.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final ImageFilterView ivAuthCover;

  @NonNull
  public final ImageView ivIntroduce;

  @NonNull
  public final MyJzvdStd jzVideo;

  @NonNull
  public final LinearLayoutCompat llRecommend;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final MarqureeTextView tvAuthor;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final MarqureeTextView tvJob;

  @NonNull
  public final TextView tvPublishTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseNum;

  private ActivityTutorialDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull ImageFilterView ivAuthCover,
      @NonNull ImageView ivIntroduce, @NonNull MyJzvdStd jzVideo,
      @NonNull LinearLayoutCompat llRecommend, @NonNull RecyclerView rvRecommend,
      @NonNull MarqureeTextView tvAuthor, @NonNull TextView tvIntroduce,
      @NonNull MarqureeTextView tvJob, @NonNull TextView tvPublishTime, @NonNull TextView tvTitle,
      @NonNull TextView tvUseNum) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.ivAuthCover = ivAuthCover;
    this.ivIntroduce = ivIntroduce;
    this.jzVideo = jzVideo;
    this.llRecommend = llRecommend;
    this.rvRecommend = rvRecommend;
    this.tvAuthor = tvAuthor;
    this.tvIntroduce = tvIntroduce;
    this.tvJob = tvJob;
    this.tvPublishTime = tvPublishTime;
    this.tvTitle = tvTitle;
    this.tvUseNum = tvUseNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only informs the root's
    // layout params and the explicit addView below does any attaching. A true attachToParent with
    // a null parent fails on that call.
    View root = inflater.inflate(R.layout.activity_tutorial_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every check breaks out of this labelled block on null, which skips the constructor and falls
    // through to the error path below.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested bar is bound before the remaining lookups, so any failure inside that bind
      // surfaces before later ids are checked.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_auth_cover;
      ImageFilterView ivAuthCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthCover == null) {
        break missingId;
      }

      id = R.id.iv_introduce;
      ImageView ivIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroduce == null) {
        break missingId;
      }

      id = R.id.jz_video;
      // The generic lookup casts to MyJzvdStd on assignment, so a view of another type under this
      // id throws ClassCastException instead of being reported missing.
      MyJzvdStd jzVideo = ViewBindings.findChildViewById(rootView, id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      LinearLayoutCompat llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_author;
      MarqureeTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_job;
      MarqureeTextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_publish_time;
      TextView tvPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_num;
      TextView tvUseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUseNum == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all twelve lookups pass.
      return new ActivityTutorialDetailBinding((ConstraintLayout) rootView, binding_includeBar,
          ivAuthCover, ivIntroduce, jzVideo, llRecommend, rvRecommend, tvAuthor, tvIntroduce, tvJob,
          tvPublishTime, tvTitle, tvUseNum);
    }
    // id holds the lookup that failed; if tv_job were absent, the first eight lookups would pass
    // and the message would name tv_job.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
