/*
 * Binds the activity_lecturer_list layout: a LinearLayoutCompat root, a refresh container, a list,
 * and an included top bar wrapped in its own LayoutTopBarBinding. inflate inflates the layout and
 * calls bind, which finds each required child by id and throws with the resource name of the first
 * one missing. The root itself is exposed twice, through getRoot and through rlRootView.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLecturerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds a nested binding, not a view, so the top bar's own children are reached through
   * includeBar's fields.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayoutCompat rlRootView;

  @NonNull
  public final RecyclerView rvTemplate;

  /**
   * Only bind creates instances, after all lookups succeed, so no field is ever null.
   */
  private ActivityLecturerListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayoutCompat rlRootView, @NonNull RecyclerView rvTemplate) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.refreshLayout = refreshLayout;
    this.rlRootView = rlRootView;
    this.rvTemplate = rvTemplate;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLecturerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLecturerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by addView so that bind
    // receives the new root.
    View root = inflater.inflate(R.layout.activity_lecturer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLecturerListBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then handed to LayoutTopBarBinding.bind
      // to build the nested binding.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Needs no lookup because it is the root itself, so it cannot be missing and id is left
      // unchanged; rlRootView and getRoot return the same object.
      LinearLayoutCompat rlRootView = (LinearLayoutCompat) rootView;

      id = R.id.rv_template;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      return new ActivityLecturerListBinding((LinearLayoutCompat) rootView, binding_includeBar,
          refreshLayout, rlRootView, rvTemplate);
    }
    // Reports the id from the last assignment, for example <package>:id/rv_template when only the
    // list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
