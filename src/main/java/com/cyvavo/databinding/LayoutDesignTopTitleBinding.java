/*
 * Binds the layout_design_top_title layout, whose LinearLayout root is also exposed as llTopTitle,
 * plus three required descendants: ll_create, tv_title and v_line. bind looks those up in that
 * order, taking the root by cast between the first and second lookup. It creates the binding only
 * when all three exist.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class LayoutDesignTopTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat llCreate;

  @NonNull
  public final LinearLayout llTopTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class with the id v_line satisfies the binding.
   */
  @NonNull
  public final View vLine;

  private LayoutDesignTopTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat llCreate, @NonNull LinearLayout llTopTitle,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.llCreate = llCreate;
    this.llTopTitle = llTopTitle;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDesignTopTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDesignTopTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attach is false here; attaching is done
    // below via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_design_top_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDesignTopTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.ll_create;
      LinearLayoutCompat llCreate = ViewBindings.findChildViewById(rootView, id);
      if (llCreate == null) {
        break missingId;
      }

      // The root is not searched for by id, because findChildViewById looks only below it; it is
      // cast directly and cannot be reported missing, and a root that is not a LinearLayout throws
      // ClassCastException here, before tv_title is checked.
      LinearLayout llTopTitle = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new LayoutDesignTopTitleBinding((LinearLayout) rootView, llCreate, llTopTitle, tvTitle,
          vLine);
    }
    // Names whichever of ll_create, tv_title or v_line failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
