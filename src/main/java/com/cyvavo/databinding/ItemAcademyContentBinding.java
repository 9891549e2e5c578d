/*
 * Connects code to the item_academy_content layout. bind finds three children in order: a tag
 * container, a count text and a title text. It keeps them with the ConstraintLayout root, and any
 * missing child stops binding with an exception naming that id. inflate only creates the tree and
 * defers to bind, so an instance always holds all three views.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ItemAcademyContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayoutCompat container, not a text view, found under the ll_tag id.
   */
  @NonNull
  public final LinearLayoutCompat llTag;

  @NonNull
  public final AppCompatTextView tvLookNum;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemAcademyContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llTag, @NonNull AppCompatTextView tvLookNum,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.llTag = llTag;
    this.tvLookNum = tvLookNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcademyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcademyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only provides layout parameters. A true attachToParent with a
    // null parent fails at addView below.
    View root = inflater.inflate(R.layout.item_academy_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcademyContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order ll_tag, tv_look_num, tv_title decides the reported id. Example: if ll_tag exists
    // but tv_look_num and tv_title do not, the message names only tv_look_num.
    missingId: {
      id = R.id.ll_tag;
      LinearLayoutCompat llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.tv_look_num;
      AppCompatTextView tvLookNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLookNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a different root type throws ClassCastException.
      return new ItemAcademyContentBinding((ConstraintLayout) rootView, llTag, tvLookNum, tvTitle);
    }
    // id still holds the lookup that returned null, because each assignment happens just before
    // its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
