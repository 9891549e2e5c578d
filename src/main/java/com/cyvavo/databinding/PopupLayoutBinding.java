/*
 * Binds the popup_layout layout: a RelativeLayout root with one TextView. inflate hands the new
 * tree to bind. bind finds that TextView by id and builds the binding, or throws naming the id
 * when the view is absent.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class PopupLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPopupContent;

  private PopupLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPopupContent) {
    this.rootView = rootView;
    this.tvPopupContent = tvPopupContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated root that bind expects. addView
    // below does any attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id is always tv_popup_content when the break is taken, so the
      // message ends in id/tv_popup_content.
      id = R.id.tv_popup_content;
      TextView tvPopupContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupContent == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds. A root that is not a RelativeLayout throws
      // ClassCastException.
      return new PopupLayoutBinding((RelativeLayout) rootView, tvPopupContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
