/*
 * Gives typed access to the views of the activity_teleprompter_edit layout, including an edit
 * text, a tab RecyclerView and a ViewPager2. inflate builds the view tree and passes its root to
 * bind. bind casts the root to ConstraintLayout and keeps it as both the root and clGroup. It then
 * finds each required child by id in a fixed order and wraps include_bar in a LayoutTopBarBinding.
 * Only bind reaches the private constructor, so all fields are set once and never null, and the
 * first missing child makes bind throw a NullPointerException naming that id.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

public final class ActivityTeleprompterEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final AppCompatEditText etText;

  /**
   * A nested binding for the include_bar view, built inside bind so the top bar's views are typed
   * too.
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
  public final LinearLayoutCompat llTabParent;

  @NonNull
  public final LinearLayoutCompat llTextLib;

  @NonNull
  public final LinearLayoutCompat llVideoPick;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final AppCompatTextView tvLibName;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 vpTextLib;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private ActivityTeleprompterEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroup, @NonNull AppCompatEditText etText,
      @NonNull LayoutTopBarBinding includeBar, @NonNull AppCompatImageView ivLibIcon,
      @NonNull AppCompatImageView ivSearch, @NonNull LinearLayoutCompat llLinkGet,
      @NonNull LinearLayoutCompat llTabParent, @NonNull LinearLayoutCompat llTextLib,
      @NonNull LinearLayoutCompat llVideoPick, @NonNull RelativeLayout rlEdit,
      @NonNull RecyclerView rvTab, @NonNull AppCompatTextView tvLibName, @NonNull View vLine,
      @NonNull ViewPager2 vpTextLib) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.etText = etText;
    this.includeBar = includeBar;
    this.ivLibIcon = ivLibIcon;
    this.ivSearch = ivSearch;
    this.llLinkGet = llLinkGet;
    this.llTabParent = llTabParent;
    this.llTextLib = llTextLib;
    this.llVideoPick = llVideoPick;
    this.rlEdit = rlEdit;
    this.rvTab = rvTab;
    this.tvLibName = tvLibName;
    this.vLine = vLine;
    this.vpTextLib = vpTextLib;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeleprompterEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeleprompterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_teleprompter_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeleprompterEditBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Lookups go in the order below and the first miss ends the block. If every view up to rv_tab
    // exists but tv_lib_name does not, id holds R.id.tv_lib_name, so only tv_lib_name is named and
    // v_line and vp_text_lib are never searched.
    missingId: {
      ConstraintLayout clGroup = (ConstraintLayout) rootView;

      id = R.id.et_text;
      AppCompatEditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Fetched as a plain View and turned into a nested binding straight away; only the nested
      // binding is kept.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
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

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_text_lib;
      ViewPager2 vpTextLib = ViewBindings.findChildViewById(rootView, id);
      if (vpTextLib == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups returned views; rootView is passed twice, once as the
      // root and once as clGroup.
      return new ActivityTeleprompterEditBinding((ConstraintLayout) rootView, clGroup, etText,
          binding_includeBar, ivLibIcon, ivSearch, llLinkGet, llTabParent, llTextLib, llVideoPick,
          rlEdit, rvTab, tvLibName, vLine, vpTextLib);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message turns the integer id into a name such as "com.cyvavo:id/vp_text_lib".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
