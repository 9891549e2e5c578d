/*
 * Connects code to the item_academy_type layout. bind locates the single tv_type text view inside
 * a LinearLayout root. inflate creates the tree and passes it to bind. Callers set the text
 * through tvType and reach the container through getRoot.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemAcademyTypeBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout so no cast is needed by callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvType;

  private ItemAcademyTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcademyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so no container layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcademyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used for layout parameters. The optional addView below
    // attaches it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_academy_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcademyTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, else ClassCastException is thrown.
      return new ItemAcademyTypeBinding((LinearLayout) rootView, tvType);
    }
    // Only reached after the break, when tv_type was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
