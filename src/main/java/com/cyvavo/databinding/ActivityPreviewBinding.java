/*
 * Binds the activity_preview layout to a top bar include (wrapped as a LayoutTopBarBinding), a
 * ProgressBar with id loading, a TextView and a PlayerView. inflate creates the tree and passes
 * its root to bind. bind looks up the parts in declaration order and builds the binding only when
 * all of them are present. The ids loading and preview_player are also bound in
 * ActivityNewsDetailsBinding. Each binding searches only its own root, so the two never share
 * views.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvavo.R;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView previewJumpTv;

  /**
   * The binding only stores this PlayerView; nothing here attaches a player to it.
   */
  @NonNull
  public final PlayerView previewPlayer;

  /**
   * Parameters are positional, so the argument order in bind must match this list.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull ProgressBar loading,
      @NonNull TextView previewJumpTv, @NonNull PlayerView previewPlayer) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.loading = loading;
    this.previewJumpTv = previewJumpTv;
    this.previewPlayer = previewPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; a true attachToParent requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The bar is wrapped before the other lookups, so include_bar is checked first.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.preview_jump_tv;
      TextView previewJumpTv = ViewBindings.findChildViewById(rootView, id);
      if (previewJumpTv == null) {
        break missingId;
      }

      id = R.id.preview_player;
      // preview_player is checked last. If it alone is missing, the earlier lookups succeed and
      // the message names preview_player.
      PlayerView previewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityPreviewBinding((RelativeLayout) rootView, binding_includeBar, loading,
          previewJumpTv, previewPlayer);
    }
    // Only reached by a break; id still names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
