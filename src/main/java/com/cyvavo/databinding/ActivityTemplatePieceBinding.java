/*
 * Holds typed references to the views of the activity_template_piece layout, so callers need no
 * findViewById lookups or casts. Either inflate overload builds the layout and hands its root to
 * bind, and bind can also wrap a view tree inflated elsewhere. bind looks up eight views under the
 * root and throws a NullPointerException naming the first id it cannot find. As a result, a
 * returned instance has every field set, and getRoot returns the ConstraintLayout root.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;
import com.veltatix.base.view.PlayControlView;

public final class ActivityTemplatePieceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cutEditDetail;

  @NonNull
  public final ImageView cutEditorClose;

  @NonNull
  public final TextView cutEditorImport;

  /**
   * The element with id cut_editor_play_view must be a PlayControlView or a subclass of it; any
   * other type makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final PlayControlView cutEditorPlayView;

  @NonNull
  public final FrameLayout editPreviewView;

  @NonNull
  public final RelativeLayout realTitlebar;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final View vLine;

  private ActivityTemplatePieceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cutEditDetail, @NonNull ImageView cutEditorClose,
      @NonNull TextView cutEditorImport, @NonNull PlayControlView cutEditorPlayView,
      @NonNull FrameLayout editPreviewView, @NonNull RelativeLayout realTitlebar,
      @NonNull RecyclerView rvTemplate, @NonNull View vLine) {
    this.rootView = rootView;
    this.cutEditDetail = cutEditDetail;
    this.cutEditorClose = cutEditorClose;
    this.cutEditorImport = cutEditorImport;
    this.cutEditorPlayView = cutEditorPlayView;
    this.editPreviewView = editPreviewView;
    this.realTitlebar = realTitlebar;
    this.rvTemplate = rvTemplate;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplatePieceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
    // and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatePieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params from it, but always with false so the
    // view stays detached and bind receives the layout's own root. Attaching is done by hand
    // below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_template_piece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatePieceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching. When a lookup returns null and breaks out of this
    // block, id still names exactly that view. Because lookups run in this order, only the first
    // absent view is reported.
    missingId: {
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

      id = R.id.cut_editor_import;
      TextView cutEditorImport = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorImport == null) {
        break missingId;
      }

      id = R.id.cut_editor_play_view;
      PlayControlView cutEditorPlayView = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorPlayView == null) {
        break missingId;
      }

      id = R.id.edit_preview_view;
      FrameLayout editPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (editPreviewView == null) {
        break missingId;
      }

      id = R.id.real_titlebar;
      RelativeLayout realTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (realTitlebar == null) {
        break missingId;
      }

      id = R.id.rv_template;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all eight children were found.
      return new ActivityTemplatePieceBinding((ConstraintLayout) rootView, cutEditDetail,
          cutEditorClose, cutEditorImport, cutEditorPlayView, editPreviewView, realTitlebar,
          rvTemplate, vLine);
    }
    // Example: if cut_editor_close is absent, id still holds R.id.cut_editor_close, and the
    // message ends with its full resource name in package:type/entry form,
    // com.cyvavo:id/cut_editor_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
