/*
 * Inflates fragment_home_tutorial, or wraps an existing ConstraintLayout-rooted tree, and exposes
 * seven descendants as final typed fields. It holds a Banner, a TabLayout and an
 * androidx.viewpager ViewPager alongside plain layout containers. Every construction path ends in
 * bind. bind checks the ids in order and throws naming the first absent one, so no field of a
 * returned instance is null.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvavo.R;
import com.youth.banner.Banner;

public final class FragmentHomeTutorialBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind fills it by casting the given view to ConstraintLayout after
   * every lookup succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayoutCompat llSearch;

  /**
   * This field is typed as LinearLayoutCompat, so the view under rl_qbzt must be that class;
   * rlZhjc below is the same.
   */
  @NonNull
  public final LinearLayoutCompat rlQbzt;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final LinearLayoutCompat rlZhjc;

  @NonNull
  public final TabLayout tablayout;

  /**
   * This is the androidx.viewpager ViewPager class, not ViewPager2, and bind casts the viewpager
   * view to it.
   */
  @NonNull
  public final ViewPager viewpager;

  private FragmentHomeTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull LinearLayoutCompat llSearch,
      @NonNull LinearLayoutCompat rlQbzt, @NonNull RelativeLayout rlTop,
      @NonNull LinearLayoutCompat rlZhjc, @NonNull TabLayout tablayout,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.banner = banner;
    this.llSearch = llSearch;
    this.rlQbzt = rlQbzt;
    this.rlTop = rlTop;
    this.rlZhjc = rlZhjc;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no LayoutParams are produced for the root, and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added explicitly afterwards. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTutorialBinding bind(@NonNull View rootView) {
    // This keeps the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rl_qbzt;
      LinearLayoutCompat rlQbzt = ViewBindings.findChildViewById(rootView, id);
      if (rlQbzt == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_zhjc;
      LinearLayoutCompat rlZhjc = ViewBindings.findChildViewById(rootView, id);
      if (rlZhjc == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // A root of another class fails this cast with ClassCastException, and only after all seven
      // children were found.
      return new FragmentHomeTutorialBinding((ConstraintLayout) rootView, banner, llSearch, rlQbzt,
          rlTop, rlZhjc, tablayout, viewpager);
    }
    // The id is reported by its resource name. For example, a missing tablayout gives a message
    // ending in id/tablayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
