/*
 * Binds the activity_help_center layout to typed fields for its top bar, video view, tag list,
 * title and description. inflate makes the layout and passes its root to bind; bind can also be
 * called on a root that is already inflated. bind finds each view by id in turn and builds the
 * instance only when all five are present, and otherwise throws a NullPointerException that
 * carries the missing id's resource name.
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
import com.cyvavo.utils.jzvd.MyJzvdStd;

public final class ActivityHelpCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final MyJzvdStd jzVideo;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * This constructor is private, so instances come only from bind, after every view has been
   * checked for null.
   */
  private ActivityHelpCenterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull MyJzvdStd jzVideo,
      @NonNull RecyclerView rvTag, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.jzVideo = jzVideo;
    this.rvTag = rvTag;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's own root layout_ attributes have no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout's root and not parent; parent must be
    // non-null when attachToParent is true, since it is then used directly.
    View root = inflater.inflate(R.layout.activity_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early with break skips the constructor; id keeps the value of the lookup
    // that failed, and the code after the block uses it for the error message.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the bar is found, so lookups inside the bar take
      // place before the remaining views of this layout are checked.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.jz_video;
      MyJzvdStd jzVideo = ViewBindings.findChildViewById(rootView, id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, otherwise this cast throws ClassCastException even
      // though every id was found.
      return new ActivityHelpCenterBinding((LinearLayoutCompat) rootView, binding_includeBar, jzVideo,
          rvTag, tvDescription, tvTitle);
    }
    // getResourceName maps the int id to a readable name such as one ending in id/tv_title, which
    // the exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
