/*
 * Binds the cover-template list layout: a ConstraintLayout root holding an included top bar, a
 * RecyclerView, a SmartRefreshLayout, an AppCompatTextView and a plain View. inflate creates the
 * tree, and bind resolves the five children, nesting a LayoutTopBarBinding for the included bar,
 * before calling the private constructor. Any missing child stops binding with a
 * NullPointerException that names it.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCoverTemplateListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a View. getRoot on this object returns the whole screen's
   * root, while the bar is reached through this field.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final RecyclerView recycleTemplate;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvSelect;

  @NonNull
  public final View vLine;

  private ActivityCoverTemplateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull RecyclerView recycleTemplate,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvSelect,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.recycleTemplate = recycleTemplate;
    this.refreshLayout = refreshLayout;
    this.tvSelect = tvSelect;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoverTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoverTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the inflated root, and the parent, if one is given,
    // only shapes its layout parameters. Attaching then follows by hand, so bind still receives
    // the root.
    View root = inflater.inflate(R.layout.activity_cover_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoverTemplateListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.recycle_template;
      RecyclerView recycleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (recycleTemplate == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_select;
      AppCompatTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Arguments stay in constructor order. Only rootView needs a cast, because the children
      // already have their declared types from the typed lookups.
      return new ActivityCoverTemplateListBinding((ConstraintLayout) rootView, binding_includeBar,
          recycleTemplate, refreshLayout, tvSelect, vLine);
    }
    // getResourceName yields the package-qualified name, so when v_line is absent the message
    // reads like "Missing required view with ID: <package>:id/v_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
