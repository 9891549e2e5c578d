/*
 * Binds the material details layout, rooted in a RelativeLayout, to typed references. These are an
 * included top bar wrapped in LayoutTopBarBinding, four LinearLayoutCompat containers, a
 * RecyclerView, eleven text views and a plain View. The inflate methods create the layout and hand
 * it to bind, which alone performs the lookups. bind walks eighteen IDs in a fixed order and
 * throws on the first missing one, so a binding that exists never holds a null reference. The
 * root's RelativeLayout cast happens only after all eighteen have been found.
 */
package com.cyvavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvavo.R;

/**
 * 素材详情页面
 */
public final class ActivityMaterialDetailsBinding implements ViewBinding {
  /**
   * Private root kept for getRoot; it is the same view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 顶部导航栏
   * 
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  /**
   * Found under ll_bottom; like the other LinearLayoutCompat fields it is only stored here, with
   * no visibility or children set by this class.
   */
  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llReady;

  @NonNull
  public final LinearLayoutCompat llSimple;

  @NonNull
  public final LinearLayoutCompat llTag;

  /**
   * Only found and stored; no adapter or layout manager is set here, so the caller must supply
   * both before the list can show items.
   */
  @NonNull
  public final RecyclerView rvTakeSample;

  /**
   * 拍摄素材的内容
   * 
   */
  @NonNull
  public final TextView tvArticleContent;

  /**
   * 多少人看过的文字
   * 
   */
  @NonNull
  public final AppCompatTextView tvArticleLookNum;

  /**
   * 拍摄素材的标题
   * 
   */
  @NonNull
  public final TextView tvArticleTitle;

  /**
   * 一键拍摄
   * 
   */
  @NonNull
  public final AppCompatTextView tvCapture;

  /**
   * 换一张
   * 
   */
  @NonNull
  public final TextView tvChange;

  /**
   * 拍摄内容的标题
   * 
   */
  @NonNull
  public final TextView tvContentTitle;

  /**
   * 进入文案编辑
   * 
   */
  @NonNull
  public final AppCompatTextView tvEditText;

  /**
   * 文稿结束话术
   * 
   */
  @NonNull
  public final TextView tvEndWords;

  /**
   * 文稿开头话术
   * 
   */
  @NonNull
  public final TextView tvOpenWords;

  /**
   * 拍摄风格
   * 
   */
  @NonNull
  public final AppCompatTextView tvTakeStyle;

  /**
   * 使用文稿按钮
   * 
   */
  @NonNull
  public final AppCompatTextView tvUseScript;

  /**
   * Typed only as View, found under v_line; callers get nothing beyond View methods without a
   * cast.
   */
  @NonNull
  public final View vLine;

  /**
   * Private; bind is its only caller and passes arguments it has already checked for null, along
   * with the nested top bar binding.
   */
  private ActivityMaterialDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTopBarBinding includeBar, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llReady, @NonNull LinearLayoutCompat llSimple,
      @NonNull LinearLayoutCompat llTag, @NonNull RecyclerView rvTakeSample,
      @NonNull TextView tvArticleContent, @NonNull AppCompatTextView tvArticleLookNum,
      @NonNull TextView tvArticleTitle, @NonNull AppCompatTextView tvCapture,
      @NonNull TextView tvChange, @NonNull TextView tvContentTitle,
      @NonNull AppCompatTextView tvEditText, @NonNull TextView tvEndWords,
      @NonNull TextView tvOpenWords, @NonNull AppCompatTextView tvTakeStyle,
      @NonNull AppCompatTextView tvUseScript, @NonNull View vLine) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.llBottom = llBottom;
    this.llReady = llReady;
    this.llSimple = llSimple;
    this.llTag = llTag;
    this.rvTakeSample = rvTakeSample;
    this.tvArticleContent = tvArticleContent;
    this.tvArticleLookNum = tvArticleLookNum;
    this.tvArticleTitle = tvArticleTitle;
    this.tvCapture = tvCapture;
    this.tvChange = tvChange;
    this.tvContentTitle = tvContentTitle;
    this.tvEditText = tvEditText;
    this.tvEndWords = tvEndWords;
    this.tvOpenWords = tvOpenWords;
    this.tvTakeStyle = tvTakeStyle;
    this.tvUseScript = tvUseScript;
    this.vLine = vLine;
  }

  /**
   * Returns the RelativeLayout type, so callers can use it as that layout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root stays detached and its XML layout_
   * attributes are not applied to any container.
   */
  @NonNull
  public static ActivityMaterialDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the RelativeLayout root; with true it would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_material_details, parent, false);
    // Attaching happens by hand; a null parent here throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialDetailsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the ID that came back null.
    int id;
    // The first null breaks to the throw below. Example: if tv_change is absent, the ten lookups
    // before it succeed, id becomes R.id.tv_change, and the message names tv_change regardless of
    // later views.
    missingId: {
      id = R.id.include_bar;
      // The include is found as a plain View; a null here is reported as a missing include_bar
      // before anything else is checked.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Wrapped right away, before the other lookups; anything LayoutTopBarBinding.bind throws
      // leaves this method directly rather than through the missing-ID message.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_ready;
      LinearLayoutCompat llReady = ViewBindings.findChildViewById(rootView, id);
      if (llReady == null) {
        break missingId;
      }

      id = R.id.ll_simple;
      LinearLayoutCompat llSimple = ViewBindings.findChildViewById(rootView, id);
      if (llSimple == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayoutCompat llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.rv_take_sample;
      // Assigning to the declared type casts the generic result, so a non-RecyclerView under
      // rv_take_sample throws ClassCastException here.
      RecyclerView rvTakeSample = ViewBindings.findChildViewById(rootView, id);
      if (rvTakeSample == null) {
        break missingId;
      }

      id = R.id.tv_article_content;
      TextView tvArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleContent == null) {
        break missingId;
      }

      id = R.id.tv_article_look_num;
      AppCompatTextView tvArticleLookNum = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleLookNum == null) {
        break missingId;
      }

      id = R.id.tv_article_title;
      TextView tvArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTitle == null) {
        break missingId;
      }

      id = R.id.tv_capture;
      AppCompatTextView tvCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvCapture == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_edit_text;
      AppCompatTextView tvEditText = ViewBindings.findChildViewById(rootView, id);
      if (tvEditText == null) {
        break missingId;
      }

      id = R.id.tv_end_words;
      TextView tvEndWords = ViewBindings.findChildViewById(rootView, id);
      if (tvEndWords == null) {
        break missingId;
      }

      id = R.id.tv_open_words;
      TextView tvOpenWords = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenWords == null) {
        break missingId;
      }

      id = R.id.tv_take_style;
      AppCompatTextView tvTakeStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeStyle == null) {
        break missingId;
      }

      id = R.id.tv_use_script;
      AppCompatTextView tvUseScript = ViewBindings.findChildViewById(rootView, id);
      if (tvUseScript == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout; reached only after all
      // eighteen lookups succeeded.
      return new ActivityMaterialDetailsBinding((RelativeLayout) rootView, binding_includeBar,
          llBottom, llReady, llSimple, llTag, rvTakeSample, tvArticleContent, tvArticleLookNum,
          tvArticleTitle, tvCapture, tvChange, tvContentTitle, tvEditText, tvEndWords, tvOpenWords,
          tvTakeStyle, tvUseScript, vLine);
    }
    // Converts the numeric ID into its package:id/name form so the message shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
