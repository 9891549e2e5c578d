/*
 * Gives typed access to the views of R.layout.layout_empty_design_video, whose LinearLayout root
 * holds two TextViews and an ImageView. inflate builds the tree from the resource, optionally adds
 * it to a parent, and passes it to bind. bind resolves the three children in a fixed order and
 * stops at the first one it cannot find. The root reference is stored twice, once privately for
 * getRoot and once as llEmptyDraft.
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

public final class LayoutEmptyDesignVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Refers to the same object as rootView; bind fills it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final LinearLayout llEmptyDraft;

  private LayoutEmptyDesignVideoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyContent, @NonNull ImageView emptyImg, @NonNull TextView emptyTitle,
      @NonNull LinearLayout llEmptyDraft) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.emptyImg = emptyImg;
    this.emptyTitle = emptyTitle;
    this.llEmptyDraft = llEmptyDraft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyDesignVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyDesignVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params even though the view is not attached here;
    // attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_empty_design_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyDesignVideoBinding bind(@NonNull View rootView) {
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

      LinearLayout llEmptyDraft = (LinearLayout) rootView;

      return new LayoutEmptyDesignVideoBinding((LinearLayout) rootView, emptyContent, emptyImg,
          emptyTitle, llEmptyDraft);
    }
    // id still holds the lookup that failed, e.g. R.id.empty_img if empty_content was found but
    // the image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
