/*
 * Holds typed references to the dialog_privacy_policy layout, a ConstraintLayout root whose five
 * required children are one NestedScrollView, one TextView and three AppCompatTextViews. The
 * inflate overloads build the tree and call bind, which confirms each child exists before the
 * private constructor runs, so every public field of an instance is non-null.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class DialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvNoAgree;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView svContent, @NonNull AppCompatTextView tvAgree,
      @NonNull TextView tvContent, @NonNull AppCompatTextView tvNoAgree,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.svContent = svContent;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvNoAgree = tvNoAgree;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so the root is neither
    // attached nor given parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the return value is the dialog's root, not parent. When
    // attaching is asked for, the addView call below does it.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id assignment comes before its lookup, which lets the code after the block report the
    // right view. Any null from a lookup jumps straight there.
    missingId: {
      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      AppCompatTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // tv_content is fetched as a plain TextView while the other labels are AppCompatTextView.
      // The generic lookup casts to the declared type, so a type mismatch in the layout throws
      // ClassCastException here rather than the missing-view error.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no_agree;
      AppCompatTextView tvNoAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAgree == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPrivacyPolicyBinding((ConstraintLayout) rootView, svContent, tvAgree,
          tvContent, tvNoAgree, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
