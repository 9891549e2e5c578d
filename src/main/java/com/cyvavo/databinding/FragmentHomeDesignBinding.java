/*
 * Binds the fragment_home_design layout to typed fields. The layout has a RelativeLayout root, and
 * beneath it a refresh layout, a consecutive scroller, two included sections, several text and
 * image views, a RecyclerView and a pager. inflate builds the tree and hands it to bind, which
 * looks up each view by id in field order and throws on the first one absent. The two included
 * sections are found by the id of their root and then wrapped by their own binding classes. This
 * object therefore exposes them as nested bindings rather than raw views.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.cyvavo.widgets.ConsecutiveScroller.ConsecutiveScrollerLayout;
import com.cyvavo.widgets.ConsecutiveScroller.ConsecutiveViewPager2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeDesignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConsecutiveScrollerLayout cslScroll;

  /**
   * Nested binding over the view found under include_header; that section's own fields are reached
   * through this one.
   */
  @NonNull
  public final LayoutDesignHeaderBinding includeHeader;

  @NonNull
  public final LayoutDesignTopTitleBinding includeTitle;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat llDraftTab;

  @NonNull
  public final LinearLayoutCompat llEditManager;

  @NonNull
  public final RecyclerView rvTakeSame;

  /**
   * Found as a child by id, so this refresh layout sits beneath the RelativeLayout root rather
   * than being it.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvDraft;

  @NonNull
  public final AppCompatTextView tvFree;

  @NonNull
  public final AppCompatTextView tvTemplate;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final AppCompatTextView tvWord;

  @NonNull
  public final TextView tvWorks;

  @NonNull
  public final ConsecutiveViewPager2 vpVideo;

  private FragmentHomeDesignBinding(@NonNull RelativeLayout rootView,
      @NonNull ConsecutiveScrollerLayout cslScroll,
      @NonNull LayoutDesignHeaderBinding includeHeader,
      @NonNull LayoutDesignTopTitleBinding includeTitle, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayoutCompat llDraftTab, @NonNull LinearLayoutCompat llEditManager,
      @NonNull RecyclerView rvTakeSame, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull TextView tvDraft, @NonNull AppCompatTextView tvFree,
      @NonNull AppCompatTextView tvTemplate, @NonNull AppCompatTextView tvText,
      @NonNull AppCompatTextView tvWord, @NonNull TextView tvWorks,
      @NonNull ConsecutiveViewPager2 vpVideo) {
    this.rootView = rootView;
    this.cslScroll = cslScroll;
    this.includeHeader = includeHeader;
    this.includeTitle = includeTitle;
    this.ivIcon = ivIcon;
    this.llDraftTab = llDraftTab;
    this.llEditManager = llEditManager;
    this.rvTakeSame = rvTakeSame;
    this.srlRefresh = srlRefresh;
    this.tvDraft = tvDraft;
    this.tvFree = tvFree;
    this.tvTemplate = tvTemplate;
    this.tvText = tvText;
    this.tvWord = tvWord;
    this.tvWorks = tvWorks;
    this.vpVideo = vpVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params. addView below attaches the root and
    // would fail on a null parent with attachToParent set.
    View root = inflater.inflate(R.layout.fragment_home_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDesignBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned just before each lookup, so the label exit leaves it holding the id of the
    // missing view. For example, if every view through rv_take_same exists but srl_refresh is
    // absent, the message names srl_refresh.
    missingId: {
      id = R.id.csl_scroll;
      ConsecutiveScrollerLayout cslScroll = ViewBindings.findChildViewById(rootView, id);
      if (cslScroll == null) {
        break missingId;
      }

      id = R.id.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The view found under include_header is handed to LayoutDesignHeaderBinding.bind, which
      // resolves that section's own children from it. This happens before the next id is set, so
      // an exception thrown inside it propagates directly rather than through the missingId label.
      LayoutDesignHeaderBinding binding_includeHeader = LayoutDesignHeaderBinding.bind(includeHeader);

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // Same pattern for the title section: the nested binding is built as soon as its root is
      // found.
      LayoutDesignTopTitleBinding binding_includeTitle = LayoutDesignTopTitleBinding.bind(includeTitle);

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_draft_tab;
      LinearLayoutCompat llDraftTab = ViewBindings.findChildViewById(rootView, id);
      if (llDraftTab == null) {
        break missingId;
      }

      id = R.id.ll_edit_manager;
      LinearLayoutCompat llEditManager = ViewBindings.findChildViewById(rootView, id);
      if (llEditManager == null) {
        break missingId;
      }

      id = R.id.rv_take_same;
      RecyclerView rvTakeSame = ViewBindings.findChildViewById(rootView, id);
      if (rvTakeSame == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tv_draft;
      TextView tvDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvDraft == null) {
        break missingId;
      }

      id = R.id.tv_free;
      AppCompatTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_template;
      AppCompatTextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_word;
      AppCompatTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_works;
      TextView tvWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvWorks == null) {
        break missingId;
      }

      // vp_video is looked up last. Even when it is the only view absent, every earlier view and
      // both nested bindings have already been resolved, and all are discarded when the exception
      // is thrown.
      id = R.id.vp_video;
      ConsecutiveViewPager2 vpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vpVideo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at construction, so a wrong root type surfaces as
      // ClassCastException after all lookups have succeeded.
      return new FragmentHomeDesignBinding((RelativeLayout) rootView, cslScroll,
          binding_includeHeader, binding_includeTitle, ivIcon, llDraftTab, llEditManager, rvTakeSame,
          srlRefresh, tvDraft, tvFree, tvTemplate, tvText, tvWord, tvWorks, vpVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
