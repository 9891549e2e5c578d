/*
 * Gives typed access to the list_item_progress layout: a RelativeLayout root holding a
 * RoundedProgressBar and two TextViews. Both inflate overloads end in bind. bind looks up each
 * child by id and either builds the binding or throws, naming the first view it could not find.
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
import com.cyvavo.modules.user.RoundedProgressBar;

public final class ListItemProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedProgressBar progress;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  private ListItemProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedProgressBar progress, @NonNull TextView tvNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the inflated root rather than the parent, and
    // bind always gets that root. With attachToParent true, the addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. When a lookup returns null, the break leaves id naming that
    // view, and the lookups after it are skipped.
    missingId: {
      id = R.id.progress;
      RoundedProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemProgressBinding((RelativeLayout) rootView, progress, tvNum, tvTitle);
    }
    // getResourceName gives the full resource name, so a missing tv_num yields a message ending in
    // id/tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
