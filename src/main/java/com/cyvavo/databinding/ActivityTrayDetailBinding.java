/*
 * Binds the activity_tray_detail layout, whose root is a RelativeLayout, to 25 typed view fields.
 * Among them are an ExoPlayer PlayerView, two SwipeRecyclerViews and two CoordinatorLayouts. The
 * inflate overloads create the layout detached, add it to a parent by hand if asked, and pass it
 * to bind; bind can also wrap a tree inflated elsewhere. bind resolves the ids one after another
 * in alphabetical order and throws a NullPointerException naming the first one it cannot find. So
 * the private constructor only ever receives non-null views, and every field of a returned binding
 * is set.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvavo.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityTrayDetailBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the inflated root to that class, and getRoot
   * returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Ids in the layout mix camelCase (bottomSheetLayout, bottomSheetLayoutHouse) and snake_case
   * (all the rest), while field names are always camelCase. When searching the layout for a
   * field's view, use the id as written in bind.
   */
  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final RelativeLayout bottomSheetLayoutHouse;

  @NonNull
  public final TextView cutEditDetail;

  @NonNull
  public final ImageView cutEditorClose;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivUp;

  /**
   * The element with id jz_video must be an ExoPlayer PlayerView or a subclass of it, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PlayerView jzVideo;

  @NonNull
  public final CoordinatorLayout llDrag;

  @NonNull
  public final CoordinatorLayout llDragHouse;

  @NonNull
  public final LinearLayout llDub;

  @NonNull
  public final LinearLayout llHouse;

  @NonNull
  public final LinearLayout llTake;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final RelativeLayout realTitlebar;

  /**
   * Both list fields use SwipeRecyclerView from com.yanzhenjie.recyclerview, not the plain
   * RecyclerView. The elements with ids recycler_house_view and recycler_view must therefore be
   * that class.
   */
  @NonNull
  public final SwipeRecyclerView recyclerHouseView;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCentre;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvHouse;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final View vLine;

  /**
   * Takes the views bind has already checked, in the same order as the fields. Many parameters
   * share a type, so swapping two of them, such as ivPlay and ivUp, still compiles. Keep the call
   * in bind and this signature in matching order.
   */
  private ActivityTrayDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheetLayout, @NonNull RelativeLayout bottomSheetLayoutHouse,
      @NonNull TextView cutEditDetail, @NonNull ImageView cutEditorClose,
      @NonNull ImageView ivAdd, @NonNull ImageView ivConfirm, @NonNull ImageView ivPlay,
      @NonNull ImageView ivUp, @NonNull PlayerView jzVideo, @NonNull CoordinatorLayout llDrag,
      @NonNull CoordinatorLayout llDragHouse, @NonNull LinearLayout llDub,
      @NonNull LinearLayout llHouse, @NonNull LinearLayout llTake, @NonNull LinearLayout llUpload,
      @NonNull RelativeLayout realTitlebar, @NonNull SwipeRecyclerView recyclerHouseView,
      @NonNull SwipeRecyclerView recyclerView, @NonNull RelativeLayout rl,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlCentre,
      @NonNull RelativeLayout rlVideo, @NonNull TextView tvHouse, @NonNull TextView tvNext,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.bottomSheetLayoutHouse = bottomSheetLayoutHouse;
    this.cutEditDetail = cutEditDetail;
    this.cutEditorClose = cutEditorClose;
    this.ivAdd = ivAdd;
    this.ivConfirm = ivConfirm;
    this.ivPlay = ivPlay;
    this.ivUp = ivUp;
    this.jzVideo = jzVideo;
    this.llDrag = llDrag;
    this.llDragHouse = llDragHouse;
    this.llDub = llDub;
    this.llHouse = llHouse;
    this.llTake = llTake;
    this.llUpload = llUpload;
    this.realTitlebar = realTitlebar;
    this.recyclerHouseView = recyclerHouseView;
    this.recyclerView = recyclerView;
    this.rl = rl;
    this.rlBottom = rlBottom;
    this.rlCentre = rlCentre;
    this.rlVideo = rlVideo;
    this.tvHouse = tvHouse;
    this.tvNext = tvNext;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no layout params, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that bind gets the layout's own root rather than the parent.
    // Attaching then happens by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tray_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrayDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so breaking out of this block leaves id
    // naming the view just found missing. The later lookups, the constructor call and the return
    // are all skipped.
    missingId: {
      id = R.id.bottomSheetLayout;
      RelativeLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetLayoutHouse;
      RelativeLayout bottomSheetLayoutHouse = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayoutHouse == null) {
        break missingId;
      }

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

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.jz_video;
      PlayerView jzVideo = ViewBindings.findChildViewById(rootView, id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.ll_drag;
      CoordinatorLayout llDrag = ViewBindings.findChildViewById(rootView, id);
      if (llDrag == null) {
        break missingId;
      }

      id = R.id.ll_drag_house;
      CoordinatorLayout llDragHouse = ViewBindings.findChildViewById(rootView, id);
      if (llDragHouse == null) {
        break missingId;
      }

      id = R.id.ll_dub;
      LinearLayout llDub = ViewBindings.findChildViewById(rootView, id);
      if (llDub == null) {
        break missingId;
      }

      id = R.id.ll_house;
      LinearLayout llHouse = ViewBindings.findChildViewById(rootView, id);
      if (llHouse == null) {
        break missingId;
      }

      id = R.id.ll_take;
      LinearLayout llTake = ViewBindings.findChildViewById(rootView, id);
      if (llTake == null) {
        break missingId;
      }

      id = R.id.ll_upload;
      LinearLayout llUpload = ViewBindings.findChildViewById(rootView, id);
      if (llUpload == null) {
        break missingId;
      }

      id = R.id.real_titlebar;
      RelativeLayout realTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (realTitlebar == null) {
        break missingId;
      }

      id = R.id.recycler_house_view;
      SwipeRecyclerView recyclerHouseView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHouseView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_centre;
      RelativeLayout rlCentre = ViewBindings.findChildViewById(rootView, id);
      if (rlCentre == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tv_house;
      TextView tvHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvHouse == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a RelativeLayout; any other root type throws
      // ClassCastException even after all 25 lookups succeed.
      return new ActivityTrayDetailBinding((RelativeLayout) rootView, bottomSheetLayout,
          bottomSheetLayoutHouse, cutEditDetail, cutEditorClose, ivAdd, ivConfirm, ivPlay, ivUp,
          jzVideo, llDrag, llDragHouse, llDub, llHouse, llTake, llUpload, realTitlebar,
          recyclerHouseView, recyclerView, rl, rlBottom, rlCentre, rlVideo, tvHouse, tvNext, vLine);
    }
    // Only the first gap is reported. Example: if both iv_play and tv_next are absent, the break
    // happens at iv_play and the message ends in com.cyvavo:id/iv_play. Once iv_play is restored,
    // the next bind reports com.cyvavo:id/tv_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
