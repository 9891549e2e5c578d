/*
 * Binds the fragment_home_me layout, whose root is a SmartRefreshLayout, to typed fields. The
 * fields cover an ImageFilterView, several image and text views, row containers and count
 * containers, a RecyclerView and two included sections. inflate builds the tree and passes it to
 * bind. bind resolves children one by one in field order, builds nested bindings for the included
 * sections as soon as their roots are found, and throws with the resource name of the first absent
 * view. All fields are final and set once in the constructor, which bind calls only after every
 * lookup succeeds, so callers never receive a partly bound instance.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeMeBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnMeInfo;

  @NonNull
  public final AppCompatImageView btnOpenDrawer;

  /**
   * Nested binding for the section rooted at include_one_key_auth; its inner views are reached
   * through this field.
   */
  @NonNull
  public final LayoutAddAuthViewBinding includeOneKeyAuth;

  @NonNull
  public final LayoutAddAuthBtnBinding includeToAuth;

  @NonNull
  public final AppCompatImageView ivHelpCenter;

  @NonNull
  public final LinearLayoutCompat llAuthList;

  @NonNull
  public final LinearLayoutCompat llDouyin;

  @NonNull
  public final LinearLayoutCompat llJrzf;

  @NonNull
  public final LinearLayoutCompat llKuaishou;

  @NonNull
  public final ImageFilterView meAvatar;

  @NonNull
  public final AppCompatImageView meAvatarBg;

  @NonNull
  public final AppCompatTextView meNickname;

  @NonNull
  public final AppCompatImageView meRightIcon;

  @NonNull
  public final RelativeLayout rlDyCount;

  @NonNull
  public final RelativeLayout rlJrzfCount;

  @NonNull
  public final RelativeLayout rlKsCount;

  @NonNull
  public final RecyclerView rvAuth;

  /**
   * Not a separate child: bind assigns the cast root here, so getRoot() and srlRefresh return one
   * object.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvDyCount;

  @NonNull
  public final TextView tvJrzfCount;

  @NonNull
  public final TextView tvKsCount;

  private FragmentHomeMeBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LinearLayoutCompat btnMeInfo, @NonNull AppCompatImageView btnOpenDrawer,
      @NonNull LayoutAddAuthViewBinding includeOneKeyAuth,
      @NonNull LayoutAddAuthBtnBinding includeToAuth, @NonNull AppCompatImageView ivHelpCenter,
      @NonNull LinearLayoutCompat llAuthList, @NonNull LinearLayoutCompat llDouyin,
      @NonNull LinearLayoutCompat llJrzf, @NonNull LinearLayoutCompat llKuaishou,
      @NonNull ImageFilterView meAvatar, @NonNull AppCompatImageView meAvatarBg,
      @NonNull AppCompatTextView meNickname, @NonNull AppCompatImageView meRightIcon,
      @NonNull RelativeLayout rlDyCount, @NonNull RelativeLayout rlJrzfCount,
      @NonNull RelativeLayout rlKsCount, @NonNull RecyclerView rvAuth,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull TextView tvDyCount,
      @NonNull TextView tvJrzfCount, @NonNull TextView tvKsCount) {
    this.rootView = rootView;
    this.btnMeInfo = btnMeInfo;
    this.btnOpenDrawer = btnOpenDrawer;
    this.includeOneKeyAuth = includeOneKeyAuth;
    this.includeToAuth = includeToAuth;
    this.ivHelpCenter = ivHelpCenter;
    this.llAuthList = llAuthList;
    this.llDouyin = llDouyin;
    this.llJrzf = llJrzf;
    this.llKuaishou = llKuaishou;
    this.meAvatar = meAvatar;
    this.meAvatarBg = meAvatarBg;
    this.meNickname = meNickname;
    this.meRightIcon = meRightIcon;
    this.rlDyCount = rlDyCount;
    this.rlJrzfCount = rlJrzfCount;
    this.rlKsCount = rlKsCount;
    this.rvAuth = rvAuth;
    this.srlRefresh = srlRefresh;
    this.tvDyCount = tvDyCount;
    this.tvJrzfCount = tvJrzfCount;
    this.tvKsCount = tvKsCount;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params. The addView below attaches the root and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id for the message. For
    // example, if btn_me_info is absent, no other lookup runs and the message names btn_me_info.
    missingId: {
      id = R.id.btn_me_info;
      LinearLayoutCompat btnMeInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMeInfo == null) {
        break missingId;
      }

      id = R.id.btn_open_drawer;
      AppCompatImageView btnOpenDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDrawer == null) {
        break missingId;
      }

      id = R.id.include_one_key_auth;
      View includeOneKeyAuth = ViewBindings.findChildViewById(rootView, id);
      if (includeOneKeyAuth == null) {
        break missingId;
      }
      // Built right after its root is found and before the next id is set. Any exception thrown
      // inside the nested bind propagates directly instead of through the missingId label.
      LayoutAddAuthViewBinding binding_includeOneKeyAuth = LayoutAddAuthViewBinding.bind(includeOneKeyAuth);

      id = R.id.include_to_auth;
      View includeToAuth = ViewBindings.findChildViewById(rootView, id);
      if (includeToAuth == null) {
        break missingId;
      }
      // Same order for the second included section, which uses a different binding class from the
      // first.
      LayoutAddAuthBtnBinding binding_includeToAuth = LayoutAddAuthBtnBinding.bind(includeToAuth);

      id = R.id.iv_help_center;
      AppCompatImageView ivHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpCenter == null) {
        break missingId;
      }

      id = R.id.ll_auth_list;
      LinearLayoutCompat llAuthList = ViewBindings.findChildViewById(rootView, id);
      if (llAuthList == null) {
        break missingId;
      }

      // Each of the row containers is required. A layout that drops one makes bind throw rather
      // than leave the field null.
      id = R.id.ll_douyin;
      LinearLayoutCompat llDouyin = ViewBindings.findChildViewById(rootView, id);
      if (llDouyin == null) {
        break missingId;
      }

      id = R.id.ll_jrzf;
      LinearLayoutCompat llJrzf = ViewBindings.findChildViewById(rootView, id);
      if (llJrzf == null) {
        break missingId;
      }

      id = R.id.ll_kuaishou;
      LinearLayoutCompat llKuaishou = ViewBindings.findChildViewById(rootView, id);
      if (llKuaishou == null) {
        break missingId;
      }

      id = R.id.me_avatar;
      ImageFilterView meAvatar = ViewBindings.findChildViewById(rootView, id);
      if (meAvatar == null) {
        break missingId;
      }

      id = R.id.me_avatar_bg;
      AppCompatImageView meAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (meAvatarBg == null) {
        break missingId;
      }

      id = R.id.me_nickname;
      AppCompatTextView meNickname = ViewBindings.findChildViewById(rootView, id);
      if (meNickname == null) {
        break missingId;
      }

      id = R.id.me_right_icon;
      AppCompatImageView meRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (meRightIcon == null) {
        break missingId;
      }

      id = R.id.rl_dy_count;
      RelativeLayout rlDyCount = ViewBindings.findChildViewById(rootView, id);
      if (rlDyCount == null) {
        break missingId;
      }

      id = R.id.rl_jrzf_count;
      RelativeLayout rlJrzfCount = ViewBindings.findChildViewById(rootView, id);
      if (rlJrzfCount == null) {
        break missingId;
      }

      id = R.id.rl_ks_count;
      RelativeLayout rlKsCount = ViewBindings.findChildViewById(rootView, id);
      if (rlKsCount == null) {
        break missingId;
      }

      id = R.id.rv_auth;
      RecyclerView rvAuth = ViewBindings.findChildViewById(rootView, id);
      if (rvAuth == null) {
        break missingId;
      }

      // Taken from the root by cast without any id lookup, so it cannot trigger a break. id still
      // holds R.id.rv_auth at this point, but the next assignment overwrites it before it could be
      // read.
      SmartRefreshLayout srlRefresh = (SmartRefreshLayout) rootView;

      // The three count labels come last. If any of them is missing, all earlier views and both
      // nested bindings were resolved and are then dropped when the exception is thrown.
      id = R.id.tv_dy_count;
      TextView tvDyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDyCount == null) {
        break missingId;
      }

      id = R.id.tv_jrzf_count;
      TextView tvJrzfCount = ViewBindings.findChildViewById(rootView, id);
      if (tvJrzfCount == null) {
        break missingId;
      }

      id = R.id.tv_ks_count;
      TextView tvKsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKsCount == null) {
        break missingId;
      }

      // rootView is cast twice, once above for srlRefresh and once here. A root that is not a
      // SmartRefreshLayout therefore fails with ClassCastException at the earlier cast, before the
      // count labels are looked up.
      return new FragmentHomeMeBinding((SmartRefreshLayout) rootView, btnMeInfo, btnOpenDrawer,
          binding_includeOneKeyAuth, binding_includeToAuth, ivHelpCenter, llAuthList, llDouyin,
          llJrzf, llKuaishou, meAvatar, meAvatarBg, meNickname, meRightIcon, rlDyCount, rlJrzfCount,
          rlKsCount, rvAuth, srlRefresh, tvDyCount, tvJrzfCount, tvKsCount);
    }
    // getResourceName yields the full "package:type/entry" form, for example
    // com.cyvavo:id/tv_ks_count when the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
