/*
 * Wraps the inflated activity_word_to_piece layout in one object whose public fields hold its
 * required views, so callers skip repeated findViewById calls. Either inflate overload builds the
 * view tree and passes it to bind. bind finds each required child by id, in a fixed order, and
 * calls the private constructor only when all are present. A missing view stops the search at once
 * and raises a NullPointerException naming that id. The included top bar is held as a nested
 * LayoutTopBarBinding, not as a raw view.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvavo.R;

public final class ActivityWordToPieceBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same ConstraintLayout object that clGroup holds, because bind
   * casts the one root it is given for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final AppCompatEditText etText;

  /**
   * A nested binding, not a view: bind finds the view under include_bar and wraps it with
   * LayoutTopBarBinding.bind before storing it here.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final AppCompatImageView ivLibIcon;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final LinearLayoutCompat llLinkGet;

  @NonNull
  public final LinearLayoutCompat llNum;

  @NonNull
  public final LinearLayoutCompat llTabParent;

  @NonNull
  public final LinearLayoutCompat llTextLib;

  @NonNull
  public final LinearLayoutCompat llTip;

  @NonNull
  public final LinearLayoutCompat llVideoPick;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final AppCompatTextView tvLibName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vTopLine;

  @NonNull
  public final ViewPager2 vpTextLib;

  /**
   * Private, so instances come only from bind, after every required view has been found; the
   * arguments are stored as given and never looked up again.
   */
  private ActivityWordToPieceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroup, @NonNull AppCompatEditText etText,
      @NonNull LayoutTopBarBinding includeBar, @NonNull AppCompatImageView ivLibIcon,
      @NonNull AppCompatImageView ivSearch, @NonNull LinearLayoutCompat llLinkGet,
      @NonNull LinearLayoutCompat llNum, @NonNull LinearLayoutCompat llTabParent,
      @NonNull LinearLayoutCompat llTextLib, @NonNull LinearLayoutCompat llTip,
      @NonNull LinearLayoutCompat llVideoPick, @NonNull RelativeLayout rlEdit,
      @NonNull RecyclerView rvTab, @NonNull AppCompatTextView tvLibName, @NonNull TextView tvNum,
      @NonNull AppCompatTextView tvTip, @NonNull View vLine, @NonNull View vTopLine,
      @NonNull ViewPager2 vpTextLib) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.etText = etText;
    this.includeBar = includeBar;
    this.ivLibIcon = ivLibIcon;
    this.ivSearch = ivSearch;
    this.llLinkGet = llLinkGet;
    this.llNum = llNum;
    this.llTabParent = llTabParent;
    this.llTextLib = llTextLib;
    this.llTip = llTip;
    this.llVideoPick = llVideoPick;
    this.rlEdit = rlEdit;
    this.rvTab = rvTab;
    this.tvLibName = tvLibName;
    this.tvNum = tvNum;
    this.tvTip = tvTip;
    this.vLine = vLine;
    this.vTopLine = vTopLine;
    this.vpTextLib = vpTextLib;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordToPieceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-based layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordToPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params. Attaching is done
    // by the addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_word_to_piece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only if every required child of rootView is found. A root that is not a
   * ConstraintLayout fails with ClassCastException. A found view of a different class fails when
   * it is assigned to its typed local.
   */
  @NonNull
  public static ActivityWordToPieceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root itself serves as clGroup, so it needs no id lookup.
      ConstraintLayout clGroup = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it still names the view that was missing.
      // Views later in this order are never looked up.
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
      // Runs only after include_bar was found, so the nested bind always receives a non-null view.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_lib_icon;
      AppCompatImageView ivLibIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLibIcon == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_link_get;
      LinearLayoutCompat llLinkGet = ViewBindings.findChildViewById(rootView, id);
      if (llLinkGet == null) {
        break missingId;
      }

      id = R.id.ll_num;
      LinearLayoutCompat llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.ll_tab_parent;
      LinearLayoutCompat llTabParent = ViewBindings.findChildViewById(rootView, id);
      if (llTabParent == null) {
        break missingId;
      }

      id = R.id.ll_text_lib;
      LinearLayoutCompat llTextLib = ViewBindings.findChildViewById(rootView, id);
      if (llTextLib == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayoutCompat llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.ll_video_pick;
      LinearLayoutCompat llVideoPick = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPick == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.tv_lib_name;
      AppCompatTextView tvLibName = ViewBindings.findChildViewById(rootView, id);
      if (tvLibName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_top_line;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      id = R.id.vp_text_lib;
      ViewPager2 vpTextLib = ViewBindings.findChildViewById(rootView, id);
      if (vpTextLib == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument here is non-null.
      return new ActivityWordToPieceBinding((ConstraintLayout) rootView, clGroup, etText,
          binding_includeBar, ivLibIcon, ivSearch, llLinkGet, llNum, llTabParent, llTextLib, llTip,
          llVideoPick, rlEdit, rvTab, tvLibName, tvNum, tvTip, vLine, vTopLine, vpTextLib);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name. For example, if et_text is found but include_bar is not, id still
    // holds R.id.include_bar, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
