/*
 * Binds the tutorial search filter layout, a LinearLayoutCompat root holding three image views, a
 * text view and three containers, and exposes each as a final field. Both inflate overloads build
 * the tree and pass its root to bind, which looks up seven children in a fixed order. The first
 * missing child ends the search with an exception naming its ID; otherwise the root is cast and
 * the binding is returned. The declared field types are what the lookups are cast to. For
 * instance, rlFilter is a LinearLayout while rlFilterHotted and rlFilterLatest are
 * RelativeLayouts, so the layout must use those exact view classes.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class LayoutTutoriallSearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final AppCompatImageView ivHotted;

  @NonNull
  public final AppCompatImageView ivLatest;

  @NonNull
  public final LinearLayout rlFilter;

  @NonNull
  public final RelativeLayout rlFilterHotted;

  @NonNull
  public final RelativeLayout rlFilterLatest;

  @NonNull
  public final TextView tvFilter;

  /**
   * Private and called only from bind once all seven lookups have succeeded, which keeps every
   * public field non-null.
   */
  private LayoutTutoriallSearchFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivFilter, @NonNull AppCompatImageView ivHotted,
      @NonNull AppCompatImageView ivLatest, @NonNull LinearLayout rlFilter,
      @NonNull RelativeLayout rlFilterHotted, @NonNull RelativeLayout rlFilterLatest,
      @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.ivHotted = ivHotted;
    this.ivLatest = ivLatest;
    this.rlFilter = rlFilter;
    this.rlFilterHotted = rlFilterHotted;
    this.rlFilterLatest = rlFilterLatest;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutoriallSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutoriallSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here, because inflate is told not to attach.
    // Attaching is done by the explicit addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_tutoriall_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutoriallSearchFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookups stop at the first absent ID. If iv_latest is missing, id is R.id.iv_latest at
    // the break and the four later IDs are never searched. Because findChildViewById is generic, a
    // view found with the wrong class throws ClassCastException on assignment instead of reaching
    // the break.
    missingId: {
      id = R.id.iv_filter;
      AppCompatImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_hotted;
      AppCompatImageView ivHotted = ViewBindings.findChildViewById(rootView, id);
      if (ivHotted == null) {
        break missingId;
      }

      id = R.id.iv_latest;
      AppCompatImageView ivLatest = ViewBindings.findChildViewById(rootView, id);
      if (ivLatest == null) {
        break missingId;
      }

      id = R.id.rl_filter;
      LinearLayout rlFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.rl_filter_hotted;
      RelativeLayout rlFilterHotted = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterHotted == null) {
        break missingId;
      }

      id = R.id.rl_filter_latest;
      RelativeLayout rlFilterLatest = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterLatest == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // Reached only when all seven views exist. The root must be a LinearLayoutCompat, or the
      // cast throws ClassCastException.
      return new LayoutTutoriallSearchFilterBinding((LinearLayoutCompat) rootView, ivFilter, ivHotted,
          ivLatest, rlFilter, rlFilterHotted, rlFilterLatest, tvFilter);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
