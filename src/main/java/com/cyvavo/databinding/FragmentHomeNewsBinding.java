/*
 * Inflates the fragment_home_news layout, or wraps a tree that is already inflated, and exposes
 * its views as final typed fields. Both inflate overloads end in bind. bind looks up each required
 * descendant by id in a fixed order and throws on the first one that is absent, so a returned
 * instance never holds a null view. The root must be a SmartRefreshLayout, and srlRefresh is that
 * same root object, not a child.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvavo.R;
import com.cyvavo.modules.user.NonScrollingRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeNewsBinding implements ViewBinding {
  /**
   * This is the same reference as srlRefresh; getRoot hands it out typed as SmartRefreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayout llChange;

  @NonNull
  public final NonScrollingRecyclerView rvData;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvChangeTitle;

  @NonNull
  public final ViewPager2 vpContent;

  private FragmentHomeNewsBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LinearLayout llChange, @NonNull NonScrollingRecyclerView rvData,
      @NonNull RecyclerView rvType, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull TextView tvChangeTitle, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.llChange = llChange;
    this.rvData = rvData;
    this.rvType = rvType;
    this.srlRefresh = srlRefresh;
    this.tvChangeTitle = tvChangeTitle;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no LayoutParams from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards. A non-null parent still
    // supplies LayoutParams for the root. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_home_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNewsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.ll_change;
      LinearLayout llChange = ViewBindings.findChildViewById(rootView, id);
      if (llChange == null) {
        break missingId;
      }

      id = R.id.rv_data;
      NonScrollingRecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      // The root view itself is the refresh layout
      SmartRefreshLayout srlRefresh = (SmartRefreshLayout) rootView;

      id = R.id.tv_change_title;
      TextView tvChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The root is cast again for the private field, so getRoot and srlRefresh return one object.
      return new FragmentHomeNewsBinding((SmartRefreshLayout) rootView, llChange, rvData, rvType,
          srlRefresh, tvChangeTitle, vpContent);
    }
    // The numeric id is turned into its resource name for the message. If rv_type is absent, the
    // text ends with R.id.rv_type's name, of the form package:id/rv_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
