/*
 * Inflates the tutorial video list layout and binds its included top bar and a RecyclerView named
 * recy. Both inflate overloads end in bind, which checks include_bar and then recy, and builds the
 * holder only when both are present.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityTutorialVideoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final RecyclerView recy;

  private ActivityTutorialVideoListBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull RecyclerView recy) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.recy = recy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that only the explicit addView below attaches; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialVideoListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The bar is bound before recy is checked, and the field stores this nested binding.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.recy;
      RecyclerView recy = ViewBindings.findChildViewById(rootView, id);
      if (recy == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root is unchecked until here, after both lookups succeed.
      return new ActivityTutorialVideoListBinding((RelativeLayout) rootView, binding_includeBar,
          recy);
    }
    // If include_bar is missing, recy is never looked up and the message names include_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
