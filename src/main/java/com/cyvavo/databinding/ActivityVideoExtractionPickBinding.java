/*
 * Inflates the video extraction pick layout and binds fourteen required children into final
 * fields, among them two AppCompatEditText views, a JzvdStd view from cn.jzvd, the included top
 * bar and three LinearLayoutCompat groups. Both inflate overloads pass the inflated root to bind,
 * which resolves ids in alphabetical order of their names and stops at the first one that is
 * missing. The private constructor runs only after all fourteen resolve, and getRoot then returns
 * the root those lookups searched.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import com.cyvavo.R;

public final class ActivityVideoExtractionPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ctLink;

  @NonNull
  public final CardView cvVideo;

  @NonNull
  public final AppCompatEditText etResult;

  @NonNull
  public final AppCompatEditText etText;

  /**
   * Holds the nested binding built from the view found under include_bar.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivPaste;

  @NonNull
  public final LinearLayoutCompat llCopyTxt;

  @NonNull
  public final LinearLayoutCompat llUploadPick;

  @NonNull
  public final LinearLayoutCompat llWaitPick;

  /**
   * Library JzvdStd type from cn.jzvd; bind casts the lookup result to it on assignment.
   */
  @NonNull
  public final JzvdStd pickVideo;

  @NonNull
  public final AppCompatTextView tvKeyPickTxt;

  @NonNull
  public final TextView tvPickState;

  @NonNull
  public final AppCompatTextView tvUploadLocalVideo;

  /**
   * Private, so instances come only from bind, which supplies every argument non-null.
   */
  private ActivityVideoExtractionPickBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout ctLink, @NonNull CardView cvVideo,
      @NonNull AppCompatEditText etResult, @NonNull AppCompatEditText etText,
      @NonNull LayoutTopBarBinding includeBar, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivPaste, @NonNull LinearLayoutCompat llCopyTxt,
      @NonNull LinearLayoutCompat llUploadPick, @NonNull LinearLayoutCompat llWaitPick,
      @NonNull JzvdStd pickVideo, @NonNull AppCompatTextView tvKeyPickTxt,
      @NonNull TextView tvPickState, @NonNull AppCompatTextView tvUploadLocalVideo) {
    this.rootView = rootView;
    this.ctLink = ctLink;
    this.cvVideo = cvVideo;
    this.etResult = etResult;
    this.etText = etText;
    this.includeBar = includeBar;
    this.ivDelete = ivDelete;
    this.ivPaste = ivPaste;
    this.llCopyTxt = llCopyTxt;
    this.llUploadPick = llUploadPick;
    this.llWaitPick = llWaitPick;
    this.pickVideo = pickVideo;
    this.tvKeyPickTxt = tvKeyPickTxt;
    this.tvPickState = tvPickState;
    this.tvUploadLocalVideo = tvUploadLocalVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received and cast, the same view every field was looked
    // up under.
    return rootView;
  }

  @NonNull
  public static ActivityVideoExtractionPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent and no attachment, and the root is returned for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoExtractionPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the parent only shapes the root's layout params
    // and the addView below does any attaching. A true attachToParent with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.activity_video_extraction_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoExtractionPickBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of id name, so here include_bar is fifth rather than
    // first.
    missingId: {
      id = R.id.ct_link;
      ConstraintLayout ctLink = ViewBindings.findChildViewById(rootView, id);
      if (ctLink == null) {
        break missingId;
      }

      id = R.id.cv_video;
      CardView cvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvVideo == null) {
        break missingId;
      }

      id = R.id.et_result;
      AppCompatEditText etResult = ViewBindings.findChildViewById(rootView, id);
      if (etResult == null) {
        break missingId;
      }

      id = R.id.et_text;
      AppCompatEditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested bar binding is built before the nine later lookups run.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_paste;
      AppCompatImageView ivPaste = ViewBindings.findChildViewById(rootView, id);
      if (ivPaste == null) {
        break missingId;
      }

      id = R.id.ll_copy_txt;
      LinearLayoutCompat llCopyTxt = ViewBindings.findChildViewById(rootView, id);
      if (llCopyTxt == null) {
        break missingId;
      }

      id = R.id.ll_upload_pick;
      LinearLayoutCompat llUploadPick = ViewBindings.findChildViewById(rootView, id);
      if (llUploadPick == null) {
        break missingId;
      }

      id = R.id.ll_wait_pick;
      LinearLayoutCompat llWaitPick = ViewBindings.findChildViewById(rootView, id);
      if (llWaitPick == null) {
        break missingId;
      }

      id = R.id.pick_video;
      // A view under pick_video that is not a JzvdStd throws ClassCastException on this assignment
      // instead of taking the missing-view path.
      JzvdStd pickVideo = ViewBindings.findChildViewById(rootView, id);
      if (pickVideo == null) {
        break missingId;
      }

      id = R.id.tv_key_pick_txt;
      AppCompatTextView tvKeyPickTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyPickTxt == null) {
        break missingId;
      }

      id = R.id.tv_pick_state;
      TextView tvPickState = ViewBindings.findChildViewById(rootView, id);
      if (tvPickState == null) {
        break missingId;
      }

      id = R.id.tv_upload_local_video;
      AppCompatTextView tvUploadLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLocalVideo == null) {
        break missingId;
      }

      // The LinearLayout cast on the root happens only now, after all fourteen lookups succeed.
      return new ActivityVideoExtractionPickBinding((LinearLayout) rootView, ctLink, cvVideo,
          etResult, etText, binding_includeBar, ivDelete, ivPaste, llCopyTxt, llUploadPick,
          llWaitPick, pickVideo, tvKeyPickTxt, tvPickState, tvUploadLocalVideo);
    }
    // If only iv_paste were absent, the first six lookups would pass, id would be left at
    // iv_paste, and the exception would name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
