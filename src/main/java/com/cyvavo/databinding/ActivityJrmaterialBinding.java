/*
 * Holds typed references to the views of the activity_jrmaterial layout so callers can reach them
 * without repeated lookups. Both inflate methods end in bind, and a caller with an already
 * inflated root can call bind directly. bind resolves each of the twenty child views by id, stops
 * at the first one that is absent and throws with that id's resource name. Otherwise it hands all
 * twenty views and the root to the private constructor. The object keeps them in final fields, and
 * getRoot returns the ConstraintLayout root.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvavo.R;
import com.cyvavo.modules.other.album.JRMaterialSearchView;

/**
 * Implements the ViewBinding contract, whose single method getRoot lets generic code reach the
 * root view without knowing this class.
 */
public final class ActivityJrmaterialBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLocalAlbumFilter;

  /**
   * A project view class; bind assigns the lookup result to this type, so the view with that id
   * must be a JRMaterialSearchView or the assignment fails with ClassCastException.
   */
  @NonNull
  public final JRMaterialSearchView jrMaterialSearch;

  @NonNull
  public final LinearLayoutCompat llLibMaterial;

  @NonNull
  public final LinearLayoutCompat llMediaSelected;

  @NonNull
  public final LinearLayoutCompat llTopBar;

  @NonNull
  public final RelativeLayout rlLocalAlbum;

  @NonNull
  public final LinearLayoutCompat rlMediaSelected;

  @NonNull
  public final RecyclerView rvSelectedList;

  @NonNull
  public final RecyclerView rvSelectedPiece;

  @NonNull
  public final TextView tvHouseMaterial;

  @NonNull
  public final TextView tvLibMaterial;

  @NonNull
  public final AppCompatTextView tvLibMaterialHint;

  @NonNull
  public final TextView tvLocalAlbum;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final TextView tvStartEdit;

  @NonNull
  public final AppCompatTextView tvToPiece;

  @NonNull
  public final View vBottom;

  @NonNull
  public final ViewPager2 vpSelectMedia;

  /**
   * Private, so bind is the only way to build an instance, and it passes a view only after that
   * view was found; no field can end up null.
   */
  private ActivityJrmaterialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivLocalAlbumFilter, @NonNull JRMaterialSearchView jrMaterialSearch,
      @NonNull LinearLayoutCompat llLibMaterial, @NonNull LinearLayoutCompat llMediaSelected,
      @NonNull LinearLayoutCompat llTopBar, @NonNull RelativeLayout rlLocalAlbum,
      @NonNull LinearLayoutCompat rlMediaSelected, @NonNull RecyclerView rvSelectedList,
      @NonNull RecyclerView rvSelectedPiece, @NonNull TextView tvHouseMaterial,
      @NonNull TextView tvLibMaterial, @NonNull AppCompatTextView tvLibMaterialHint,
      @NonNull TextView tvLocalAlbum, @NonNull TextView tvNext, @NonNull TextView tvSelectedNum,
      @NonNull TextView tvStartEdit, @NonNull AppCompatTextView tvToPiece, @NonNull View vBottom,
      @NonNull ViewPager2 vpSelectMedia) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLocalAlbumFilter = ivLocalAlbumFilter;
    this.jrMaterialSearch = jrMaterialSearch;
    this.llLibMaterial = llLibMaterial;
    this.llMediaSelected = llMediaSelected;
    this.llTopBar = llTopBar;
    this.rlLocalAlbum = rlLocalAlbum;
    this.rlMediaSelected = rlMediaSelected;
    this.rvSelectedList = rvSelectedList;
    this.rvSelectedPiece = rvSelectedPiece;
    this.tvHouseMaterial = tvHouseMaterial;
    this.tvLibMaterial = tvLibMaterial;
    this.tvLibMaterialHint = tvLibMaterialHint;
    this.tvLocalAlbum = tvLocalAlbum;
    this.tvNext = tvNext;
    this.tvSelectedNum = tvSelectedNum;
    this.tvStartEdit = tvStartEdit;
    this.tvToPiece = tvToPiece;
    this.vBottom = vBottom;
    this.vpSelectMedia = vpSelectMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJrmaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and the
    // caller must attach it, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJrmaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // here would make inflate return the parent, and bind would then search and cast the parent
    // instead of the inflated root.
    View root = inflater.inflate(R.layout.activity_jrmaterial, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJrmaterialBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // Each found view lets control fall through to the next lookup; a null breaks out of the block
    // with id still holding the id that failed. For example, if iv_back exists but
    // iv_local_album_filter does not, id equals R.id.iv_local_album_filter after the break.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches below rootView, and its generic result is cast to the declared
      // local type, so a view of the wrong class throws ClassCastException here rather than the
      // missing-view error.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_local_album_filter;
      ImageView ivLocalAlbumFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalAlbumFilter == null) {
        break missingId;
      }

      id = R.id.jrMaterialSearch;
      JRMaterialSearchView jrMaterialSearch = ViewBindings.findChildViewById(rootView, id);
      if (jrMaterialSearch == null) {
        break missingId;
      }

      id = R.id.ll_lib_material;
      LinearLayoutCompat llLibMaterial = ViewBindings.findChildViewById(rootView, id);
      if (llLibMaterial == null) {
        break missingId;
      }

      id = R.id.ll_media_selected;
      LinearLayoutCompat llMediaSelected = ViewBindings.findChildViewById(rootView, id);
      if (llMediaSelected == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayoutCompat llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.rl_local_album;
      RelativeLayout rlLocalAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalAlbum == null) {
        break missingId;
      }

      id = R.id.rl_media_selected;
      LinearLayoutCompat rlMediaSelected = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaSelected == null) {
        break missingId;
      }

      id = R.id.rv_selected_list;
      RecyclerView rvSelectedList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedList == null) {
        break missingId;
      }

      id = R.id.rv_selected_piece;
      RecyclerView rvSelectedPiece = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedPiece == null) {
        break missingId;
      }

      id = R.id.tv_house_material;
      TextView tvHouseMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseMaterial == null) {
        break missingId;
      }

      id = R.id.tv_lib_material;
      TextView tvLibMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvLibMaterial == null) {
        break missingId;
      }

      id = R.id.tv_lib_material_hint;
      AppCompatTextView tvLibMaterialHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLibMaterialHint == null) {
        break missingId;
      }

      id = R.id.tv_local_album;
      TextView tvLocalAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalAlbum == null) {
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

      id = R.id.tv_start_edit;
      TextView tvStartEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEdit == null) {
        break missingId;
      }

      id = R.id.tv_to_piece;
      AppCompatTextView tvToPiece = ViewBindings.findChildViewById(rootView, id);
      if (tvToPiece == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vp_select_media;
      ViewPager2 vpSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpSelectMedia == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ActivityJrmaterialBinding((ConstraintLayout) rootView, ivBack, ivLocalAlbumFilter,
          jrMaterialSearch, llLibMaterial, llMediaSelected, llTopBar, rlLocalAlbum, rlMediaSelected,
          rvSelectedList, rvSelectedPiece, tvHouseMaterial, tvLibMaterial, tvLibMaterialHint,
          tvLocalAlbum, tvNext, tvSelectedNum, tvStartEdit, tvToPiece, vBottom, vpSelectMedia);
    }
    // Turns the failed id into its full resource name, such as <package>:id/tv_next, so the
    // message names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that wants to recover from a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
