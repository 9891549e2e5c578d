/*
 * Binds the layout_design_header layout, a LinearLayout root with twelve required descendants: a
 * Banner from the com.youth.banner library, an ImageView, four LinearLayoutCompat containers, five
 * RelativeLayouts and a RecyclerView. inflate builds the tree and forwards the root to bind, which
 * looks each id up in a fixed order. bind builds the binding only if all twelve are present. Every
 * field is final and set once in the private constructor, so a binding's references never change
 * after bind returns.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.youth.banner.Banner;

public final class LayoutDesignHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view found under this id must be a Banner or a subclass, since the generic
   * findChildViewById result is cast on assignment and would otherwise throw ClassCastException.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivRedMsg;

  @NonNull
  public final LinearLayoutCompat llCreate;

  @NonNull
  public final LinearLayoutCompat llCreateGroup;

  @NonNull
  public final LinearLayoutCompat llKeyPiece;

  @NonNull
  public final LinearLayoutCompat llMoreModel;

  @NonNull
  public final RelativeLayout rlMsg;

  @NonNull
  public final RelativeLayout rlTextExtraction;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlWordDetection;

  @NonNull
  public final RelativeLayout rlWordTools;

  @NonNull
  public final RecyclerView rvMenu;

  /**
   * Several parameters share a type (five RelativeLayouts, four LinearLayoutCompats), so the
   * compiler cannot catch two of them passed in swapped order; the call in bind must stay aligned
   * with this list.
   */
  private LayoutDesignHeaderBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull ImageView ivRedMsg, @NonNull LinearLayoutCompat llCreate,
      @NonNull LinearLayoutCompat llCreateGroup, @NonNull LinearLayoutCompat llKeyPiece,
      @NonNull LinearLayoutCompat llMoreModel, @NonNull RelativeLayout rlMsg,
      @NonNull RelativeLayout rlTextExtraction, @NonNull RelativeLayout rlTop,
      @NonNull RelativeLayout rlWordDetection, @NonNull RelativeLayout rlWordTools,
      @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivRedMsg = ivRedMsg;
    this.llCreate = llCreate;
    this.llCreateGroup = llCreateGroup;
    this.llKeyPiece = llKeyPiece;
    this.llMoreModel = llMoreModel;
    this.rlMsg = rlMsg;
    this.rlTextExtraction = rlTextExtraction;
    this.rlTop = rlTop;
    this.rlWordDetection = rlWordDetection;
    this.rlWordTools = rlWordTools;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDesignHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDesignHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call, so the returned view is the layout root, which bind
    // expects; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_design_header, parent, false);
    // Requires a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDesignHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // For example, if rl_msg and rv_menu are both absent, the block leaves at rl_msg with id set
    // to it, and rv_menu is never looked up.
    missingId: {
      id = R.id.banner;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when no view carries the id.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_red_msg;
      ImageView ivRedMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivRedMsg == null) {
        break missingId;
      }

      id = R.id.ll_create;
      LinearLayoutCompat llCreate = ViewBindings.findChildViewById(rootView, id);
      if (llCreate == null) {
        break missingId;
      }

      id = R.id.ll_create_group;
      LinearLayoutCompat llCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (llCreateGroup == null) {
        break missingId;
      }

      id = R.id.ll_key_piece;
      LinearLayoutCompat llKeyPiece = ViewBindings.findChildViewById(rootView, id);
      if (llKeyPiece == null) {
        break missingId;
      }

      id = R.id.ll_more_model;
      LinearLayoutCompat llMoreModel = ViewBindings.findChildViewById(rootView, id);
      if (llMoreModel == null) {
        break missingId;
      }

      id = R.id.rl_msg;
      RelativeLayout rlMsg = ViewBindings.findChildViewById(rootView, id);
      if (rlMsg == null) {
        break missingId;
      }

      id = R.id.rl_text_extraction;
      RelativeLayout rlTextExtraction = ViewBindings.findChildViewById(rootView, id);
      if (rlTextExtraction == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_word_detection;
      RelativeLayout rlWordDetection = ViewBindings.findChildViewById(rootView, id);
      if (rlWordDetection == null) {
        break missingId;
      }

      id = R.id.rl_word_tools;
      RelativeLayout rlWordTools = ViewBindings.findChildViewById(rootView, id);
      if (rlWordTools == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      // Each local is non-null here, since every null took a break above; the root cast still
      // throws ClassCastException for a root that is not a LinearLayout.
      return new LayoutDesignHeaderBinding((LinearLayout) rootView, banner, ivRedMsg, llCreate,
          llCreateGroup, llKeyPiece, llMoreModel, rlMsg, rlTextExtraction, rlTop, rlWordDetection,
          rlWordTools, rvMenu);
    }
    // id holds the last value assigned before the break, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
