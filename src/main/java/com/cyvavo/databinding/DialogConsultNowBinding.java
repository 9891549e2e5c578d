/*
 * Maps the dialog_consult_now layout to an ImageView field ivClose and a TextView field tvConsult
 * under a LinearLayoutCompat root. bind resolves both IDs and throws on the first one that is
 * absent, so code holding a DialogConsultNowBinding can use either field without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class DialogConsultNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConsult;

  private DialogConsultNowBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvConsult) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvConsult = tvConsult;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConsultNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsultNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_consult_now, parent, false);
    // Attaching is a separate addView step because the inflate call above never attaches. This
    // branch needs parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConsultNowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Order matters only for the error report: iv_close is checked before tv_consult, so when both
    // are missing the message names iv_close.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_consult;
      TextView tvConsult = ViewBindings.findChildViewById(rootView, id);
      if (tvConsult == null) {
        break missingId;
      }

      return new DialogConsultNowBinding((LinearLayoutCompat) rootView, ivClose, tvConsult);
    }
    // Reached only through a break. The message carries the ID's resource name, not its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
