/*
 * Binds the activity_jrmaterial_search layout to seventeen typed child-view fields plus its
 * ConstraintLayout root. The two inflate methods inflate the layout and then call bind. bind looks
 * up each child by id in a fixed order, throws on the first one missing, and passes the found
 * views to the private constructor. Views are stored once in final fields and never looked up
 * again, and getRoot returns the root.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

import com.google.android.flexbox.FlexboxLayout;
import com.cyvavo.R;

/**
 * getRoot is the only ViewBinding method, so code written against the interface sees only the
 * root, while callers of this class use the public fields.
 */
public final class ActivityJrmaterialSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final FlexboxLayout flHistoryContent;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivOrientation;

  @NonNull
  public final AppCompatImageView ivSearchDelete;

  @NonNull
  public final AppCompatImageView ivType;

  /**
   * Declared as plain View, so any view class carrying the ll_empty id satisfies bind; the other
   * fields require their exact declared class.
   */
  @NonNull
  public final View llEmpty;

  @NonNull
  public final LinearLayoutCompat llFilter;

  @NonNull
  public final LinearLayoutCompat llHistoryTitle;

  @NonNull
  public final LinearLayoutCompat llOrientation;

  @NonNull
  public final LinearLayoutCompat llSearch;

  /**
   * Typed as LinearLayout rather than LinearLayoutCompat like its neighbours, so the layout
   * element with this id must be a LinearLayout or subclass.
   */
  @NonNull
  public final LinearLayout llSearchContent;

  @NonNull
  public final LinearLayoutCompat llType;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOrientation;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Only bind calls this, and only after each argument was found, so every public field is
   * non-null for the life of the object.
   */
  private ActivityJrmaterialSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull FlexboxLayout flHistoryContent,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivOrientation,
      @NonNull AppCompatImageView ivSearchDelete, @NonNull AppCompatImageView ivType,
      @NonNull View llEmpty, @NonNull LinearLayoutCompat llFilter,
      @NonNull LinearLayoutCompat llHistoryTitle, @NonNull LinearLayoutCompat llOrientation,
      @NonNull LinearLayoutCompat llSearch, @NonNull LinearLayout llSearchContent,
      @NonNull LinearLayoutCompat llType, @NonNull RecyclerView rvSearch,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvOrientation,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flHistoryContent = flHistoryContent;
    this.ivDelete = ivDelete;
    this.ivOrientation = ivOrientation;
    this.ivSearchDelete = ivSearchDelete;
    this.ivType = ivType;
    this.llEmpty = llEmpty;
    this.llFilter = llFilter;
    this.llHistoryTitle = llHistoryTitle;
    this.llOrientation = llOrientation;
    this.llSearch = llSearch;
    this.llSearchContent = llSearchContent;
    this.llType = llType;
    this.rvSearch = rvSearch;
    this.tvCancel = tvCancel;
    this.tvOrientation = tvOrientation;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJrmaterialSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent layout params and leaves attaching it to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJrmaterialSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root, not the parent; the separate
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_jrmaterial_search, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; a true flag with a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJrmaterialSearchBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // id is written before each lookup so that after any break it names the view that was not
    // found; falling out of the block always leads to the throw.
    missingId: {
      id = R.id.et_search;
      // The lookup result is cast to AppCompatEditText on assignment, so a view of another class
      // under et_search throws ClassCastException instead of being reported as missing.
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_history_content;
      // FlexboxLayout comes from the flexbox library, so the layout must use that class for
      // fl_history_content.
      FlexboxLayout flHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (flHistoryContent == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_orientation;
      AppCompatImageView ivOrientation = ViewBindings.findChildViewById(rootView, id);
      if (ivOrientation == null) {
        break missingId;
      }

      id = R.id.iv_search_delete;
      AppCompatImageView ivSearchDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDelete == null) {
        break missingId;
      }

      id = R.id.iv_type;
      AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      View llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayoutCompat llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_history_title;
      LinearLayoutCompat llHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryTitle == null) {
        break missingId;
      }

      id = R.id.ll_orientation;
      LinearLayoutCompat llOrientation = ViewBindings.findChildViewById(rootView, id);
      if (llOrientation == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_content;
      LinearLayout llSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContent == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayoutCompat llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_orientation;
      AppCompatTextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root class
      // throws ClassCastException here.
      return new ActivityJrmaterialSearchBinding((ConstraintLayout) rootView, etSearch,
          flHistoryContent, ivDelete, ivOrientation, ivSearchDelete, ivType, llEmpty, llFilter,
          llHistoryTitle, llOrientation, llSearch, llSearchContent, llType, rvSearch, tvCancel,
          tvOrientation, tvType);
    }
    // Resolves the failed id to its package-qualified name, for example <package>:id/rv_search,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
