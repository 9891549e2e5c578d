/*
 * Binds R.layout.layout_list_progress, a LinearLayout root with children empty_content, empty_img
 * and empty_title, using the same ids and field names as LayoutListEmptyBinding. inflate builds
 * the tree, adds it to the parent on request, then calls bind. bind returns the binding only after
 * all three lookups succeed; otherwise it throws a NullPointerException carrying the resource name
 * of the failing id.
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

public final class LayoutListProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Alias of rootView; bind sets it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout llGroup;

  private LayoutListProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyContent, @NonNull ImageView emptyImg, @NonNull TextView emptyTitle,
      @NonNull LinearLayout llGroup) {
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
  public static LayoutListProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_list_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order matters for the message: if both empty_content and empty_title are missing, only
    // empty_content is reported, since the block is left at the first null.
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

      LinearLayout llGroup = (LinearLayout) rootView;

      // Throws ClassCastException instead of the missing-view error when the root is not a
      // LinearLayout.
      return new LayoutListProgressBinding((LinearLayout) rootView, emptyContent, emptyImg,
          emptyTitle, llGroup);
    }
    // getResourceName yields the full package:type/entry name of whichever id was assigned last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
