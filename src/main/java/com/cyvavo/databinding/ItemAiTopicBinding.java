/*
 * Binds the item_ai_topic layout to five typed children, including a RecyclerView, under a
 * ConstraintLayout root. Both inflate paths hand the new root to bind. bind resolves ivRobot,
 * llReset, llTopic, llTopicContent and rvTopic in that order, and throws a NullPointerException
 * with the resource name of the first one it cannot find.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

/**
 * Holds the views only; it sets no adapter or listener on rvTopic, so any setup falls to the
 * caller.
 */
public final class ItemAiTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRobot;

  @NonNull
  public final LinearLayoutCompat llReset;

  @NonNull
  public final LinearLayoutCompat llTopic;

  @NonNull
  public final LinearLayoutCompat llTopicContent;

  @NonNull
  public final RecyclerView rvTopic;

  private ItemAiTopicBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivRobot,
      @NonNull LinearLayoutCompat llReset, @NonNull LinearLayoutCompat llTopic,
      @NonNull LinearLayoutCompat llTopicContent, @NonNull RecyclerView rvTopic) {
    this.rootView = rootView;
    this.ivRobot = ivRobot;
    this.llReset = llReset;
    this.llTopic = llTopic;
    this.llTopicContent = llTopicContent;
    this.rvTopic = rvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent lends its layout params to the root without the inflater attaching it.
    // attachToParent alone decides the addView call, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_ai_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiTopicBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id at the failed lookup, which the
    // code after the block reports.
    missingId: {
      id = R.id.iv_robot;
      AppCompatImageView ivRobot = ViewBindings.findChildViewById(rootView, id);
      if (ivRobot == null) {
        break missingId;
      }

      id = R.id.ll_reset;
      LinearLayoutCompat llReset = ViewBindings.findChildViewById(rootView, id);
      if (llReset == null) {
        break missingId;
      }

      id = R.id.ll_topic;
      LinearLayoutCompat llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      id = R.id.ll_topic_content;
      LinearLayoutCompat llTopicContent = ViewBindings.findChildViewById(rootView, id);
      if (llTopicContent == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root cast throws ClassCastException
      // if the layout root is some other type.
      return new ItemAiTopicBinding((ConstraintLayout) rootView, ivRobot, llReset, llTopic,
          llTopicContent, rvTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If a layout has every earlier view but lacks rv_topic, the message names rv_topic.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
