/*
 * Inflates fragment_home_school, or wraps an existing tree rooted at a ConstraintLayout, and
 * exposes eleven of its descendants as final typed fields. The inflate overloads build the tree
 * and pass it to bind. bind checks the eleven ids one after another and throws on the first one
 * that is missing, so every field of a returned instance is non-null. Here the SmartRefreshLayout
 * is a descendant found by id, and the root is a different view.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvavo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeSchoolBinding implements ViewBinding {
  /**
   * This field is private. Callers reach it through getRoot, which returns it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as AppCompatEditText, so the view under et_search must be that class or a
   * subclass of it.
   */
  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final LinearLayout llCity;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final LinearLayoutCompat llSearchResult;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final AppCompatTextView tvSearch;

  @NonNull
  public final ViewPager2 vpContent;

  private FragmentHomeSchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull LinearLayout llCity,
      @NonNull LinearLayoutCompat llSearch, @NonNull LinearLayoutCompat llSearchResult,
      @NonNull RecyclerView rvResult, @NonNull RecyclerView rvType,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull AppCompatTextView tvCancel,
      @NonNull TextView tvCity, @NonNull AppCompatTextView tvSearch,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llCity = llCity;
    this.llSearch = llSearch;
    this.llSearchResult = llSearchResult;
    this.rvResult = rvResult;
    this.rvType = rvType;
    this.srlRefresh = srlRefresh;
    this.tvCancel = tvCancel;
    this.tvCity = tvCity;
    this.tvSearch = tvSearch;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes produce no LayoutParams until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call; the view is attached by the explicit
    // addView below. That call needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSchoolBinding bind(@NonNull View rootView) {
    // This holds the id most recently tried. The code after the labeled block reads it to report
    // which view was missing.
    int id;
    missingId: {
      id = R.id.et_search;
      // findChildViewById returns its result as the type of the variable it is assigned to. A view
      // of the wrong class under this id therefore throws ClassCastException here, not the
      // NullPointerException below.
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_city;
      LinearLayout llCity = ViewBindings.findChildViewById(rootView, id);
      if (llCity == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_result;
      LinearLayoutCompat llSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (llSearchResult == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      // This view is found among the descendants, not taken from the root, so it may sit anywhere
      // inside the ConstraintLayout.
      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_search;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a ConstraintLayout. It is
      // reached only after all eleven lookups succeed.
      return new FragmentHomeSchoolBinding((ConstraintLayout) rootView, etSearch, llCity, llSearch,
          llSearchResult, rvResult, rvType, srlRefresh, tvCancel, tvCity, tvSearch, vpContent);
    }
    // The failing id becomes its resource name. For example, a missing tv_cancel yields a message
    // ending in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
