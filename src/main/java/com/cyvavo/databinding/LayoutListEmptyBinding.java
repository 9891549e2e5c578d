/*
 * Gives typed access to R.layout.layout_list_empty: a LinearLayout root, exposed again as llGroup,
 * containing the views with ids empty_content, empty_img and empty_title. inflate creates the tree
 * and defers to bind. bind looks the three up one after another and throws a NullPointerException
 * naming the first id it cannot resolve.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class LayoutListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Not a separate child: bind assigns it the root view, so llGroup and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llGroup;

  private LayoutListEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyContent,
      @NonNull ImageView emptyImg, @NonNull TextView emptyTitle, @NonNull LinearLayout llGroup) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.emptyImg = emptyImg;
    this.emptyTitle = emptyTitle;
    this.llGroup = llGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used here for layout params. The root is added to it after inflation and
    // only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_content;
      TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // The root cannot come from findChildViewById, which searches below the root, so it is
      // reused through a cast.
      LinearLayout llGroup = (LinearLayout) rootView;

      return new LayoutListEmptyBinding((LinearLayout) rootView, emptyContent, emptyImg, emptyTitle,
          llGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
