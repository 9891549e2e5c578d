/*
 * Binds the item_custom_marker layout, a LinearLayout root holding two TextViews, tvNumber and
 * tvX. inflate builds the layout, and bind finds tv_number and then tv_x. bind throws a
 * NullPointerException with the resource name of whichever is missing first.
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

public final class ItemCustomMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvX;

  private ItemCustomMarkerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNumber,
      @NonNull TextView tvX) {
    this.rootView = rootView;
    this.tvNumber = tvNumber;
    this.tvX = tvX;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the value passed to bind is the marker root itself. A given
    // parent is joined only in the branch below, which throws when parent is null.
    View root = inflater.inflate(R.layout.item_custom_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomMarkerBinding bind(@NonNull View rootView) {
    int id;
    // If tv_number is missing, id stays at tv_number and tv_x is never looked up.
    missingId: {
      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_x;
      TextView tvX = ViewBindings.findChildViewById(rootView, id);
      if (tvX == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException when the layout root has another type.
      return new ItemCustomMarkerBinding((LinearLayout) rootView, tvNumber, tvX);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
