/*
 * Gives typed access to the four Button and two TextView views of the activity_test layout, whose
 * root is a ConstraintLayout. The inflate overloads build the layout and pass it to bind, which
 * can also be called on an existing tree. bind resolves all six ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so no field of a returned binding is
 * null.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * getValue, setValue and toMainPage are fields holding Button views, named after their layout
   * ids; they are not accessor methods.
   */
  @NonNull
  public final Button getValue;

  @NonNull
  public final Button goBack;

  @NonNull
  public final Button setValue;

  @NonNull
  public final TextView testName;

  @NonNull
  public final TextView testView;

  @NonNull
  public final Button toMainPage;

  private ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button getValue,
      @NonNull Button goBack, @NonNull Button setValue, @NonNull TextView testName,
      @NonNull TextView testView, @NonNull Button toMainPage) {
    this.rootView = rootView;
    this.getValue = getValue;
    this.goBack = goBack;
    this.setValue = setValue;
    this.testName = testName;
    this.testView = testView;
    this.toMainPage = toMainPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so bind always receives the layout's own root. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still set to that view's id, which skips the constructor
    // and reaches the exception below.
    missingId: {
      id = R.id.getValue;
      Button getValue = ViewBindings.findChildViewById(rootView, id);
      if (getValue == null) {
        break missingId;
      }

      id = R.id.goBack;
      Button goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.setValue;
      Button setValue = ViewBindings.findChildViewById(rootView, id);
      if (setValue == null) {
        break missingId;
      }

      id = R.id.testName;
      TextView testName = ViewBindings.findChildViewById(rootView, id);
      if (testName == null) {
        break missingId;
      }

      id = R.id.testView;
      TextView testView = ViewBindings.findChildViewById(rootView, id);
      if (testView == null) {
        break missingId;
      }

      id = R.id.toMainPage;
      Button toMainPage = ViewBindings.findChildViewById(rootView, id);
      if (toMainPage == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout. Example: if only testView is
      // missing, id equals R.id.testView when the block is left, and the message ends in
      // com.cyvavo:id/testView.
      return new ActivityTestBinding((ConstraintLayout) rootView, getValue, goBack, setValue,
          testName, testView, toMainPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
