/*
 * Wraps the exo_player_control_view layout, exposing a placeholder view and the root row as
 * fields. inflate builds the layout and defers to bind. bind looks up the single placeholder child
 * by id and reuses the root view itself for the second field.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View exoProgressPlaceholder;

  /**
   * Same object as rootView: bind fills it from the root by cast, not by id lookup.
   */
  @NonNull
  public final LinearLayout root;

  private ExoPlayerControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull View exoProgressPlaceholder, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      // This field needs no lookup, so bind fails only on an absent exo_progress_placeholder or on
      // a root that is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new ExoPlayerControlViewBinding((LinearLayout) rootView, exoProgressPlaceholder, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
