/*
 * Binds the item_ai_shoot layout to nine typed child-view fields under a ConstraintLayout root.
 * Both inflate methods build the view tree from resources and pass its root to bind. bind looks up
 * each child by id in a fixed order and constructs the object only once all of them are found. A
 * missing child makes bind throw a NullPointerException naming the first absent id, so no partly
 * filled instance is ever returned.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * is non-null when bind returns.
 */
public final class ItemAiShootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivRobot;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llEdit;

  @NonNull
  public final LinearLayoutCompat llShoot;

  @NonNull
  public final LinearLayoutCompat llTopic;

  @NonNull
  public final AppCompatTextView tvShoot;

  @NonNull
  public final AppCompatTextView tvTopic;

  @NonNull
  public final View vLine;

  private ItemAiShootBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView ivRobot, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llEdit, @NonNull LinearLayoutCompat llShoot,
      @NonNull LinearLayoutCompat llTopic, @NonNull AppCompatTextView tvShoot,
      @NonNull AppCompatTextView tvTopic, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivRobot = ivRobot;
    this.llBottom = llBottom;
    this.llEdit = llEdit;
    this.llShoot = llShoot;
    this.llTopic = llTopic;
    this.tvShoot = tvShoot;
    this.tvTopic = tvTopic;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiShootBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. A non-null parent only supplies layout params here, and
    // adding the root to it happens by hand below. With attachToParent true and a null parent,
    // addView is called on null and throws.
    View root = inflater.inflate(R.layout.item_ai_shoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiShootBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed. Reaching the return means all nine lookups succeeded.
    missingId: {
      // Lookups run in this order, so if iv_edit and v_line are both absent, only iv_edit is
      // reported.
      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_robot;
      AppCompatImageView ivRobot = ViewBindings.findChildViewById(rootView, id);
      if (ivRobot == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayoutCompat llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_shoot;
      LinearLayoutCompat llShoot = ViewBindings.findChildViewById(rootView, id);
      if (llShoot == null) {
        break missingId;
      }

      id = R.id.ll_topic;
      LinearLayoutCompat llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      id = R.id.tv_shoot;
      AppCompatTextView tvShoot = ViewBindings.findChildViewById(rootView, id);
      if (tvShoot == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      AppCompatTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast runs only after every child is found. A root that is not a ConstraintLayout fails
      // here with ClassCastException rather than the missing-id error.
      return new ItemAiShootBinding((ConstraintLayout) rootView, ivEdit, ivRobot, llBottom, llEdit,
          llShoot, llTopic, tvShoot, tvTopic, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
