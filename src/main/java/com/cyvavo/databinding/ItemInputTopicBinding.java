/*
 * Binds the item_input_topic layout to typed references: an edit box, an image, a linear container
 * and a text view, all under a ConstraintLayout root. Both inflate overloads end in bind, which
 * resolves every child by id before calling the private constructor. Callers can also pass an
 * already inflated view straight to bind. Every field is final and checked non-null, so a holder
 * refers to one fixed set of views from a single inflated tree.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemInputTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etTopic;

  @NonNull
  public final AppCompatImageView ivRobot;

  @NonNull
  public final LinearLayoutCompat llTopic;

  @NonNull
  public final AppCompatTextView tvCreation;

  private ItemInputTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etTopic, @NonNull AppCompatImageView ivRobot,
      @NonNull LinearLayoutCompat llTopic, @NonNull AppCompatTextView tvCreation) {
    this.rootView = rootView;
    this.etTopic = etTopic;
    this.ivRobot = ivRobot;
    this.llTopic = llTopic;
    this.tvCreation = tvCreation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attachment
    // stays false here and is done by addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.item_input_topic, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputTopicBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.et_topic;
      // findChildViewById searches beneath rootView, not rootView itself, so the root can never
      // satisfy one of these lookups.
      AppCompatEditText etTopic = ViewBindings.findChildViewById(rootView, id);
      if (etTopic == null) {
        break missingId;
      }

      id = R.id.iv_robot;
      AppCompatImageView ivRobot = ViewBindings.findChildViewById(rootView, id);
      if (ivRobot == null) {
        break missingId;
      }

      id = R.id.ll_topic;
      LinearLayoutCompat llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      id = R.id.tv_creation;
      AppCompatTextView tvCreation = ViewBindings.findChildViewById(rootView, id);
      if (tvCreation == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemInputTopicBinding((ConstraintLayout) rootView, etTopic, ivRobot, llTopic,
          tvCreation);
    }
    // This line is reached only through a break, so id still holds the failing lookup. For
    // example, if et_topic is found but iv_robot is not, the exception names iv_robot and the
    // later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
