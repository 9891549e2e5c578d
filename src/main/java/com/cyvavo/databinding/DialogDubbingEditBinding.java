/*
 * Binds dialog_dubbing_edit, a LinearLayout root holding a confirm ImageView, start and end
 * TextViews, a SeekBarTextView and a bare View named vBottomLine. inflate hands the new tree to
 * bind. bind fetches all five views by ID in a fixed order and throws on the first absent one, so
 * the constructor gets only non-null references.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.veltatix.base.view.SeekBarTextView;

public final class DialogDubbingEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConfirm;

  /**
   * Typed as SeekBarTextView, so the element with ID seek_bar_textview in the layout must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SeekBarTextView seekBarTextview;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  /**
   * Typed as a plain View, so any widget with ID v_bottom_line satisfies the lookup.
   */
  @NonNull
  public final View vBottomLine;

  private DialogDubbingEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConfirm,
      @NonNull SeekBarTextView seekBarTextview, @NonNull TextView tvEnd, @NonNull TextView tvStart,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.seekBarTextview = seekBarTextview;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDubbingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDubbingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView gives bind the same root in both branches.
    View root = inflater.inflate(R.layout.dialog_dubbing_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDubbingEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // There are five checks, in field order. If only v_bottom_line is absent, four lookups succeed
    // and the last break leaves id at R.id.v_bottom_line.
    missingId: {
      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.seek_bar_textview;
      SeekBarTextView seekBarTextview = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTextview == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // tvEnd and tvStart are both TextView, so their positions here must follow the constructor's
      // parameter list; a swap would compile without error.
      return new DialogDubbingEditBinding((LinearLayout) rootView, ivConfirm, seekBarTextview, tvEnd,
          tvStart, vBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
