/*
 * Binds dialog_custom_tip, a LinearLayout root with title, content, cancel and sure text views. It
 * has the same shape as the custom input binding, except that the content view is a plain TextView
 * instead of an edit field. bind resolves the four IDs in order and throws on the first missing
 * one, so the constructor only ever gets non-null views.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class DialogCustomTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  /**
   * Only TextView is required of the view with ID tv_content. The other three must be
   * AppCompatTextView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogCustomTipBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull TextView tvContent,
      @NonNull AppCompatTextView tvSure, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was just added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogCustomTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The lookup only looks among the children of rootView and below, so another layout's views
    // with the same ID names, such as tv_cancel, do not interfere.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCustomTipBinding((LinearLayout) rootView, tvCancel, tvContent, tvSure,
          tvTitle);
    }
    // A missing tv_content is reported by its entry name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
