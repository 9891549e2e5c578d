/*
 * Wraps R.layout.layout_grey_line, whose root is a plain View with no bound children, so the
 * binding holds only that root.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvavo.R;

public final class LayoutGreyLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutGreyLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGreyLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGreyLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_grey_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGreyLineBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation bind performs; a null root fails
    // here under the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutGreyLineBinding(rootView);
  }
}
