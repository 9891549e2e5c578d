/*
 * Binds a LinearLayout-rooted editor fragment layout with two RecyclerViews, an audio row in a
 * ConstraintLayout holding a cover, a name and edit, pause and replace icons, and three
 * LinearLayouts named for landscape, proportion and vertical. inflate loads the layout and defers
 * to bind, which searches eleven child ids in order and constructs the binding only after every
 * one is found, so no public field is ever null.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class JrFragmentCutEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentRecyclerView;

  @NonNull
  public final ImageFilterView ivAudioCover;

  @NonNull
  public final ImageView ivAudioEdit;

  @NonNull
  public final ImageView ivAudioPause;

  @NonNull
  public final ImageView ivAudioReplace;

  @NonNull
  public final LinearLayout llLandscape;

  @NonNull
  public final LinearLayout llProportion;

  @NonNull
  public final LinearLayout llVertical;

  @NonNull
  public final RecyclerView recyclerDubbingType;

  @NonNull
  public final ConstraintLayout rlAudio;

  @NonNull
  public final TextView tvAudioName;

  /**
   * Private; the only caller is bind, after all eleven lookups have returned non-null views.
   */
  private JrFragmentCutEditorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentRecyclerView, @NonNull ImageFilterView ivAudioCover,
      @NonNull ImageView ivAudioEdit, @NonNull ImageView ivAudioPause,
      @NonNull ImageView ivAudioReplace, @NonNull LinearLayout llLandscape,
      @NonNull LinearLayout llProportion, @NonNull LinearLayout llVertical,
      @NonNull RecyclerView recyclerDubbingType, @NonNull ConstraintLayout rlAudio,
      @NonNull TextView tvAudioName) {
    this.rootView = rootView;
    this.fragmentRecyclerView = fragmentRecyclerView;
    this.ivAudioCover = ivAudioCover;
    this.ivAudioEdit = ivAudioEdit;
    this.ivAudioPause = ivAudioPause;
    this.ivAudioReplace = ivAudioReplace;
    this.llLandscape = llLandscape;
    this.llProportion = llProportion;
    this.llVertical = llVertical;
    this.recyclerDubbingType = recyclerDubbingType;
    this.rlAudio = rlAudio;
    this.tvAudioName = tvAudioName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JrFragmentCutEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JrFragmentCutEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only shapes layout params, and the addView below attaches
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.jr_fragment_cut_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JrFragmentCutEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Ids are tried from fragment_recycler_view through tv_audio_name; if rl_audio is missing the
    // break leaves id at R.id.rl_audio and the remaining tv_audio_name is never searched.
    missingId: {
      id = R.id.fragment_recycler_view;
      RecyclerView fragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_audio_cover;
      ImageFilterView ivAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCover == null) {
        break missingId;
      }

      id = R.id.iv_audio_edit;
      ImageView ivAudioEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioEdit == null) {
        break missingId;
      }

      id = R.id.iv_audio_pause;
      ImageView ivAudioPause = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPause == null) {
        break missingId;
      }

      id = R.id.iv_audio_replace;
      ImageView ivAudioReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioReplace == null) {
        break missingId;
      }

      id = R.id.ll_landscape;
      LinearLayout llLandscape = ViewBindings.findChildViewById(rootView, id);
      if (llLandscape == null) {
        break missingId;
      }

      id = R.id.ll_proportion;
      LinearLayout llProportion = ViewBindings.findChildViewById(rootView, id);
      if (llProportion == null) {
        break missingId;
      }

      id = R.id.ll_vertical;
      LinearLayout llVertical = ViewBindings.findChildViewById(rootView, id);
      if (llVertical == null) {
        break missingId;
      }

      id = R.id.recycler_dubbing_type;
      RecyclerView recyclerDubbingType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDubbingType == null) {
        break missingId;
      }

      id = R.id.rl_audio;
      // The found view is cast to ConstraintLayout on assignment, so a different widget class
      // under rl_audio fails with ClassCastException instead of the missing-view error.
      ConstraintLayout rlAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlAudio == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      // The root cast happens last, after all lookups, and throws ClassCastException if rootView
      // is not a LinearLayout.
      return new JrFragmentCutEditorBinding((LinearLayout) rootView, fragmentRecyclerView,
          ivAudioCover, ivAudioEdit, ivAudioPause, ivAudioReplace, llLandscape, llProportion,
          llVertical, recyclerDubbingType, rlAudio, tvAudioName);
    }
    // The message uses the resource name resolved from id, so in the trace above it would name
    // rl_audio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
