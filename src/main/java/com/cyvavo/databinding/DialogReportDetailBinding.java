/*
 * Holds typed references to the dialog_report_detail layout. Under a LinearLayoutCompat root it
 * requires an ImageView, a CircleProgressBar from an external library, a RecyclerView and three
 * TextViews. inflate creates the views and delegates to bind, which resolves all six by id in
 * declaration order and either returns the filled holder or throws naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.cyvavo.R;

public final class DialogReportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Its class comes from a separate library, so the lookup in bind depends on the layout declaring
   * this same type at line_progress. Any other type fails with ClassCastException in bind.
   */
  @NonNull
  public final CircleProgressBar lineProgress;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvMarkValue;

  @NonNull
  public final TextView tvRepeatCheck;

  @NonNull
  public final TextView tvSeeReport;

  private DialogReportDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivClose, @NonNull CircleProgressBar lineProgress,
      @NonNull RecyclerView rvList, @NonNull TextView tvMarkValue,
      @NonNull TextView tvRepeatCheck, @NonNull TextView tvSeeReport) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lineProgress = lineProgress;
    this.rvList = rvList;
    this.tvMarkValue = tvMarkValue;
    this.tvRepeatCheck = tvRepeatCheck;
    this.tvSeeReport = tvSeeReport;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's own layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which bind casts to LinearLayoutCompat.
    // If parent were returned instead, that cast would fail.
    View root = inflater.inflate(R.layout.dialog_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line_progress;
      CircleProgressBar lineProgress = ViewBindings.findChildViewById(rootView, id);
      if (lineProgress == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_mark_value;
      TextView tvMarkValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkValue == null) {
        break missingId;
      }

      id = R.id.tv_repeat_check;
      TextView tvRepeatCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatCheck == null) {
        break missingId;
      }

      id = R.id.tv_see_report;
      TextView tvSeeReport = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeReport == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every field the constructor stores
      // is a view that was found.
      return new DialogReportDetailBinding((LinearLayoutCompat) rootView, ivClose, lineProgress,
          rvList, tvMarkValue, tvRepeatCheck, tvSeeReport);
    }
    // Example: if iv_close and line_progress exist but rv_list does not, id equals R.id.rv_list at
    // the break, and the thrown message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
