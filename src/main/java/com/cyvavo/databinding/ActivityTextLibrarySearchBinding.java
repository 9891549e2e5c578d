/*
 * Binds the activity_text_library_search layout under a ConstraintLayout root: an
 * AppCompatEditText, a FlexboxLayout, a RecyclerView, several AppCompat views and an included bar.
 * inflate creates the layout and delegates to bind, which finds nine views in alphabetical order
 * of id and throws a NullPointerException naming the first absent one. The included bar is not
 * exposed as a plain View. It is wrapped in a LayoutTopBarBinding built from the include's root,
 * so callers reach its children through that nested binding. A returned instance has every field
 * non-null.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ActivityTextLibrarySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final FlexboxLayout flHistoryContent;

  /**
   * Holds a binding built from the view with id include_bar, rather than that view itself.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final LinearLayoutCompat llHistoryTitle;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final AppCompatTextView tvSearch;

  @NonNull
  public final View vLine;

  private ActivityTextLibrarySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull FlexboxLayout flHistoryContent,
      @NonNull LayoutTopBarBinding includeBar, @NonNull AppCompatImageView ivDelete,
      @NonNull LinearLayoutCompat llHistoryTitle, @NonNull LinearLayoutCompat llSearch,
      @NonNull RecyclerView rvSearch, @NonNull AppCompatTextView tvSearch, @NonNull View vLine) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flHistoryContent = flHistoryContent;
    this.includeBar = includeBar;
    this.ivDelete = ivDelete;
    this.llHistoryTitle = llHistoryTitle;
    this.llSearch = llSearch;
    this.rvSearch = rvSearch;
    this.tvSearch = tvSearch;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextLibrarySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextLibrarySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand if asked, so bind always receives this layout's root;
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_library_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextLibrarySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it naming the view that was missing,
    // and the exception below reports that id.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_history_content;
      FlexboxLayout flHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (flHistoryContent == null) {
        break missingId;
      }

      // For an include, the id searched is the one set on the include tag, which Android applies
      // to the included layout's root view.
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested binding is built inside the labelled block, right after its view is found and
      // before the remaining lookups. A missing include_bar is therefore reported like any other
      // view, and the nested binding is ready before the outer constructor needs it.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_history_title;
      LinearLayoutCompat llHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryTitle == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityTextLibrarySearchBinding((ConstraintLayout) rootView, etSearch,
          flHistoryContent, binding_includeBar, ivDelete, llHistoryTitle, llSearch, rvSearch,
          tvSearch, vLine);
    }
    // Example: if include_bar is absent, the message ends in com.cyvavo:id/include_bar, no nested
    // binding is created, and the later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
