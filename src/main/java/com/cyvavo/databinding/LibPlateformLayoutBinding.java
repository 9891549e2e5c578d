/*
 * Binds a layout whose LinearLayoutCompat root holds one required GridLayout. Both inflate
 * overloads build the tree and pass its root to bind, which finds the grid or throws naming its
 * ID.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class LibPlateformLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * Private, so only bind creates instances, and only after the grid has been found.
   */
  private LibPlateformLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GridLayout gridLayout) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LibPlateformLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibPlateformLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout parameters. The explicit addView
    // runs only when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.lib_plateform_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibPlateformLayoutBinding bind(@NonNull View rootView) {
    // With a single required child, a plain if takes the place of the labeled block the other
    // bindings use. A missing grid_layout throws with its resource name, and a view of another
    // class with that ID throws ClassCastException on assignment.
    int id = R.id.grid_layout;
    GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
    if (gridLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    return new LibPlateformLayoutBinding((LinearLayoutCompat) rootView, gridLayout);
  }
}
