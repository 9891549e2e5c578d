/*
 * Binds the top bar layout, a LinearLayout root that holds a toolbar, title text and right-side
 * slots, and exposes each as a final field. Both inflate overloads build the tree and pass its
 * root to bind. bind looks up seven children in a fixed order and exits at the first one missing,
 * throwing with that view's resource name; otherwise it casts the root and builds the binding.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class LayoutTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mImageRight;

  @NonNull
  public final ImageView mImageRight2;

  @NonNull
  public final LinearLayout mLayoutRight;

  @NonNull
  public final LinearLayout mLayoutRight2;

  @NonNull
  public final TextView mTextRight;

  @NonNull
  public final TextView mTextTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only from bind after all seven views were found, so every public field of a
   * built instance is non-null.
   */
  private LayoutTopBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView mImageRight,
      @NonNull ImageView mImageRight2, @NonNull LinearLayout mLayoutRight,
      @NonNull LinearLayout mLayoutRight2, @NonNull TextView mTextRight,
      @NonNull TextView mTextTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mImageRight = mImageRight;
    this.mImageRight2 = mImageRight2;
    this.mLayoutRight = mLayoutRight;
    this.mLayoutRight2 = mLayoutRight2;
    this.mTextRight = mTextRight;
    this.mTextTitle = mTextTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only lends layout parameters. When
    // attachToParent is true the view is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each failed lookup leaves id on the view that was missing. If mLayoutRight2 and toolbar are
    // both absent, the break fires at mLayoutRight2, the message names it, and toolbar is never
    // checked.
    missingId: {
      id = R.id.mImageRight;
      ImageView mImageRight = ViewBindings.findChildViewById(rootView, id);
      if (mImageRight == null) {
        break missingId;
      }

      id = R.id.mImageRight2;
      ImageView mImageRight2 = ViewBindings.findChildViewById(rootView, id);
      if (mImageRight2 == null) {
        break missingId;
      }

      id = R.id.mLayoutRight;
      LinearLayout mLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (mLayoutRight == null) {
        break missingId;
      }

      id = R.id.mLayoutRight2;
      LinearLayout mLayoutRight2 = ViewBindings.findChildViewById(rootView, id);
      if (mLayoutRight2 == null) {
        break missingId;
      }

      id = R.id.mTextRight;
      TextView mTextRight = ViewBindings.findChildViewById(rootView, id);
      if (mTextRight == null) {
        break missingId;
      }

      id = R.id.mTextTitle;
      TextView mTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTextTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only when every lookup succeeded. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new LayoutTopBarBinding((LinearLayout) rootView, mImageRight, mImageRight2, mLayoutRight,
          mLayoutRight2, mTextRight, mTextTitle, toolbar);
    }
    // The numeric id becomes a readable package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
