/*
 * Holds typed references to the views of the activity_select_script layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind casts the root, finds each required child by id in a fixed order and wraps the
 * include_bar child in a LayoutTopBarBinding. Instances come only from bind through the private
 * constructor, so every field is set once and is never null. A missing child stops bind with a
 * NullPointerException naming that id, and no binding is returned.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivitySelectScriptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final AppCompatEditText etText;

  /**
   * A nested binding built from the include_bar view, giving typed access to the top bar's views
   * as well.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final View line3;

  @NonNull
  public final RelativeLayout llNum;

  @NonNull
  public final LinearLayoutCompat llScript;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RecyclerView rvScript;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvToShoot;

  @NonNull
  public final TextView tvTotalWord;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is stored as
   * null.
   */
  private ActivitySelectScriptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroup, @NonNull AppCompatEditText etText,
      @NonNull LayoutTopBarBinding includeBar, @NonNull View line3, @NonNull RelativeLayout llNum,
      @NonNull LinearLayoutCompat llScript, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlEdit, @NonNull RecyclerView rvScript, @NonNull TextView tvHint,
      @NonNull TextView tvNum, @NonNull TextView tvSelected, @NonNull TextView tvToShoot,
      @NonNull TextView tvTotalWord, @NonNull View vLine) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.etText = etText;
    this.includeBar = includeBar;
    this.line3 = line3;
    this.llNum = llNum;
    this.llScript = llScript;
    this.rlBottom = rlBottom;
    this.rlEdit = rlEdit;
    this.rvScript = rvScript;
    this.tvHint = tvHint;
    this.tvNum = tvNum;
    this.tvSelected = tvSelected;
    this.tvToShoot = tvToShoot;
    this.tvTotalWord = tvTotalWord;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached anywhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivitySelectScriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflate call always passes false for attaching, so the layout's own root comes back rather
   * than the parent; passing parent still lets the inflater build matching layout params. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivitySelectScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_script, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the layout's root ConstraintLayout; any other type fails the first cast
   * with a ClassCastException before any lookup runs.
   */
  @NonNull
  public static ActivitySelectScriptBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Lookups run in the order below and stop at the first miss: if et_text is found but
    // include_bar is not, id holds R.id.include_bar, only that id is reported, and the later ids
    // are never checked.
    missingId: {
      ConstraintLayout clGroup = (ConstraintLayout) rootView;

      id = R.id.et_text;
      AppCompatEditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Fetched as a plain View because it is only passed to LayoutTopBarBinding.bind; just the
      // nested binding is kept.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_num;
      RelativeLayout llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.ll_script;
      LinearLayoutCompat llScript = ViewBindings.findChildViewById(rootView, id);
      if (llScript == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.rv_script;
      RecyclerView rvScript = ViewBindings.findChildViewById(rootView, id);
      if (rvScript == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tv_to_shoot;
      TextView tvToShoot = ViewBindings.findChildViewById(rootView, id);
      if (tvToShoot == null) {
        break missingId;
      }

      id = R.id.tv_total_word;
      TextView tvTotalWord = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWord == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root is passed twice, as the
      // binding root and as clGroup.
      return new ActivitySelectScriptBinding((ConstraintLayout) rootView, clGroup, etText,
          binding_includeBar, line3, llNum, llScript, rlBottom, rlEdit, rvScript, tvHint, tvNum,
          tvSelected, tvToShoot, tvTotalWord, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in the form "com.cyvavo:id/tv_num", rather
    // than the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
