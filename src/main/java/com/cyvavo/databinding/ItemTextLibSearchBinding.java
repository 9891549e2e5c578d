/*
 * Same shape as the text-lib binding but for item_text_lib_search: a LinearLayout root with a text
 * view and a vLine View. Creation runs inflate and then bind, which finds each child by id beneath
 * the root. The binding is built only when both children exist.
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
 * This class has a binding of the item_text_lib_search.xml
 */
public final class ItemTextLibSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final View vLine;

  /**
   * Reached only from bind after both lookups succeeded, so the fields are never null.
   */
  private ItemTextLibSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvText, @NonNull View vLine) {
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
  public static ItemTextLibSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextLibSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only guides layout params. The root is added to it afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_text_lib_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextLibSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new ItemTextLibSearchBinding((LinearLayout) rootView, tvText, vLine);
    }
    // getResourceName turns the integer id held at the break into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
