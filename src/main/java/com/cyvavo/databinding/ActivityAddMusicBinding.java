/*
 * Binds the add-music layout: a top bar include, a style list, a search result list, a custom
 * search bar, a tab strip, a search label and a pager. inflate creates the layout and passes its
 * root to bind. bind resolves every view by id in order and builds the binding, or throws naming
 * the first missing id.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvavo.R;
import com.cyvavo.widgets.SearchEditTextBar;

public final class ActivityAddMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final RecyclerView rvMusicStyle;

  @NonNull
  public final RecyclerView rvSearchResult;

  /**
   * The search bar is the app's own SearchEditTextBar widget, which bind resolves by id like the
   * framework views.
   */
  @NonNull
  public final SearchEditTextBar searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  private ActivityAddMusicBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull RecyclerView rvMusicStyle,
      @NonNull RecyclerView rvSearchResult, @NonNull SearchEditTextBar searchBar,
      @NonNull TabLayout tabLayout, @NonNull TextView tvSearch, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.rvMusicStyle = rvMusicStyle;
    this.rvSearchResult = rvSearchResult;
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and does not attach the inflated view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent afterwards when requested, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_add_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMusicBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup in turn, so a failure can report exactly which view was
    // absent.
    int id;
    // Lookups run in the order include_bar, rv_music_style, rv_search_result, search_bar,
    // tabLayout, tv_search, view_pager. The first miss jumps to the throw, and later ids are not
    // checked.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The included top bar is wrapped in its own binding, built from the include's root view.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.rv_music_style;
      RecyclerView rvMusicStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicStyle == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchEditTextBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All seven views were found. The root is cast to LinearLayoutCompat, which the layout root
      // must be.
      return new ActivityAddMusicBinding((LinearLayoutCompat) rootView, binding_includeBar,
          rvMusicStyle, rvSearchResult, searchBar, tabLayout, tvSearch, viewPager);
    }
    // The id that failed is resolved to its resource name and thrown inside a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
