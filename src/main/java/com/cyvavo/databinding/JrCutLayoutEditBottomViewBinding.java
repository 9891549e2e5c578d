/*
 * Binds a LinearLayout-rooted bottom editing panel with a caption EditText, a caption label and a
 * confirm text. bind looks up three child ids and uses the root itself as llRootView, so that
 * field and getRoot() return the same LinearLayout.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class JrCutLayoutEditBottomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCaption;

  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private; bind passes rootView twice, once as rootView and once as llRootView.
   */
  private JrCutLayoutEditBottomViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCaption, @NonNull LinearLayout llRootView, @NonNull TextView tvCaption,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etCaption = etCaption;
    this.llRootView = llRootView;
    this.tvCaption = tvCaption;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JrCutLayoutEditBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JrCutLayoutEditBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes layout params here; attachment, when requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.jr_cut_layout_edit_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JrCutLayoutEditBottomViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Order is et_caption, then the root cast, then tv_caption and tv_confirm; a missing
    // tv_confirm leaves id at R.id.tv_confirm, so the message names it.
    missingId: {
      id = R.id.et_caption;
      EditText etCaption = ViewBindings.findChildViewById(rootView, id);
      if (etCaption == null) {
        break missingId;
      }

      // No lookup here, so id is left unchanged; a root that is not a LinearLayout throws
      // ClassCastException at this cast, ahead of the last two lookups.
      LinearLayout llRootView = (LinearLayout) rootView;

      id = R.id.tv_caption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new JrCutLayoutEditBottomViewBinding((LinearLayout) rootView, etCaption, llRootView,
          tvCaption, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
