/*
 * Binds the item_news_type layout, a RelativeLayout root with a type text view and a line view, to
 * typed fields. bind looks both children up by id and throws, naming the absent id, if either is
 * missing. The inflate overloads only build the tree before calling bind.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemNewsTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final View vLine;

  /**
   * Private, so only bind constructs an instance, after checking both children.
   */
  private ItemNewsTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvType, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvType = tvType;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this item's root for bind. Attaching follows
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root that is not a
      // RelativeLayout raises ClassCastException at this point.
      return new ItemNewsTypeBinding((RelativeLayout) rootView, tvType, vLine);
    }
    // id is R.id.tv_type or R.id.v_line, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
