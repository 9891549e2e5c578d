/*
 * Gives typed access to the address-selection layout's LinearLayoutCompat root and four required
 * children, so callers use fields instead of looking each view up by id. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds each child, wraps the included top
 * bar in its own LayoutTopBarBinding, and only then calls the private constructor, so instances
 * come only from bind. If any child is absent, binding ends with a NullPointerException that names
 * its resource id, and no object with a null field is ever returned.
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

import com.cyvavo.R;
import com.cyvavo.widgets.SearchEditTextBar;

public final class ActivityAddressSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final SearchEditTextBar searchBar;

  @NonNull
  public final TextView tvSearch;

  private ActivityAddressSelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull RecyclerView rvAddress,
      @NonNull SearchEditTextBar searchBar, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.rvAddress = rvAddress;
    this.searchBar = searchBar;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout parameters suited to it,
    // because attaching is forced to false here. With attach false the inflater returns the
    // layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_address_select, parent, false);
    // If this flag is true the parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.rv_address;
      RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvAddress == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchEditTextBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; any other root class throws
      // ClassCastException here.
      return new ActivityAddressSelectBinding((LinearLayoutCompat) rootView, binding_includeBar,
          rvAddress, searchBar, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
