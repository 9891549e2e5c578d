/*
 * Inflates the video data layout and binds its included top bar and its RecyclerView to final
 * fields. The inflate overloads funnel into bind, which checks include_bar before rv_video_data
 * and throws, naming the first missing id, rather than return a partial holder.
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

public final class ActivityVideoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final RecyclerView rvVideoData;

  private ActivityVideoDataBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull RecyclerView rvVideoData) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.rvVideoData = rvVideoData;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the addView below is the single attachment point; a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_video_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // This nested binding, not the raw view, becomes the includeBar field.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.rv_video_data;
      RecyclerView rvVideoData = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoData == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here, and only after
      // both lookups pass.
      return new ActivityVideoDataBinding((LinearLayoutCompat) rootView, binding_includeBar,
          rvVideoData);
    }
    // When rv_video_data is absent, id still holds it and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
