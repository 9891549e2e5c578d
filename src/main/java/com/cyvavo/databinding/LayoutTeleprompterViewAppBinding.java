/*
 * Binds the teleprompter layout, whose root is a DragTeleprompterLayout, and exposes fifteen
 * descendant views plus the root as final fields. Both inflate overloads build the tree and pass
 * its root to bind. bind fetches each child by ID in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that ID. The root fills two fields, rootView and
 * llTeleprompter, so both always refer to one view. No field is ever null in a built instance,
 * because the private constructor is reached only after every lookup succeeds.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.cyvavo.widgets.DragLinearlayout;
import com.cyvavo.widgets.DragRecycleView;
import com.veltatix.third.pop.widget.DragImageView;
import com.veltatix.third.pop.widget.DragScrollView;
import com.veltatix.third.pop.widget.DragSeekBar;
import com.veltatix.third.pop.widget.DragTeleprompterLayout;

public final class LayoutTeleprompterViewAppBinding implements ViewBinding {
  @NonNull
  private final DragTeleprompterLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final DragImageView ivAudioEdit;

  @NonNull
  public final DragImageView ivEnlarge;

  @NonNull
  public final DragImageView ivScale;

  @NonNull
  public final DragImageView ivSet;

  @NonNull
  public final LinearLayoutCompat llSet;

  /**
   * Not looked up: bind assigns the root view itself to this field, so llTeleprompter == getRoot()
   * always holds.
   */
  @NonNull
  public final DragTeleprompterLayout llTeleprompter;

  @NonNull
  public final DragLinearlayout llTip;

  @NonNull
  public final DragRecycleView rvColor;

  @NonNull
  public final DragSeekBar sbFont;

  @NonNull
  public final DragSeekBar sbScroll;

  @NonNull
  public final DragScrollView svTeleprompter;

  @NonNull
  public final AppCompatTextView tvEmptyContentHint;

  @NonNull
  public final AppCompatTextView tvEmptyHint;

  @NonNull
  public final AppCompatTextView tvEmptyTitle;

  @NonNull
  public final AppCompatTextView tvTeleprompter;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only once all fifteen
   * lookups have returned non-null views.
   */
  private LayoutTeleprompterViewAppBinding(@NonNull DragTeleprompterLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull DragImageView ivAudioEdit,
      @NonNull DragImageView ivEnlarge, @NonNull DragImageView ivScale,
      @NonNull DragImageView ivSet, @NonNull LinearLayoutCompat llSet,
      @NonNull DragTeleprompterLayout llTeleprompter, @NonNull DragLinearlayout llTip,
      @NonNull DragRecycleView rvColor, @NonNull DragSeekBar sbFont, @NonNull DragSeekBar sbScroll,
      @NonNull DragScrollView svTeleprompter, @NonNull AppCompatTextView tvEmptyContentHint,
      @NonNull AppCompatTextView tvEmptyHint, @NonNull AppCompatTextView tvEmptyTitle,
      @NonNull AppCompatTextView tvTeleprompter) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAudioEdit = ivAudioEdit;
    this.ivEnlarge = ivEnlarge;
    this.ivScale = ivScale;
    this.ivSet = ivSet;
    this.llSet = llSet;
    this.llTeleprompter = llTeleprompter;
    this.llTip = llTip;
    this.rvColor = rvColor;
    this.sbFont = sbFont;
    this.sbScroll = sbScroll;
    this.svTeleprompter = svTeleprompter;
    this.tvEmptyContentHint = tvEmptyContentHint;
    this.tvEmptyHint = tvEmptyHint;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvTeleprompter = tvTeleprompter;
  }

  @Override
  @NonNull
  public DragTeleprompterLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeleprompterViewAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeleprompterViewAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters during inflation. Attaching happens
    // only through the explicit addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_teleprompter_view_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeleprompterViewAppBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookups run in the order written, and the first miss ends the search. For example, if
    // both iv_scale and tv_empty_title are absent, id holds R.id.iv_scale when the break fires, so
    // the message names iv_scale and tv_empty_title is never searched. findChildViewById returns a
    // generic type, so a view of the wrong class fails with ClassCastException at its assignment,
    // not with the missing-view exception.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_audio_edit;
      DragImageView ivAudioEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioEdit == null) {
        break missingId;
      }

      id = R.id.iv_enlarge;
      DragImageView ivEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (ivEnlarge == null) {
        break missingId;
      }

      id = R.id.iv_scale;
      DragImageView ivScale = ViewBindings.findChildViewById(rootView, id);
      if (ivScale == null) {
        break missingId;
      }

      id = R.id.iv_set;
      DragImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.ll_set;
      LinearLayoutCompat llSet = ViewBindings.findChildViewById(rootView, id);
      if (llSet == null) {
        break missingId;
      }

      // findChildViewById searches below the root, and this field is the root itself, so it is
      // cast directly. A root that is not a DragTeleprompterLayout throws ClassCastException here,
      // before ll_tip is searched.
      DragTeleprompterLayout llTeleprompter = (DragTeleprompterLayout) rootView;

      id = R.id.ll_tip;
      DragLinearlayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.rv_color;
      DragRecycleView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.sb_font;
      DragSeekBar sbFont = ViewBindings.findChildViewById(rootView, id);
      if (sbFont == null) {
        break missingId;
      }

      id = R.id.sb_scroll;
      DragSeekBar sbScroll = ViewBindings.findChildViewById(rootView, id);
      if (sbScroll == null) {
        break missingId;
      }

      id = R.id.sv_teleprompter;
      DragScrollView svTeleprompter = ViewBindings.findChildViewById(rootView, id);
      if (svTeleprompter == null) {
        break missingId;
      }

      id = R.id.tv_empty_content_hint;
      AppCompatTextView tvEmptyContentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyContentHint == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      AppCompatTextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      AppCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_teleprompter;
      AppCompatTextView tvTeleprompter = ViewBindings.findChildViewById(rootView, id);
      if (tvTeleprompter == null) {
        break missingId;
      }

      // Reached only when no break fired. The root is passed twice, as rootView and as
      // llTeleprompter.
      return new LayoutTeleprompterViewAppBinding((DragTeleprompterLayout) rootView, clContent,
          ivAudioEdit, ivEnlarge, ivScale, ivSet, llSet, llTeleprompter, llTip, rvColor, sbFont,
          sbScroll, svTeleprompter, tvEmptyContentHint, tvEmptyHint, tvEmptyTitle, tvTeleprompter);
    }
    // getResourceName turns the numeric ID of the first missing view into its package:type/entry
    // name, so the error message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
