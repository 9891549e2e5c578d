/*
 * Holds typed references to the dialog_version_upgrade layout, whose LinearLayoutCompat root must
 * contain a button, an ImageView, a ProgressBar, a NestedScrollView and three TextViews. Both
 * inflate overloads lead into bind, which checks the seven ids in a fixed order and either
 * constructs the holder or throws for the first missing one, so a holder never carries a null
 * field.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class DialogVersionUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnUpgrade;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private: only bind calls it, after every argument has passed its null check.
   */
  private DialogVersionUpgradeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnUpgrade, @NonNull ImageView ivClose,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView svContent,
      @NonNull TextView tvContent, @NonNull TextView tvProgressText, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.svContent = svContent;
    this.tvContent = tvContent;
    this.tvProgressText = tvProgressText;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no attachment and no parent-based resolution of the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVersionUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root instead of parent. When
    // attachToParent is true the root is added by hand, and parent must not be null.
    View root = inflater.inflate(R.layout.dialog_version_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_upgrade;
      AppCompatButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      // R.id.iv_close and R.id.sv_content are the same constants the report-detail and
      // privacy-policy bindings use. The search is limited to rootView's subtree, so a shared id
      // does not pull in views from elsewhere.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // If the layout has a view of another type at this id, this assignment throws
      // ClassCastException instead of the missing-view exception.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_progress_text;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new DialogVersionUpgradeBinding((LinearLayoutCompat) rootView, btnUpgrade, ivClose,
          progressBar, svContent, tvContent, tvProgressText, tvVersion);
    }
    // Example: if every view but tv_version is present, id is R.id.tv_version after the last
    // lookup breaks, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
