/*
 * Inflates fragment_jr_local_material, or wraps an existing tree rooted at a LinearLayoutCompat,
 * and exposes its SlidingTabLayout and ViewPager as final fields. Both inflate overloads pass the
 * tree to bind. bind checks stl_select_media and then vp_select_media and throws naming the first
 * one absent, so a returned instance never holds a null view.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvavo.R;
import com.veltatix.third.tablayout.SlidingTabLayout;

public final class FragmentJrLocalMaterialBinding implements ViewBinding {
  /**
   * getRoot returns this field, typed as LinearLayoutCompat; bind fills it by casting the received
   * view.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SlidingTabLayout stlSelectMedia;

  @NonNull
  public final ViewPager vpSelectMedia;

  private FragmentJrLocalMaterialBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SlidingTabLayout stlSelectMedia, @NonNull ViewPager vpSelectMedia) {
    this.rootView = rootView;
    this.stlSelectMedia = stlSelectMedia;
    this.vpSelectMedia = vpSelectMedia;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJrLocalMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no LayoutParams are generated for the root and it is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJrLocalMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; the explicit addView below needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_jr_local_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJrLocalMaterialBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the id that failed.
    int id;
    missingId: {
      id = R.id.stl_select_media;
      SlidingTabLayout stlSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (stlSelectMedia == null) {
        break missingId;
      }

      id = R.id.vp_select_media;
      ViewPager vpSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpSelectMedia == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentJrLocalMaterialBinding((LinearLayoutCompat) rootView, stlSelectMedia,
          vpSelectMedia);
    }
    // For example, a missing vp_select_media yields a message ending in id/vp_select_media.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
