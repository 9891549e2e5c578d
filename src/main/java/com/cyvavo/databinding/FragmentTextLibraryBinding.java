/*
 * Connects code to the fragment_text_library layout. inflate creates the view tree and passes its
 * root to bind. bind fetches the lone RecyclerView by id and pairs it with the FrameLayout root.
 * rvTextLib and getRoot then give direct access without searching again.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class FragmentTextLibraryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed from View to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTextLib;

  private FragmentTextLibraryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvTextLib) {
    this.rootView = rootView;
    this.rvTextLib = rvTextLib;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. The resulting root has no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent can supply layout parameters without adding the view
    // twice. The if below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_text_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextLibraryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_text_lib;
      RecyclerView rvTextLib = ViewBindings.findChildViewById(rootView, id);
      if (rvTextLib == null) {
        break missingId;
      }

      // Requires the root element to be a FrameLayout, or ClassCastException is thrown.
      return new FragmentTextLibraryBinding((FrameLayout) rootView, rvTextLib);
    }
    // id is R.id.rv_text_lib whenever this runs, since that is the only lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
