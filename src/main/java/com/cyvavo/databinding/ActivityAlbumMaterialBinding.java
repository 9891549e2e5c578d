/*
 * Gives typed access to the album-material layout: a ConstraintLayout root with seven required
 * children, namely an ImageView, a LinearLayoutCompat, a SlidingTabLayout, three TextViews and a
 * ViewPager. inflate builds the tree from R.layout.activity_album_material and passes it to bind.
 * bind finds each child by id in a fixed order and calls the private constructor only after all
 * seven are found. The first child found missing, in that order, is the one named in the
 * NullPointerException thrown at the end.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvavo.R;
import com.veltatix.third.tablayout.SlidingTabLayout;

public final class ActivityAlbumMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayoutCompat llTopBar;

  @NonNull
  public final SlidingTabLayout tlSelectMedia;

  @NonNull
  public final TextView tvHouseMaterial;

  @NonNull
  public final TextView tvLocalAlbum;

  @NonNull
  public final TextView tvStartEdit;

  @NonNull
  public final ViewPager vpSelectMedia;

  private ActivityAlbumMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayoutCompat llTopBar,
      @NonNull SlidingTabLayout tlSelectMedia, @NonNull TextView tvHouseMaterial,
      @NonNull TextView tvLocalAlbum, @NonNull TextView tvStartEdit,
      @NonNull ViewPager vpSelectMedia) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llTopBar = llTopBar;
    this.tlSelectMedia = tlSelectMedia;
    this.tvHouseMaterial = tvHouseMaterial;
    this.tvLocalAlbum = tvLocalAlbum;
    this.tvStartEdit = tvStartEdit;
    this.vpSelectMedia = vpSelectMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_album_material, parent, false);
    // The root is added here, after inflation, rather than by the inflater, so the value passed to
    // bind stays the layout's own root. A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumMaterialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Each step assigns id before its lookup, so on a break the variable still holds the id that
    // was not found. For example, if tl_select_media is absent, iv_back and ll_top_bar have
    // already passed and id equals R.id.tl_select_media.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayoutCompat llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.tl_select_media;
      SlidingTabLayout tlSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (tlSelectMedia == null) {
        break missingId;
      }

      id = R.id.tv_house_material;
      TextView tvHouseMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseMaterial == null) {
        break missingId;
      }

      id = R.id.tv_local_album;
      TextView tvLocalAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalAlbum == null) {
        break missingId;
      }

      id = R.id.tv_start_edit;
      TextView tvStartEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEdit == null) {
        break missingId;
      }

      id = R.id.vp_select_media;
      ViewPager vpSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpSelectMedia == null) {
        break missingId;
      }

      return new ActivityAlbumMaterialBinding((ConstraintLayout) rootView, ivBack, llTopBar,
          tlSelectMedia, tvHouseMaterial, tvLocalAlbum, tvStartEdit, vpSelectMedia);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
