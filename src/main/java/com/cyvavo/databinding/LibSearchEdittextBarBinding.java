/*
 * Binds the search bar layout, a LinearLayout root holding an EditText and two image views, and
 * exposes each as a final field. Both inflate overloads build the tree and pass its root to bind.
 * bind looks up the three children in a fixed order, throws naming the first one missing, and
 * otherwise casts the root and builds the binding.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class LibSearchEdittextBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Private and called only from bind after all three lookups succeed, so every field is non-null.
   */
  private LibSearchEdittextBarBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibSearchEdittextBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibSearchEdittextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, because inflation does not attach.
    // attachToParent true adds the view explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.lib_search_edittext_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibSearchEdittextBarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The first failed lookup decides the message. If both iv_clear and iv_search are absent, id
    // is R.id.iv_clear at the break and iv_search is never searched. A view found with the wrong
    // class throws ClassCastException on assignment.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LibSearchEdittextBarBinding((LinearLayout) rootView, etSearch, ivClear, ivSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
