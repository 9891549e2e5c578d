/*
 * Binds the item_text_lib layout and holds its text view and a plain View named vLine beside the
 * LinearLayout root. inflate creates the tree and defers to bind. bind finds both children, casts
 * the root and builds the instance, or throws if a child is not found.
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

/**
 * This class has a binding of the item_text_lib.xml
 */
public final class ItemTextLibBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final View vLine;

  private ItemTextLibBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvText,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextLibBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps a single attach path. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_text_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextLibBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_text is checked before v_line, so when both are absent the thrown message names
      // tv_text.
      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemTextLibBinding((LinearLayout) rootView, tvText, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
