/*
 * Binds the main screen layout, rooted in a DrawerLayout, to typed references: a FrameLayout,
 * image and text views, LinearLayoutCompat containers, a plain View, and an included layout
 * wrapped in LayoutDrawerBinding. Every inflate path ends in bind, which finds nineteen children
 * by ID in a fixed order and throws on the first one absent. The included layout gets its own
 * binding during that same walk, so views inside it are reached through layoutDrawer rather than
 * through fields here.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private root handed to bind; getRoot exposes it, and drawerLayout holds the same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Not looked up by ID: bind casts the root once and passes that one object for both this field
   * and rootView, so the two are always identical.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * FrameLayout found under home_frag_layout; this class only stores it and puts nothing into it.
   */
  @NonNull
  public final FrameLayout homeFragLayout;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDesign;

  @NonNull
  public final AppCompatImageView ivMine;

  @NonNull
  public final AppCompatImageView ivSchool;

  @NonNull
  public final AppCompatImageView ivTutorial;

  /**
   * A nested binding rather than a view: layoutDrawer.getRoot() is the included view, and its own
   * fields reach the views inside it.
   */
  @NonNull
  public final LayoutDrawerBinding layoutDrawer;

  @NonNull
  public final LinearLayoutCompat llBottomTab;

  @NonNull
  public final LinearLayoutCompat llDesign;

  @NonNull
  public final LinearLayoutCompat llDraftDelete;

  @NonNull
  public final LinearLayoutCompat llMine;

  @NonNull
  public final LinearLayoutCompat llSchool;

  @NonNull
  public final LinearLayoutCompat llTutorial;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final TextView tvDesign;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvTutorial;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View vTabLine;

  /**
   * Private; only bind calls it, after every argument has been found non-null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout homeFragLayout, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivDesign, @NonNull AppCompatImageView ivMine,
      @NonNull AppCompatImageView ivSchool, @NonNull AppCompatImageView ivTutorial,
      @NonNull LayoutDrawerBinding layoutDrawer, @NonNull LinearLayoutCompat llBottomTab,
      @NonNull LinearLayoutCompat llDesign, @NonNull LinearLayoutCompat llDraftDelete,
      @NonNull LinearLayoutCompat llMine, @NonNull LinearLayoutCompat llSchool,
      @NonNull LinearLayoutCompat llTutorial, @NonNull AppCompatTextView tvDelete,
      @NonNull TextView tvDesign, @NonNull TextView tvMine, @NonNull TextView tvSchool,
      @NonNull TextView tvTutorial, @NonNull View vTabLine) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.homeFragLayout = homeFragLayout;
    this.ivDelete = ivDelete;
    this.ivDesign = ivDesign;
    this.ivMine = ivMine;
    this.ivSchool = ivSchool;
    this.ivTutorial = ivTutorial;
    this.layoutDrawer = layoutDrawer;
    this.llBottomTab = llBottomTab;
    this.llDesign = llDesign;
    this.llDraftDelete = llDraftDelete;
    this.llMine = llMine;
    this.llSchool = llSchool;
    this.llTutorial = llTutorial;
    this.tvDelete = tvDelete;
    this.tvDesign = tvDesign;
    this.tvMine = tvMine;
    this.tvSchool = tvSchool;
    this.tvTutorial = tvTutorial;
    this.vTabLine = vTabLine;
  }

  /**
   * Returns the DrawerLayout type, so callers can open or close the drawer without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, leaving the root detached so it can be given to
   * setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the DrawerLayout itself; with true it
    // would return parent, and the cast in bind would then fail unless parent were a DrawerLayout.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Manual attach; a null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Cast first, before any lookup, so a root of another type fails at once with
    // ClassCastException instead of a missing-ID error.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;
    // Updated before every lookup so the throw below reports the ID of the view that was not
    // found.
    int id;
    // Labelled block: the first null lookup breaks out to the throw. Example: if ll_mine is
    // absent, the ten lookups before it succeed, id becomes R.id.ll_mine, and only ll_mine is
    // reported even if tv_mine is missing too.
    missingId: {
      id = R.id.home_frag_layout;
      FrameLayout homeFragLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeFragLayout == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      // Each assignment casts the generic lookup result to the declared type, so a view of a
      // different class under this ID throws ClassCastException rather than reaching the
      // missing-ID message.
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_design;
      AppCompatImageView ivDesign = ViewBindings.findChildViewById(rootView, id);
      if (ivDesign == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      AppCompatImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.iv_school;
      AppCompatImageView ivSchool = ViewBindings.findChildViewById(rootView, id);
      if (ivSchool == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      AppCompatImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.layout_drawer;
      // Looked up as a plain View because its type comes from the included layout; a null result
      // is treated like any other missing view.
      View layoutDrawer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrawer == null) {
        break missingId;
      }
      // Bound before the remaining lookups continue; anything LayoutDrawerBinding.bind throws
      // leaves this method directly, not through the missing-ID message below.
      LayoutDrawerBinding binding_layoutDrawer = LayoutDrawerBinding.bind(layoutDrawer);

      id = R.id.ll_bottom_tab;
      LinearLayoutCompat llBottomTab = ViewBindings.findChildViewById(rootView, id);
      if (llBottomTab == null) {
        break missingId;
      }

      id = R.id.ll_design;
      LinearLayoutCompat llDesign = ViewBindings.findChildViewById(rootView, id);
      if (llDesign == null) {
        break missingId;
      }

      id = R.id.ll_draft_delete;
      LinearLayoutCompat llDraftDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDraftDelete == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      LinearLayoutCompat llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.ll_school;
      LinearLayoutCompat llSchool = ViewBindings.findChildViewById(rootView, id);
      if (llSchool == null) {
        break missingId;
      }

      id = R.id.ll_tutorial;
      LinearLayoutCompat llTutorial = ViewBindings.findChildViewById(rootView, id);
      if (llTutorial == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_design;
      TextView tvDesign = ViewBindings.findChildViewById(rootView, id);
      if (tvDesign == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_tutorial;
      TextView tvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorial == null) {
        break missingId;
      }

      id = R.id.v_tab_line;
      View vTabLine = ViewBindings.findChildViewById(rootView, id);
      if (vTabLine == null) {
        break missingId;
      }

      // This cast repeats the one at the top, which has already succeeded, so it cannot fail here.
      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, homeFragLayout,
          ivDelete, ivDesign, ivMine, ivSchool, ivTutorial, binding_layoutDrawer, llBottomTab,
          llDesign, llDraftDelete, llMine, llSchool, llTutorial, tvDelete, tvDesign, tvMine,
          tvSchool, tvTutorial, vTabLine);
    }
    // Resolves the ID to its package:id/name form for the message; only the first missing view is
    // ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
