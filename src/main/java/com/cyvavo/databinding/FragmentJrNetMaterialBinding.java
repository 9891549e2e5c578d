/*
 * Inflates fragment_jr_net_material, or wraps an existing tree rooted at a FrameLayout, and
 * exposes its single RecyclerView. Both inflate overloads pass the tree to bind. bind throws
 * naming rv_material if it is absent, so a returned instance never holds a null view.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class FragmentJrNetMaterialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMaterial;

  private FragmentJrNetMaterialBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMaterial) {
    // rootView is the FrameLayout root that getRoot returns, kept apart from the looked-up child.
    this.rootView = rootView;
    this.rvMaterial = rvMaterial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJrNetMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJrNetMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_jr_net_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJrNetMaterialBinding bind(@NonNull View rootView) {
    // This holds the id tried, which the code after the block reports if the lookup fails.
    int id;
    missingId: {
      id = R.id.rv_material;
      RecyclerView rvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterial == null) {
        break missingId;
      }

      // A root of another class fails this cast with ClassCastException.
      return new FragmentJrNetMaterialBinding((FrameLayout) rootView, rvMaterial);
    }
    // The message names the missing id in package:id/rv_material form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
