/*
 * Wraps the root of the handle-from-external layout, which exposes no child views. inflate expands
 * the resource and optionally attaches it, then bind null-checks the root and casts it.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cyvavo.R;

public final class ActivityHandleFromExternalBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ActivityHandleFromExternalBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandleFromExternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandleFromExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, which throws if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.activity_handle_from_external, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandleFromExternalBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check makes a null root fail with an exception
    // naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayoutCompat, or the cast throws.
    return new ActivityHandleFromExternalBinding((LinearLayoutCompat) rootView);
  }
}
