/*
 * Binds R.layout.activity_word_detection to nine typed fields: an AppCompatEditText, three
 * AppCompatTextViews, a TextView, two LinearLayoutCompats, a NestedScrollView and a nested top bar
 * binding. inflate produces the view tree and hands its root to bind. bind resolves the ids in
 * field order and returns an instance only when every one is found; otherwise it throws, naming
 * the first id that was missing.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

/**
 文字检测页面
 */
public final class ActivityWordDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This field is typed as AppCompatTextView, not as an edit text. Code that needs an editable
   * field here must change the type in this field, in the constructor and in bind.
   */
  @NonNull
  public final AppCompatTextView etResult;

  @NonNull
  public final AppCompatEditText etText;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final LinearLayoutCompat llCopyTxt;

  @NonNull
  public final LinearLayoutCompat llResultTitle;

  @NonNull
  public final NestedScrollView svResult;

  @NonNull
  public final AppCompatTextView tvClearContent;

  @NonNull
  public final AppCompatTextView tvQuery;

  @NonNull
  public final TextView tvState;

  /**
   * The parameters follow the order in which bind resolves the ids, and each is stored once in a
   * final field. The root stays private and is exposed through getRoot.
   */
  private ActivityWordDetectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView etResult, @NonNull AppCompatEditText etText,
      @NonNull LayoutTopBarBinding includeBar, @NonNull LinearLayoutCompat llCopyTxt,
      @NonNull LinearLayoutCompat llResultTitle, @NonNull NestedScrollView svResult,
      @NonNull AppCompatTextView tvClearContent, @NonNull AppCompatTextView tvQuery,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.etResult = etResult;
    this.etText = etText;
    this.includeBar = includeBar;
    this.llCopyTxt = llCopyTxt;
    this.llResultTitle = llResultTitle;
    this.svResult = svResult;
    this.tvClearContent = tvClearContent;
    this.tvQuery = tvQuery;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot set to false keeps the layout params right,
    // and leaves attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_word_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordDetectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the first null skips the rest. So a layout missing both
      // et_text and tv_state reports only et_text.
      id = R.id.et_result;
      AppCompatTextView etResult = ViewBindings.findChildViewById(rootView, id);
      if (etResult == null) {
        break missingId;
      }

      id = R.id.et_text;
      AppCompatEditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested binding is created only after its root view was found, so null never reaches
      // LayoutTopBarBinding.bind.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.ll_copy_txt;
      LinearLayoutCompat llCopyTxt = ViewBindings.findChildViewById(rootView, id);
      if (llCopyTxt == null) {
        break missingId;
      }

      id = R.id.ll_result_title;
      LinearLayoutCompat llResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (llResultTitle == null) {
        break missingId;
      }

      id = R.id.sv_result;
      NestedScrollView svResult = ViewBindings.findChildViewById(rootView, id);
      if (svResult == null) {
        break missingId;
      }

      id = R.id.tv_clear_content;
      AppCompatTextView tvClearContent = ViewBindings.findChildViewById(rootView, id);
      if (tvClearContent == null) {
        break missingId;
      }

      id = R.id.tv_query;
      AppCompatTextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // All nine views were found at this point. The cast requires the layout's root element to be
      // a LinearLayoutCompat.
      return new ActivityWordDetectionBinding((LinearLayoutCompat) rootView, etResult, etText,
          binding_includeBar, llCopyTxt, llResultTitle, svResult, tvClearContent, tvQuery, tvState);
    }
    // The resource name makes the exception readable. For example, when tv_query is absent, the
    // message ends with that entry's name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
