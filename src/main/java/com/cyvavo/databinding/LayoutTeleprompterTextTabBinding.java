/*
 * Wraps a layout whose root is itself the only text view, so bind does no child lookup and the
 * same view becomes both the root and tvTab. Inflation still goes through bind, as in the other
 * bindings.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cyvavo.R;

public final class LayoutTeleprompterTextTabBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvTab;

  private LayoutTeleprompterTextTabBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeleprompterTextTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeleprompterTextTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached, and addView is called only when asked; attachToParent true
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_teleprompter_text_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeleprompterTextTabBinding bind(@NonNull View rootView) {
    // With no child lookup, nothing else would catch a null root, so it is rejected here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so tvTab and getRoot() are the same object; a root
    // that is not an AppCompatTextView throws ClassCastException.
    AppCompatTextView tvTab = (AppCompatTextView) rootView;

    return new LayoutTeleprompterTextTabBinding((AppCompatTextView) rootView, tvTab);
  }
}
