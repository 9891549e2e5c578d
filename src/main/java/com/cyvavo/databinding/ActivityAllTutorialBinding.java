/*
 * Wraps the all-tutorial layout, whose root is a ConstraintLayout, in an object holding ten
 * required children, among them an included top bar, two RecyclerViews and a SmartRefreshLayout.
 * Callers get an instance only through inflate or bind, and inflate always ends in bind. bind
 * checks the children one by one and builds a nested LayoutTopBarBinding as soon as the bar is
 * found. It calls the private constructor only after all ten lookups succeed, so every public
 * field on a returned instance is non-null.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAllTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding object, not a View, so the bar's children are reached through it.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final ImageFilterView ivFilter;

  @NonNull
  public final LinearLayoutCompat llFilter;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvTypeTitle;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View viewLine;

  private ActivityAllTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull ImageFilterView ivFilter,
      @NonNull LinearLayoutCompat llFilter, @NonNull LinearLayoutCompat llSearch,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvType,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull TextView tvFilter,
      @NonNull TextView tvTypeTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.ivFilter = ivFilter;
    this.llFilter = llFilter;
    this.llSearch = llSearch;
    this.rvContent = rvContent;
    this.rvType = rvType;
    this.srlRefresh = srlRefresh;
    this.tvFilter = tvFilter;
    this.tvTypeTitle = tvTypeTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout parameters here; with attach set to false, the inflater
    // returns the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.activity_all_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllTutorialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The included bar is bound right after it is found, before the later lookups. If a later
      // view is missing, this nested binding has already been built and is simply dropped when the
      // exception is thrown.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_filter;
      ImageFilterView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayoutCompat llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (two
      // RecyclerViews, two LinearLayoutCompats, two TextViews), so swapping them would still
      // compile but would assign the wrong views.
      return new ActivityAllTutorialBinding((ConstraintLayout) rootView, binding_includeBar, ivFilter,
          llFilter, llSearch, rvContent, rvType, srlRefresh, tvFilter, tvTypeTitle, viewLine);
    }
    // If id has no resource entry, getResourceName throws Resources.NotFoundException instead of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
