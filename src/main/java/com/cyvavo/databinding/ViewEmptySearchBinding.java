/*
 * Binds the view_empty_search layout: a LinearLayout root holding one TextView. inflate passes the
 * new tree to bind, which looks up tv_search_hint and builds the binding, or throws naming that id
 * when it is missing.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ViewEmptySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchHint;

  private ViewEmptySearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearchHint) {
    this.rootView = rootView;
    this.tvSearchHint = tvSearchHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind gets the inflated root rather than the parent.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup exists, so a break always leaves id on tv_search_hint, and the message
      // ends in id/tv_search_hint.
      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      // The cast runs after the lookup succeeds, and throws ClassCastException when the root is
      // not a LinearLayout.
      return new ViewEmptySearchBinding((LinearLayout) rootView, tvSearchHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
