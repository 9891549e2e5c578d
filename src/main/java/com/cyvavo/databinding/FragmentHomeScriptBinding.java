/*
 * Inflates fragment_home_script, or wraps an existing tree whose root is a LinearLayout, and
 * exposes nine descendants as final typed fields. Both inflate overloads delegate to bind. bind
 * resolves the ids in declaration order and throws, naming the first absent one, so a returned
 * instance has no null field. Three fields are typed only as View, so any widget carrying those
 * ids satisfies them.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvavo.R;

public final class FragmentHomeScriptBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind fills it by casting the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout tabNews;

  @NonNull
  public final LinearLayout tabSchool;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvScriptTitle;

  /**
   * This field is declared as a plain View, so only the presence of v_news_line is checked, not
   * its class; vScriptLine and viewLine below follow the same rule.
   */
  @NonNull
  public final View vNewsLine;

  @NonNull
  public final View vScriptLine;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager2 vpContent;

  private FragmentHomeScriptBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTop,
      @NonNull LinearLayout tabNews, @NonNull LinearLayout tabSchool,
      @NonNull TextView tvNewsTitle, @NonNull TextView tvScriptTitle, @NonNull View vNewsLine,
      @NonNull View vScriptLine, @NonNull View viewLine, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.tabNews = tabNews;
    this.tabSchool = tabSchool;
    this.tvNewsTitle = tvNewsTitle;
    this.tvScriptTitle = tvScriptTitle;
    this.vNewsLine = vNewsLine;
    this.vScriptLine = vScriptLine;
    this.viewLine = viewLine;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeScriptBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes yield no LayoutParams until a caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_script, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeScriptBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so a break leaves the id of the missing view for the
    // error message.
    int id;
    missingId: {
      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tab_news;
      // The assignment casts to LinearLayout, so a tab_news view of another class throws
      // ClassCastException, not the missing-view exception.
      LinearLayout tabNews = ViewBindings.findChildViewById(rootView, id);
      if (tabNews == null) {
        break missingId;
      }

      id = R.id.tab_school;
      LinearLayout tabSchool = ViewBindings.findChildViewById(rootView, id);
      if (tabSchool == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tv_script_title;
      TextView tvScriptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScriptTitle == null) {
        break missingId;
      }

      id = R.id.v_news_line;
      View vNewsLine = ViewBindings.findChildViewById(rootView, id);
      if (vNewsLine == null) {
        break missingId;
      }

      id = R.id.v_script_line;
      View vScriptLine = ViewBindings.findChildViewById(rootView, id);
      if (vScriptLine == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // This cast runs only after all nine lookups succeed. A root that is not a LinearLayout
      // fails here with ClassCastException.
      return new FragmentHomeScriptBinding((LinearLayout) rootView, llTop, tabNews, tabSchool,
          tvNewsTitle, tvScriptTitle, vNewsLine, vScriptLine, viewLine, vpContent);
    }
    // getResourceName converts the id to package:type/name form. A missing view_line, for
    // instance, produces a message ending in id/view_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
