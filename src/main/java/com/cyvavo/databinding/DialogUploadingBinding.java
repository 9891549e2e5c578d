/*
 * Holds typed references to the dialog_uploading layout. bind finds a CompileProgress view and a
 * TextView by id, and exposes the RelativeLayout root both through getRoot and as the public
 * rlProgress field. inflate creates the tree and calls bind, which throws naming the first id it
 * cannot find.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.veltatix.base.view.CompileProgress;

public final class DialogUploadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CompileProgress compileProgress;

  @NonNull
  public final TextView compileProgressText;

  @NonNull
  public final RelativeLayout rlProgress;

  private DialogUploadingBinding(@NonNull RelativeLayout rootView,
      @NonNull CompileProgress compileProgress, @NonNull TextView compileProgressText,
      @NonNull RelativeLayout rlProgress) {
    this.rootView = rootView;
    this.compileProgress = compileProgress;
    this.compileProgressText = compileProgressText;
    this.rlProgress = rlProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the returned view is the layout root that bind casts.
    // Parent, if given, only supplies layout parameters unless attachToParent asks for addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.compile_progress;
      CompileProgress compileProgress = ViewBindings.findChildViewById(rootView, id);
      if (compileProgress == null) {
        break missingId;
      }

      id = R.id.compile_progress_text;
      TextView compileProgressText = ViewBindings.findChildViewById(rootView, id);
      if (compileProgressText == null) {
        break missingId;
      }

      // rlProgress is taken from rootView instead of being looked up, so it is the same object
      // getRoot returns and needs no null check. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout rlProgress = (RelativeLayout) rootView;

      return new DialogUploadingBinding((RelativeLayout) rootView, compileProgress,
          compileProgressText, rlProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
