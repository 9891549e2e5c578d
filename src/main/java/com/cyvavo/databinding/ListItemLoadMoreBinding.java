/*
 * Wraps the list_item_load_more layout, whose root is itself a Button, and gives typed access to
 * it. inflate builds the view and hands it to bind, which checks and casts it.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvavo.R;

public final class ListItemLoadMoreBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button loadMore;

  private ListItemLoadMoreBinding(@NonNull Button rootView, @NonNull Button loadMore) {
    this.rootView = rootView;
    this.loadMore = loadMore;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params, but attaching is done by hand
    // below. Because of that, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLoadMoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so rootView and loadMore end up as the same Button. A root of any
    // other type throws ClassCastException here.
    Button loadMore = (Button) rootView;

    return new ListItemLoadMoreBinding((Button) rootView, loadMore);
  }
}
