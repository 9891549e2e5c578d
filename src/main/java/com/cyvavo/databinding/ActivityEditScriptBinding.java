/*
 * Binds a layout whose ConstraintLayout root holds three AppCompatEditText fields, an included top
 * bar, a LinearLayoutCompat, a NestedScrollView and two text views to typed fields. inflate builds
 * the tree and hands it to bind, which looks up eight ids in order. It wraps the included bar in a
 * LayoutTopBarBinding as soon as that view is found. The first missing view stops bind with a
 * NullPointerException naming its id, so a returned binding has every field set.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityEditScriptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three edit fields are stored as found; the binding neither reads nor sets their text.
   */
  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatEditText etEnding;

  @NonNull
  public final AppCompatEditText etOpening;

  /**
   * A nested binding built from the include_bar view, not the view itself.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final AppCompatTextView tvFinish;

  @NonNull
  public final TextView tvScriptTitle;

  /**
   * Private, so only bind creates instances, with arguments it has already null-checked.
   */
  private ActivityEditScriptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etContent, @NonNull AppCompatEditText etEnding,
      @NonNull AppCompatEditText etOpening, @NonNull LayoutTopBarBinding includeBar,
      @NonNull LinearLayoutCompat llContent, @NonNull NestedScrollView svContent,
      @NonNull AppCompatTextView tvFinish, @NonNull TextView tvScriptTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etEnding = etEnding;
    this.etOpening = etOpening;
    this.includeBar = includeBar;
    this.llContent = llContent;
    this.svContent = svContent;
    this.tvFinish = tvFinish;
    this.tvScriptTitle = tvScriptTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditScriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. A true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.activity_edit_script, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditScriptBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_ending;
      AppCompatEditText etEnding = ViewBindings.findChildViewById(rootView, id);
      if (etEnding == null) {
        break missingId;
      }

      id = R.id.et_opening;
      AppCompatEditText etOpening = ViewBindings.findChildViewById(rootView, id);
      if (etOpening == null) {
        break missingId;
      }

      // Fetched as a plain View because the field keeps the LayoutTopBarBinding built from it, not
      // the view itself.
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Built before the remaining four lookups, so if ll_content is absent the nested binding is
      // simply dropped. An exception from this nested bind is not caught here.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      AppCompatTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_script_title;
      TextView tvScriptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScriptTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout. This runs only
      // after all eight lookups pass.
      return new ActivityEditScriptBinding((ConstraintLayout) rootView, etContent, etEnding,
          etOpening, binding_includeBar, llContent, svContent, tvFinish, tvScriptTitle);
    }
    // id is the last one assigned before the break. For example, it is
    // "com.cyvavo:id/sv_content" when ll_content exists but sv_content does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
