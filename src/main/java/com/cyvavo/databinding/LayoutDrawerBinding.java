/*
 * Binds the layout_drawer layout, a RelativeLayout root with seven required descendants: six
 * LinearLayoutCompat containers and one AppCompatTextView, tv_version. inflate builds the tree and
 * gives the root to bind, which looks the ids up in a fixed order and only then casts the root and
 * calls the private constructor. Callers get either a binding with every field set or a
 * NullPointerException naming the failed id, so code using the fields needs no null checks.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class LayoutDrawerBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot(), which returns it as a RelativeLayout rather than a
   * plain View so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnClearCache;

  @NonNull
  public final LinearLayoutCompat btnLogout;

  @NonNull
  public final LinearLayoutCompat llAboutUs;

  @NonNull
  public final LinearLayoutCompat llAccountSafety;

  @NonNull
  public final LinearLayoutCompat llLogoff;

  @NonNull
  public final LinearLayoutCompat llUploadLog;

  @NonNull
  public final AppCompatTextView tvVersion;

  /**
   * Six parameters share the LinearLayoutCompat type, so the compiler cannot catch two of them
   * passed in the wrong order; the call in bind keeps the same order as this list.
   */
  private LayoutDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat btnClearCache, @NonNull LinearLayoutCompat btnLogout,
      @NonNull LinearLayoutCompat llAboutUs, @NonNull LinearLayoutCompat llAccountSafety,
      @NonNull LinearLayoutCompat llLogoff, @NonNull LinearLayoutCompat llUploadLog,
      @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.btnClearCache = btnClearCache;
    this.btnLogout = btnLogout;
    this.llAboutUs = llAboutUs;
    this.llAccountSafety = llAccountSafety;
    this.llLogoff = llLogoff;
    this.llUploadLog = llUploadLog;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false makes inflate return the layout root, not parent; the optional addView
    // below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // For example, with ll_logoff absent, the lookups for btn_clear_cache through
    // ll_account_safety succeed, the fifth one breaks out, and ll_upload_log and tv_version are
    // never searched.
    missingId: {
      id = R.id.btn_clear_cache;
      LinearLayoutCompat btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      LinearLayoutCompat btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayoutCompat llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_account_safety;
      LinearLayoutCompat llAccountSafety = ViewBindings.findChildViewById(rootView, id);
      if (llAccountSafety == null) {
        break missingId;
      }

      id = R.id.ll_logoff;
      LinearLayoutCompat llLogoff = ViewBindings.findChildViewById(rootView, id);
      if (llLogoff == null) {
        break missingId;
      }

      id = R.id.ll_upload_log;
      LinearLayoutCompat llUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (llUploadLog == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Every local here is non-null; a root that is not a RelativeLayout fails this cast with
      // ClassCastException, after all seven lookups succeeded.
      return new LayoutDrawerBinding((RelativeLayout) rootView, btnClearCache, btnLogout, llAboutUs,
          llAccountSafety, llLogoff, llUploadLog, tvVersion);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
