/*
 * Holds typed references to the dialog_outlink_deal layout, whose LinearLayoutCompat root must
 * contain eight children: two ConstraintLayouts, two ImageViews and four TextViews, paired by the
 * yjcp and zyjj prefixes. Both inflate overloads end in bind, the one place instances are built,
 * so a holder exists only after every child has been found.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class DialogOutlinkDealBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clYjcp;

  @NonNull
  public final ConstraintLayout clZyjj;

  @NonNull
  public final ImageView ivYjcp;

  @NonNull
  public final ImageView ivZyjj;

  @NonNull
  public final TextView tvYjcp;

  @NonNull
  public final TextView tvYjcpHint;

  @NonNull
  public final TextView tvZyjj;

  @NonNull
  public final TextView tvZyjjHint;

  /**
   * Private, so the only way to get an instance is through bind, which null-checks every view
   * first.
   */
  private DialogOutlinkDealBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clYjcp, @NonNull ConstraintLayout clZyjj,
      @NonNull ImageView ivYjcp, @NonNull ImageView ivZyjj, @NonNull TextView tvYjcp,
      @NonNull TextView tvYjcpHint, @NonNull TextView tvZyjj, @NonNull TextView tvZyjjHint) {
    this.rootView = rootView;
    this.clYjcp = clYjcp;
    this.clZyjj = clZyjj;
    this.ivYjcp = ivYjcp;
    this.ivZyjj = ivZyjj;
    this.tvYjcp = tvYjcp;
    this.tvYjcpHint = tvYjcpHint;
    this.tvZyjj = tvZyjj;
    this.tvZyjjHint = tvZyjjHint;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutlinkDealBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned unattached, and its layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutlinkDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than parent, which bind needs. Adding
    // it to parent afterwards gives the same attachment, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_outlink_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOutlinkDealBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written just before each lookup, so a break leaves it holding the child that failed.
    // Lookups run in this order and stop at the first miss, so when several views are absent only
    // the earliest one is reported.
    missingId: {
      id = R.id.cl_yjcp;
      ConstraintLayout clYjcp = ViewBindings.findChildViewById(rootView, id);
      if (clYjcp == null) {
        break missingId;
      }

      id = R.id.cl_zyjj;
      ConstraintLayout clZyjj = ViewBindings.findChildViewById(rootView, id);
      if (clZyjj == null) {
        break missingId;
      }

      id = R.id.iv_yjcp;
      ImageView ivYjcp = ViewBindings.findChildViewById(rootView, id);
      if (ivYjcp == null) {
        break missingId;
      }

      id = R.id.iv_zyjj;
      ImageView ivZyjj = ViewBindings.findChildViewById(rootView, id);
      if (ivZyjj == null) {
        break missingId;
      }

      id = R.id.tv_yjcp;
      TextView tvYjcp = ViewBindings.findChildViewById(rootView, id);
      if (tvYjcp == null) {
        break missingId;
      }

      id = R.id.tv_yjcp_hint;
      TextView tvYjcpHint = ViewBindings.findChildViewById(rootView, id);
      if (tvYjcpHint == null) {
        break missingId;
      }

      id = R.id.tv_zyjj;
      TextView tvZyjj = ViewBindings.findChildViewById(rootView, id);
      if (tvZyjj == null) {
        break missingId;
      }

      id = R.id.tv_zyjj_hint;
      TextView tvZyjjHint = ViewBindings.findChildViewById(rootView, id);
      if (tvZyjjHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayoutCompat, even
      // when every child was found.
      return new DialogOutlinkDealBinding((LinearLayoutCompat) rootView, clYjcp, clZyjj, ivYjcp,
          ivZyjj, tvYjcp, tvYjcpHint, tvZyjj, tvZyjjHint);
    }
    // Example: with cl_yjcp and cl_zyjj present but iv_yjcp absent, id here is R.id.iv_yjcp, and
    // getResourceName turns it into the resource name that goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
