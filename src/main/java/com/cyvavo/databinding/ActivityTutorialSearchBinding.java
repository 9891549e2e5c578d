/*
 * Inflates the tutorial search layout and binds five required children into final fields: a
 * RecyclerView, a SearchEditTextBar, two text views and a plain View. Both inflate overloads hand
 * the inflated root to bind, which checks ids in the order rv_result, search_bar, tv_cancel,
 * tv_title, view_line and constructs the holder only if none is missing. Unlike the bindings that
 * have an included bar, nothing here is wrapped in a nested binding.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.cyvavo.widgets.SearchEditTextBar;

public final class ActivityTutorialSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final SearchEditTextBar searchBar;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so the lookup for view_line accepts any view class without a cast
   * failure.
   */
  @NonNull
  public final View viewLine;

  private ActivityTutorialSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvResult, @NonNull SearchEditTextBar searchBar,
      @NonNull AppCompatTextView tvCancel, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.rvResult = rvResult;
    this.searchBar = searchBar;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attachment is done once, explicitly, below; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_tutorial_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchEditTextBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type surfaces as ClassCastException only after
      // all five ids resolve.
      return new ActivityTutorialSearchBinding((LinearLayoutCompat) rootView, rvResult, searchBar,
          tvCancel, tvTitle, viewLine);
    }
    // With search_bar absent, rv_result passes, id is left at search_bar, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
