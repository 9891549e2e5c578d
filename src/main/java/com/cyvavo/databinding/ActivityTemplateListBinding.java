/*
 * Gives typed access to the activity_template_list layout: a top bar binding, a SmartRefreshLayout
 * and a RecyclerView under a LinearLayoutCompat root. inflate passes the inflated root to bind.
 * bind looks up include_bar and refresh_layout, casts the root for rlRootView, then looks up
 * rv_template. If any lookup fails, it throws a NullPointerException that names the first id not
 * found.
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

public final class ActivityTemplateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Not looked up by id: bind stores the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayoutCompat rlRootView;

  @NonNull
  public final RecyclerView rvTemplate;

  private ActivityTemplateListBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // The first missing view ends the block: if include_bar is found but refresh_layout is not, id
    // holds R.id.refresh_layout and rv_template is never searched.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This cast sits between lookups and does not change id, so a root that is not a
      // LinearLayoutCompat throws a ClassCastException only after include_bar and refresh_layout
      // were found.
      LinearLayoutCompat rlRootView = (LinearLayoutCompat) rootView;

      id = R.id.rv_template;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; rootView fills both the root and rlRootView.
      return new ActivityTemplateListBinding((LinearLayoutCompat) rootView, binding_includeBar,
          refreshLayout, rlRootView, rvTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported with the full resource name, for example "com.cyvavo:id/rv_template".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
