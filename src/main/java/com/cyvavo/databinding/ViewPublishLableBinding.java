/*
 * Gives typed access to view_publish_lable, whose root is also its only bound view, so rootView
 * and llLable point to the same LinearLayout. inflate builds the tree and can attach it to a
 * parent. bind only casts the view it is given.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvavo.R;

public final class ViewPublishLableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLable;

  private ViewPublishLableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLable) {
    this.rootView = rootView;
    this.llLable = llLable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPublishLableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPublishLableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_publish_lable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPublishLableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done, so any LinearLayout is accepted. A view of another type fails here
    // with a ClassCastException.
    LinearLayout llLable = (LinearLayout) rootView;

    return new ViewPublishLableBinding((LinearLayout) rootView, llLable);
  }
}
