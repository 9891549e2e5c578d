/*
 * Binds the views of the jr_fragment_cut_editor_item layout to typed final fields, so callers
 * reach them without their own lookups. Both inflate overloads build the view tree from that
 * layout and hand its root to bind. bind finds the eight required children by id, casts the root
 * to LinearLayout and calls the private constructor. A binding therefore exists only when every
 * child was found; otherwise bind throws before any object is made.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class JrFragmentCutEditorItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(); it is the very view bind received, only cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editorShadow;

  @NonNull
  public final RelativeLayout fragmentEditorItemContainer;

  @NonNull
  public final TextView fragmentEditorItemCount;

  @NonNull
  public final ImageView fragmentEditorItemEditorEditIcon;

  @NonNull
  public final TextView fragmentEditorItemEditorEditText;

  @NonNull
  public final ImageFilterView fragmentEditorItemImg;

  @NonNull
  public final TextView fragmentEditorItemText;

  @NonNull
  public final LinearLayout llEditorCover;

  /**
   * Private, so bind is the only way to make an instance; it stores the views as given and checks
   * none of them, relying on bind having already rejected nulls.
   */
  private JrFragmentCutEditorItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView editorShadow, @NonNull RelativeLayout fragmentEditorItemContainer,
      @NonNull TextView fragmentEditorItemCount, @NonNull ImageView fragmentEditorItemEditorEditIcon,
      @NonNull TextView fragmentEditorItemEditorEditText,
      @NonNull ImageFilterView fragmentEditorItemImg, @NonNull TextView fragmentEditorItemText,
      @NonNull LinearLayout llEditorCover) {
    this.rootView = rootView;
    this.editorShadow = editorShadow;
    this.fragmentEditorItemContainer = fragmentEditorItemContainer;
    this.fragmentEditorItemCount = fragmentEditorItemCount;
    this.fragmentEditorItemEditorEditIcon = fragmentEditorItemEditorEditIcon;
    this.fragmentEditorItemEditorEditText = fragmentEditorItemEditorEditText;
    this.fragmentEditorItemImg = fragmentEditorItemImg;
    this.fragmentEditorItemText = fragmentEditorItemText;
    this.llEditorCover = llEditorCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JrFragmentCutEditorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JrFragmentCutEditorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets layout params suited to it, and always with attach
    // false: LayoutInflater would otherwise return the parent instead of the inflated root, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.jr_fragment_cut_editor_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JrFragmentCutEditorItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id that failed; only
    // a run in which all eight are found reaches the return inside it.
    missingId: {
      id = R.id.editor_shadow;
      ImageView editorShadow = ViewBindings.findChildViewById(rootView, id);
      if (editorShadow == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_container;
      RelativeLayout fragmentEditorItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemContainer == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_count;
      TextView fragmentEditorItemCount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemCount == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_editor_edit_icon;
      ImageView fragmentEditorItemEditorEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemEditorEditIcon == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_editor_edit_text;
      TextView fragmentEditorItemEditorEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemEditorEditText == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_img;
      ImageFilterView fragmentEditorItemImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemImg == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_text;
      TextView fragmentEditorItemText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemText == null) {
        break missingId;
      }

      id = R.id.ll_editor_cover;
      LinearLayout llEditorCover = ViewBindings.findChildViewById(rootView, id);
      if (llEditorCover == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a missing child is reported
      // before a root that is not a LinearLayout would raise ClassCastException.
      return new JrFragmentCutEditorItemBinding((LinearLayout) rootView, editorShadow,
          fragmentEditorItemContainer, fragmentEditorItemCount, fragmentEditorItemEditorEditIcon,
          fragmentEditorItemEditorEditText, fragmentEditorItemImg, fragmentEditorItemText,
          llEditorCover);
    }
    // Turns the numeric id into its resource name, such as the entry for fragment_editor_item_img,
    // so the message names the view in the layout; this local shares its name with the label,
    // which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
