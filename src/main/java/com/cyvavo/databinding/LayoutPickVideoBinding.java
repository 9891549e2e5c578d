/*
 * Gives typed access to the sixteen views of R.layout.layout_pick_video, whose ConstraintLayout
 * root is exposed both through getRoot and as clImport. inflate builds the tree from the resource,
 * adds it to the parent only when asked, and hands it to bind. bind casts the root first, then
 * looks up fifteen children by id in a fixed order, leaving the labeled block at the first miss so
 * the NullPointerException names that id. When every lookup succeeds, the views are passed to the
 * constructor in field order and kept as final fields.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class LayoutPickVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not a child; bind takes it from the root cast, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clImport;

  @NonNull
  public final EditText etLink;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivLink;

  @NonNull
  public final AppCompatImageView ivLocal;

  @NonNull
  public final LinearLayoutCompat llLink;

  @NonNull
  public final LinearLayoutCompat llLocal;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final RelativeLayout rlLinkTip;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final AppCompatTextView tvLink;

  @NonNull
  public final AppCompatTextView tvLocal;

  @NonNull
  public final AppCompatTextView tvPickVideo;

  /**
   * Typed as plain View, so any view type under v_line is accepted.
   */
  @NonNull
  public final View vLine;

  /**
   * Every argument is positional and several share a type; ivDelete, ivDownload, ivLink and
   * ivLocal are all AppCompatImageView, for example. A reordering in the call from bind would
   * therefore compile and bind the wrong views.
   */
  private LayoutPickVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImport, @NonNull EditText etLink,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivLink, @NonNull AppCompatImageView ivLocal,
      @NonNull LinearLayoutCompat llLink, @NonNull LinearLayoutCompat llLocal,
      @NonNull LinearLayoutCompat llSearch, @NonNull RelativeLayout rlLinkTip,
      @NonNull RecyclerView rvVideo, @NonNull TextView tvBottomTip,
      @NonNull AppCompatTextView tvLink, @NonNull AppCompatTextView tvLocal,
      @NonNull AppCompatTextView tvPickVideo, @NonNull View vLine) {
    this.rootView = rootView;
    this.clImport = clImport;
    this.etLink = etLink;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivLink = ivLink;
    this.ivLocal = ivLocal;
    this.llLink = llLink;
    this.llLocal = llLocal;
    this.llSearch = llSearch;
    this.rlLinkTip = rlLinkTip;
    this.rvVideo = rvVideo;
    this.tvBottomTip = tvBottomTip;
    this.tvLink = tvLink;
    this.tvLocal = tvLocal;
    this.tvPickVideo = tvPickVideo;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout params; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_pick_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before a missing child can be reported.
      ConstraintLayout clImport = (ConstraintLayout) rootView;

      id = R.id.et_link;
      // Each typed result is cast at the assignment, so an id that exists with the wrong view
      // class throws ClassCastException rather than the missing-view error.
      EditText etLink = ViewBindings.findChildViewById(rootView, id);
      if (etLink == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      // With four image views of the same class, only the id distinguishes them; a swapped id in
      // the layout still binds without error.
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_link;
      AppCompatImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.iv_local;
      AppCompatImageView ivLocal = ViewBindings.findChildViewById(rootView, id);
      if (ivLocal == null) {
        break missingId;
      }

      id = R.id.ll_link;
      LinearLayoutCompat llLink = ViewBindings.findChildViewById(rootView, id);
      if (llLink == null) {
        break missingId;
      }

      id = R.id.ll_local;
      LinearLayoutCompat llLocal = ViewBindings.findChildViewById(rootView, id);
      if (llLocal == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rl_link_tip;
      RelativeLayout rlLinkTip = ViewBindings.findChildViewById(rootView, id);
      if (rlLinkTip == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tip;
      TextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.id.tv_link;
      AppCompatTextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_local;
      AppCompatTextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_pick_video;
      AppCompatTextView tvPickVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvPickVideo == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Last lookup; reaching the return means all fifteen children were found.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // A second cast of the same root as clImport; both references point to one object.
      return new LayoutPickVideoBinding((ConstraintLayout) rootView, clImport, etLink, ivDelete,
          ivDownload, ivLink, ivLocal, llLink, llLocal, llSearch, rlLinkTip, rvVideo, tvBottomTip,
          tvLink, tvLocal, tvPickVideo, vLine);
    }
    // id holds the last assigned lookup, e.g. R.id.ll_local if et_link through ll_link were found
    // but ll_local was not; getResourceName expands it to the package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
