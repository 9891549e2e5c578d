/*
 * Binds the layout_draft_header layout: a LinearLayout root with two required AppCompatTextView
 * children, tv_montage and tv_template. inflate builds the tree from that layout and passes the
 * root to bind. bind finds both views and returns a binding, or throws a NullPointerException
 * naming the absent id.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class LayoutDraftHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvMontage;

  @NonNull
  public final AppCompatTextView tvTemplate;

  private LayoutDraftHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvMontage, @NonNull AppCompatTextView tvTemplate) {
    this.rootView = rootView;
    this.tvMontage = tvMontage;
    this.tvTemplate = tvTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDraftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDraftHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that bind receives the root; addView below attaches it on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_draft_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDraftHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.tv_montage;
      AppCompatTextView tvMontage = ViewBindings.findChildViewById(rootView, id);
      if (tvMontage == null) {
        break missingId;
      }

      // Checked only after tv_montage was found, so if both are missing the message names
      // tv_montage alone.
      id = R.id.tv_template;
      AppCompatTextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException once both text
      // views were found.
      return new LayoutDraftHeaderBinding((LinearLayout) rootView, tvMontage, tvTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
