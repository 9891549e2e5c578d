/*
 * Binds a layout with a RelativeLayout root holding a CutMusicView and three AppCompatTextViews to
 * typed fields. inflate builds the view tree from the layout resource and passes it to bind, which
 * looks up the four children by id in a fixed order. An instance is created only when every lookup
 * succeeds, so each public field is non-null; otherwise bind throws a NullPointerException naming
 * the first absent id.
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
import com.veltatix.myvideo.view.CutMusicView;

public final class ActivityCutMusicBinding implements ViewBinding {
  /**
   * Returned by getRoot, and typed RelativeLayout because bind casts the inflated root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CutMusicView cmvCutMusic;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvMusicName;

  @NonNull
  public final AppCompatTextView tvSure;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ActivityCutMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull CutMusicView cmvCutMusic, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvMusicName, @NonNull AppCompatTextView tvSure) {
    this.rootView = rootView;
    this.cmvCutMusic = cmvCutMusic;
    this.tvCancel = tvCancel;
    this.tvMusicName = tvMusicName;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCutMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCutMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater fit the root's layout params to parent without
    // attaching it. Attaching is done by hand below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_cut_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCutMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cmv_cut_music;
      CutMusicView cmvCutMusic = ViewBindings.findChildViewById(rootView, id);
      if (cmvCutMusic == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      AppCompatTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and it runs only
      // after all four lookups succeed.
      return new ActivityCutMusicBinding((RelativeLayout) rootView, cmvCutMusic, tvCancel,
          tvMusicName, tvSure);
    }
    // Reached only through a break, so id names the failed lookup. For example, the message ends
    // in "com.cyvavo:id/tv_sure" when only tvSure is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
