/*
 * Binds the activity_news_details layout to the root plus fifteen typed parts. These are the top
 * bar include (kept as a LayoutTopBarBinding), a RelativeLayout, a PlayerView, an ImageView, two
 * ProgressBars, two LinearLayouts, six TextViews and a WebView. inflate creates the tree and
 * delegates to bind, which looks up each id in field declaration order and passes the results
 * positionally to the private constructor. Every part is required. The first id not found ends
 * binding with an exception naming it, so no looked-up view reaches the constructor as null.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvavo.R;

public final class ActivityNewsDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llAbstract;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ProgressBar loading;

  /**
   * The PlayerView comes from the ExoPlayer UI library. The binding only stores it, and nothing
   * here attaches a player.
   */
  @NonNull
  public final PlayerView previewPlayer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCapture;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvReadNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvContent;

  /**
   * Arguments are positional and six share the TextView type. Swapping two of them in bind would
   * compile but bind the wrong views.
   */
  private ActivityNewsDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llAbstract, @NonNull LinearLayout llTitle, @NonNull ProgressBar loading,
      @NonNull PlayerView previewPlayer, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlVideo, @NonNull TextView tvAuthor, @NonNull TextView tvCapture,
      @NonNull TextView tvData, @NonNull TextView tvIntroduction, @NonNull TextView tvReadNum,
      @NonNull TextView tvTitle, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.ivPlay = ivPlay;
    this.llAbstract = llAbstract;
    this.llTitle = llTitle;
    this.loading = loading;
    this.previewPlayer = previewPlayer;
    this.progressBar = progressBar;
    this.rlVideo = rlVideo;
    this.tvAuthor = tvAuthor;
    this.tvCapture = tvCapture;
    this.tvData = tvData;
    this.tvIntroduction = tvIntroduction;
    this.tvReadNum = tvReadNum;
    this.tvTitle = tvTitle;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. A true attachToParent
    // requires a non-null parent for the explicit addView.
    View root = inflater.inflate(R.layout.activity_news_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null result from any lookup breaks out here with id naming that view.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The bar is wrapped first, so include_bar is the first id checked and the first named if
      // several are missing.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_abstract;
      LinearLayout llAbstract = ViewBindings.findChildViewById(rootView, id);
      if (llAbstract == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // loading comes before progressBar in the lookup order. If both ProgressBars are missing,
      // the message names loading.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.preview_player;
      PlayerView previewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayer == null) {
        break missingId;
      }

      // This id is camelCase, unlike the others, and must be referenced as R.id.progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_capture;
      TextView tvCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvCapture == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_read_num;
      TextView tvReadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReadNum == null) {
        break missingId;
      }

      // tv_title is also bound by ActivityMaterialSearchBinding. Lookups search only this root, so
      // the shared id causes no clash here.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException unless
      // the root is a RelativeLayout.
      return new ActivityNewsDetailsBinding((RelativeLayout) rootView, binding_includeBar, ivPlay,
          llAbstract, llTitle, loading, previewPlayer, progressBar, rlVideo, tvAuthor, tvCapture,
          tvData, tvIntroduction, tvReadNum, tvTitle, wvContent);
    }
    // The id left by the break becomes a resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
