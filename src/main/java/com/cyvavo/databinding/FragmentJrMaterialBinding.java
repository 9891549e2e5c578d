/*
 * Inflates fragment_jr_material, or wraps an existing LinearLayoutCompat-rooted tree, and exposes
 * three descendants as final typed fields. The inflate overloads end in bind. bind checks
 * ll_search, stl_select_media and vp_select_media in that order and throws naming the first one
 * absent, so a returned instance has no null field.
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

public final class FragmentJrMaterialBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the root itself, not one of the three looked-up children.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The field is typed as LinearLayoutCompat, so a view of another class under ll_search throws
   * ClassCastException in bind.
   */
  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final SlidingTabLayout stlSelectMedia;

  @NonNull
  public final ViewPager vpSelectMedia;

  private FragmentJrMaterialBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llSearch, @NonNull SlidingTabLayout stlSelectMedia,
      @NonNull ViewPager vpSelectMedia) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.stlSelectMedia = stlSelectMedia;
    this.vpSelectMedia = vpSelectMedia;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJrMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Omits a parent, so the root receives no LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJrMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater never attaches. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_jr_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJrMaterialBinding bind(@NonNull View rootView) {
    // This keeps the id of the current lookup for the error message after a break.
    int id;
    missingId: {
      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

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

      // A root that is not a LinearLayoutCompat fails this cast after all three lookups succeed.
      return new FragmentJrMaterialBinding((LinearLayoutCompat) rootView, llSearch, stlSelectMedia,
          vpSelectMedia);
    }
    // If ll_search is missing, for instance, the message ends in id/ll_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
