/*
 * Binds the LinearLayout-rooted editor screen: a title bar with close, import and detail text, a
 * PlayControlView, a Material TabLayout, a ViewPager, a LinearLayout container and a divider view.
 * inflate loads the layout and defers to bind; bind checks ten child ids one after another and
 * only then constructs the instance, so every public field is non-null once a binding exists. A
 * missing id stops the checks and raises a NullPointerException naming that view.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvavo.R;
import com.veltatix.base.view.PlayControlView;

public final class JrActivityCutSameEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cutEditDetail;

  @NonNull
  public final ImageView cutEditorClose;

  @NonNull
  public final LinearLayout cutEditorFragmentContainer;

  @NonNull
  public final TextView cutEditorImport;

  @NonNull
  public final PlayControlView cutEditorPlayView;

  @NonNull
  public final TabLayout cutEditorTab;

  @NonNull
  public final ViewPager cutEditorViewPager;

  @NonNull
  public final RelativeLayout realTitlebar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget class found under v_line satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  /**
   * Private; reached only from bind after every view has been found.
   */
  private JrActivityCutSameEditorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cutEditDetail, @NonNull ImageView cutEditorClose,
      @NonNull LinearLayout cutEditorFragmentContainer, @NonNull TextView cutEditorImport,
      @NonNull PlayControlView cutEditorPlayView, @NonNull TabLayout cutEditorTab,
      @NonNull ViewPager cutEditorViewPager, @NonNull RelativeLayout realTitlebar,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.cutEditDetail = cutEditDetail;
    this.cutEditorClose = cutEditorClose;
    this.cutEditorFragmentContainer = cutEditorFragmentContainer;
    this.cutEditorImport = cutEditorImport;
    this.cutEditorPlayView = cutEditorPlayView;
    this.cutEditorTab = cutEditorTab;
    this.cutEditorViewPager = cutEditorViewPager;
    this.realTitlebar = realTitlebar;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JrActivityCutSameEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is created without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JrActivityCutSameEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through; the view is inflated unattached and added below, so a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.jr_activity_cut_same_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JrActivityCutSameEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Checks cut_edit_detail first and v_line last; a missing cut_editor_tab leaves id at
    // R.id.cut_editor_tab, skips view_pager, real_titlebar, tv_title and v_line, and goes straight
    // to the throw below.
    missingId: {
      id = R.id.cut_edit_detail;
      TextView cutEditDetail = ViewBindings.findChildViewById(rootView, id);
      if (cutEditDetail == null) {
        break missingId;
      }

      id = R.id.cut_editor_close;
      ImageView cutEditorClose = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorClose == null) {
        break missingId;
      }

      id = R.id.cut_editor_fragment_container;
      LinearLayout cutEditorFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorFragmentContainer == null) {
        break missingId;
      }

      id = R.id.cut_editor_import;
      TextView cutEditorImport = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorImport == null) {
        break missingId;
      }

      id = R.id.cut_editor_play_view;
      PlayControlView cutEditorPlayView = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorPlayView == null) {
        break missingId;
      }

      id = R.id.cut_editor_tab;
      TabLayout cutEditorTab = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorTab == null) {
        break missingId;
      }

      id = R.id.cut_editor_view_pager;
      ViewPager cutEditorViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorViewPager == null) {
        break missingId;
      }

      id = R.id.real_titlebar;
      RelativeLayout realTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (realTitlebar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // A rootView that is not a LinearLayout throws ClassCastException here, after all ten
      // lookups have succeeded.
      return new JrActivityCutSameEditorBinding((LinearLayout) rootView, cutEditDetail,
          cutEditorClose, cutEditorFragmentContainer, cutEditorImport, cutEditorPlayView,
          cutEditorTab, cutEditorViewPager, realTitlebar, tvTitle, vLine);
    }
    // getResourceName gives the id in its package:type/entry form for the message; this line is
    // only reached through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
