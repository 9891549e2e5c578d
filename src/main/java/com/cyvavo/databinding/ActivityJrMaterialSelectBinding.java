/*
 * Gives typed access to the activity_jr_material_select layout, a FrameLayout root holding ten
 * required views: back and point images, a progress bar, a selected-media area with its list and
 * count, a tab strip paired with a ViewPager, and title and next texts. Callers get an instance
 * either from inflate, which inflates the layout and delegates to bind, or from bind on an
 * existing root. bind checks the ids one at a time in a fixed order, and only when all ten are
 * found does it call the private constructor. Otherwise the first absent id is reported in a
 * NullPointerException.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvavo.R;
import com.veltatix.third.tablayout.SlidingTabLayout;

public final class ActivityJrMaterialSelectBinding implements ViewBinding {
  /**
   * Unlike the other screens, this root is a FrameLayout, so getRoot returns that type and bind
   * casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imagePoint;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout rlMediaSelected;

  @NonNull
  public final RecyclerView rvSelectedList;

  @NonNull
  public final SlidingTabLayout tlSelectMedia;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpSelectMedia;

  /**
   * The private constructor only stores references; it assumes bind has already made sure that
   * none of them is null.
   */
  private ActivityJrMaterialSelectBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imagePoint, @NonNull ImageView ivBack, @NonNull ProgressBar loading,
      @NonNull RelativeLayout rlMediaSelected, @NonNull RecyclerView rvSelectedList,
      @NonNull SlidingTabLayout tlSelectMedia, @NonNull TextView tvNext,
      @NonNull TextView tvSelectedNum, @NonNull TextView tvTitle, @NonNull ViewPager vpSelectMedia) {
    this.rootView = rootView;
    this.imagePoint = imagePoint;
    this.ivBack = ivBack;
    this.loading = loading;
    this.rlMediaSelected = rlMediaSelected;
    this.rvSelectedList = rvSelectedList;
    this.tlSelectMedia = tlSelectMedia;
    this.tvNext = tvNext;
    this.tvSelectedNum = tvSelectedNum;
    this.tvTitle = tvTitle;
    this.vpSelectMedia = vpSelectMedia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJrMaterialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and its root layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJrMaterialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that root is the inflated FrameLayout and not parent; the addView
    // that follows does the attaching only when asked.
    View root = inflater.inflate(R.layout.activity_jr_material_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJrMaterialSelectBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in this order, and for each one id is assigned first, so a break reports
    // exactly the view that stopped binding.
    missingId: {
      id = R.id.image_point;
      ImageView imagePoint = ViewBindings.findChildViewById(rootView, id);
      if (imagePoint == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading;
      // findChildViewById is generic and its result type is set by this assignment, so a view with
      // id loading that is not a ProgressBar fails with ClassCastException instead of breaking
      // out.
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rl_media_selected;
      RelativeLayout rlMediaSelected = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaSelected == null) {
        break missingId;
      }

      id = R.id.rv_selected_list;
      RecyclerView rvSelectedList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedList == null) {
        break missingId;
      }

      id = R.id.tl_select_media;
      // The same typed lookup applies to the tab layout, which must be an instance of the imported
      // SlidingTabLayout class.
      SlidingTabLayout tlSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (tlSelectMedia == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_selected_num;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_select_media;
      // This is the last check; once it passes, every local here is non-null and the constructor
      // call can no longer fail on a missing view.
      ViewPager vpSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpSelectMedia == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a root of any other type throws
      // ClassCastException at this point.
      return new ActivityJrMaterialSelectBinding((FrameLayout) rootView, imagePoint, ivBack, loading,
          rlMediaSelected, rvSelectedList, tlSelectMedia, tvNext, tvSelectedNum, tvTitle,
          vpSelectMedia);
    }
    // The id left by the failed step becomes a resource name, so a missing vp_select_media gives a
    // message ending in id/vp_select_media.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
