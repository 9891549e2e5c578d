/*
 * Binds the views of the activity_third_auth_info layout to typed fields so callers can reach each
 * child without calling findViewById themselves. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up every required id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names it. Only when every lookup succeeds does bind
 * call the private constructor. The resulting object holds only final references, so its fields
 * never change after construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.cyvavo.R;
import com.cyvavo.modules.user.CustomView;
import com.cyvavo.modules.user.NonScrollingRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityThirdAuthInfoBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; getRoot returns exactly this object, and
   * every other view field was found somewhere beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView accountTime;

  /**
   * Chart views from the MPAndroidChart library are bound like any other view; this class only
   * locates them and does not configure data, axes or styling.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final AppCompatTextView fanPortraitTime;

  @NonNull
  public final TextView funs15Days;

  @NonNull
  public final TextView funs7Days;

  /**
   * CustomView references here and in the fields below are stored with that exact type, so a
   * layout entry with one of these ids but a different class fails at the assignment inside bind
   * rather than later.
   */
  @NonNull
  public final CustomView funsCount;

  /**
   * Unlike the other fields, this holds a nested binding object rather than a view: bind finds the
   * included view by id and wraps it through LayoutTopBarBinding.bind, so the included layout's
   * children are reached through this object.
   */
  @NonNull
  public final LayoutTopBarBinding includeBar;

  @NonNull
  public final ImageView ivLoadMoreIcon;

  @NonNull
  public final ImageView ivLoadMoreIconArea;

  @NonNull
  public final AppCompatImageView ivPrompt;

  @NonNull
  public final TextView last15Days;

  @NonNull
  public final TextView last30Days;

  @NonNull
  public final TextView last7Days;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayoutCompat llAccountContent;

  @NonNull
  public final LinearLayout llAccountTime;

  @NonNull
  public final RelativeLayout llAccountTitle;

  @NonNull
  public final LinearLayoutCompat llAgeRoot;

  @NonNull
  public final LinearLayoutCompat llAreaRoot;

  @NonNull
  public final LinearLayout llFanDataRoot;

  @NonNull
  public final LinearLayout llFanPortraitRoot;

  @NonNull
  public final LinearLayoutCompat llFunContent;

  @NonNull
  public final LinearLayoutCompat llFunContentEmpty;

  @NonNull
  public final LinearLayoutCompat llFunLikeRoot;

  @NonNull
  public final LinearLayout llFunTime;

  @NonNull
  public final LinearLayoutCompat llFunType;

  @NonNull
  public final LinearLayoutCompat llGrowthTrends;

  @NonNull
  public final LinearLayout llLoadMore;

  @NonNull
  public final LinearLayout llLoadMoreArea;

  @NonNull
  public final LinearLayoutCompat llPortraitContentEmpty;

  @NonNull
  public final RelativeLayout llPrompt;

  @NonNull
  public final LinearLayoutCompat llSexRoot;

  @NonNull
  public final LinearLayoutCompat llTopRoot;

  @NonNull
  public final LinearLayoutCompat llTotalTrends;

  @NonNull
  public final LinearLayoutCompat llVideoEmpty;

  @NonNull
  public final CustomView newCommentCount;

  @NonNull
  public final CustomView newFunsCount;

  @NonNull
  public final CustomView newLikeCount;

  @NonNull
  public final CustomView newShare;

  @NonNull
  public final PieChart pieChart;

  /**
   * Three fields in this class use NonScrollingRecyclerView: this one, rvArea and rvVideoList.
   * Each is bound to its own id, so adapters attached to one do not affect the others.
   */
  @NonNull
  public final NonScrollingRecyclerView recyclerView;

  /**
   * Refresh container from the SmartRefreshLayout library, bound by the refresh_layout id; pull or
   * load callbacks must be set by the caller, since this class only stores the reference.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayoutCompat rlTodayStatisticsRoot;

  @NonNull
  public final RelativeLayout rlTodayTitleRoot;

  @NonNull
  public final NonScrollingRecyclerView rvArea;

  @NonNull
  public final NonScrollingRecyclerView rvVideoList;

  @NonNull
  public final AppCompatImageView thirdAuthInfoAvatar;

  @NonNull
  public final AppCompatTextView thirdAuthInfoName;

  @NonNull
  public final CustomView todayCommentIncrement;

  @NonNull
  public final CustomView todayFunsIncrement;

  @NonNull
  public final CustomView todayLikeIncrement;

  @NonNull
  public final CustomView todayPlayIncrement;

  @NonNull
  public final CustomView todayShareIncrement;

  @NonNull
  public final AppCompatTextView todayTime;

  @NonNull
  public final CustomView todayValueIncrement;

  @NonNull
  public final CustomView todayVideoIncrement;

  @NonNull
  public final CustomView todayVisitIncrement;

  @NonNull
  public final AppCompatTextView topFunsCount;

  @NonNull
  public final AppCompatTextView topFunsProportion;

  @NonNull
  public final AppCompatTextView topLikesCount;

  @NonNull
  public final AppCompatTextView topVideoCount;

  @NonNull
  public final AppCompatTextView tvFanPortrait;

  @NonNull
  public final AppCompatTextView tvFollow;

  @NonNull
  public final AppCompatTextView tvFunData;

  /**
   * Declared as plain View, so any view class in the layout matches this id, but callers get only
   * View methods without a cast; tvTotalLine below is bound the same way.
   */
  @NonNull
  public final View tvGrowthLine;

  @NonNull
  public final TextView tvGrowthTrends;

  @NonNull
  public final TextView tvLoadMore;

  @NonNull
  public final TextView tvLoadMoreArea;

  @NonNull
  public final TextView tvLoadMoreVideo;

  @NonNull
  public final View tvTotalLine;

  @NonNull
  public final TextView tvTotalTrends;

  @NonNull
  public final AppCompatTextView txtAccountData;

  @NonNull
  public final AppCompatTextView txtTodayData;

  @NonNull
  public final CustomView valueCount;

  @NonNull
  public final CustomView videoCount;

  @NonNull
  public final CustomView visitCount;

  /**
   * Takes the root plus every found view in the same order as the fields are declared. Many
   * neighbouring parameters share a type, for example the run of CustomView arguments, so swapping
   * two of them in the call inside bind would still compile and silently wire a field to the wrong
   * view; keep the call and this list in step.
   */
  private ActivityThirdAuthInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView accountTime, @NonNull BarChart barChart,
      @NonNull AppCompatTextView fanPortraitTime, @NonNull TextView funs15Days,
      @NonNull TextView funs7Days, @NonNull CustomView funsCount,
      @NonNull LayoutTopBarBinding includeBar, @NonNull ImageView ivLoadMoreIcon,
      @NonNull ImageView ivLoadMoreIconArea, @NonNull AppCompatImageView ivPrompt,
      @NonNull TextView last15Days, @NonNull TextView last30Days, @NonNull TextView last7Days,
      @NonNull LineChart lineChart, @NonNull LinearLayoutCompat llAccountContent,
      @NonNull LinearLayout llAccountTime, @NonNull RelativeLayout llAccountTitle,
      @NonNull LinearLayoutCompat llAgeRoot, @NonNull LinearLayoutCompat llAreaRoot,
      @NonNull LinearLayout llFanDataRoot, @NonNull LinearLayout llFanPortraitRoot,
      @NonNull LinearLayoutCompat llFunContent, @NonNull LinearLayoutCompat llFunContentEmpty,
      @NonNull LinearLayoutCompat llFunLikeRoot, @NonNull LinearLayout llFunTime,
      @NonNull LinearLayoutCompat llFunType, @NonNull LinearLayoutCompat llGrowthTrends,
      @NonNull LinearLayout llLoadMore, @NonNull LinearLayout llLoadMoreArea,
      @NonNull LinearLayoutCompat llPortraitContentEmpty, @NonNull RelativeLayout llPrompt,
      @NonNull LinearLayoutCompat llSexRoot, @NonNull LinearLayoutCompat llTopRoot,
      @NonNull LinearLayoutCompat llTotalTrends, @NonNull LinearLayoutCompat llVideoEmpty,
      @NonNull CustomView newCommentCount, @NonNull CustomView newFunsCount,
      @NonNull CustomView newLikeCount, @NonNull CustomView newShare, @NonNull PieChart pieChart,
      @NonNull NonScrollingRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayoutCompat rlTodayStatisticsRoot, @NonNull RelativeLayout rlTodayTitleRoot,
      @NonNull NonScrollingRecyclerView rvArea, @NonNull NonScrollingRecyclerView rvVideoList,
      @NonNull AppCompatImageView thirdAuthInfoAvatar, @NonNull AppCompatTextView thirdAuthInfoName,
      @NonNull CustomView todayCommentIncrement, @NonNull CustomView todayFunsIncrement,
      @NonNull CustomView todayLikeIncrement, @NonNull CustomView todayPlayIncrement,
      @NonNull CustomView todayShareIncrement, @NonNull AppCompatTextView todayTime,
      @NonNull CustomView todayValueIncrement, @NonNull CustomView todayVideoIncrement,
      @NonNull CustomView todayVisitIncrement, @NonNull AppCompatTextView topFunsCount,
      @NonNull AppCompatTextView topFunsProportion, @NonNull AppCompatTextView topLikesCount,
      @NonNull AppCompatTextView topVideoCount, @NonNull AppCompatTextView tvFanPortrait,
      @NonNull AppCompatTextView tvFollow, @NonNull AppCompatTextView tvFunData,
      @NonNull View tvGrowthLine, @NonNull TextView tvGrowthTrends, @NonNull TextView tvLoadMore,
      @NonNull TextView tvLoadMoreArea, @NonNull TextView tvLoadMoreVideo,
      @NonNull View tvTotalLine, @NonNull TextView tvTotalTrends,
      @NonNull AppCompatTextView txtAccountData, @NonNull AppCompatTextView txtTodayData,
      @NonNull CustomView valueCount, @NonNull CustomView videoCount,
      @NonNull CustomView visitCount) {
    // Plain assignments with no null checks; the guarantee that none of these is null comes
    // entirely from the early exits in bind.
    this.rootView = rootView;
    this.accountTime = accountTime;
    this.barChart = barChart;
    this.fanPortraitTime = fanPortraitTime;
    this.funs15Days = funs15Days;
    this.funs7Days = funs7Days;
    this.funsCount = funsCount;
    this.includeBar = includeBar;
    this.ivLoadMoreIcon = ivLoadMoreIcon;
    this.ivLoadMoreIconArea = ivLoadMoreIconArea;
    this.ivPrompt = ivPrompt;
    this.last15Days = last15Days;
    this.last30Days = last30Days;
    this.last7Days = last7Days;
    this.lineChart = lineChart;
    this.llAccountContent = llAccountContent;
    this.llAccountTime = llAccountTime;
    this.llAccountTitle = llAccountTitle;
    this.llAgeRoot = llAgeRoot;
    this.llAreaRoot = llAreaRoot;
    this.llFanDataRoot = llFanDataRoot;
    this.llFanPortraitRoot = llFanPortraitRoot;
    this.llFunContent = llFunContent;
    this.llFunContentEmpty = llFunContentEmpty;
    this.llFunLikeRoot = llFunLikeRoot;
    this.llFunTime = llFunTime;
    this.llFunType = llFunType;
    this.llGrowthTrends = llGrowthTrends;
    this.llLoadMore = llLoadMore;
    this.llLoadMoreArea = llLoadMoreArea;
    this.llPortraitContentEmpty = llPortraitContentEmpty;
    this.llPrompt = llPrompt;
    this.llSexRoot = llSexRoot;
    this.llTopRoot = llTopRoot;
    this.llTotalTrends = llTotalTrends;
    this.llVideoEmpty = llVideoEmpty;
    this.newCommentCount = newCommentCount;
    this.newFunsCount = newFunsCount;
    this.newLikeCount = newLikeCount;
    this.newShare = newShare;
    this.pieChart = pieChart;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlTodayStatisticsRoot = rlTodayStatisticsRoot;
    this.rlTodayTitleRoot = rlTodayTitleRoot;
    this.rvArea = rvArea;
    this.rvVideoList = rvVideoList;
    this.thirdAuthInfoAvatar = thirdAuthInfoAvatar;
    this.thirdAuthInfoName = thirdAuthInfoName;
    this.todayCommentIncrement = todayCommentIncrement;
    this.todayFunsIncrement = todayFunsIncrement;
    this.todayLikeIncrement = todayLikeIncrement;
    this.todayPlayIncrement = todayPlayIncrement;
    this.todayShareIncrement = todayShareIncrement;
    this.todayTime = todayTime;
    this.todayValueIncrement = todayValueIncrement;
    this.todayVideoIncrement = todayVideoIncrement;
    this.todayVisitIncrement = todayVisitIncrement;
    this.topFunsCount = topFunsCount;
    this.topFunsProportion = topFunsProportion;
    this.topLikesCount = topLikesCount;
    this.topVideoCount = topVideoCount;
    this.tvFanPortrait = tvFanPortrait;
    this.tvFollow = tvFollow;
    this.tvFunData = tvFunData;
    this.tvGrowthLine = tvGrowthLine;
    this.tvGrowthTrends = tvGrowthTrends;
    this.tvLoadMore = tvLoadMore;
    this.tvLoadMoreArea = tvLoadMoreArea;
    this.tvLoadMoreVideo = tvLoadMoreVideo;
    this.tvTotalLine = tvTotalLine;
    this.tvTotalTrends = tvTotalTrends;
    this.txtAccountData = txtAccountData;
    this.txtTodayData = txtTodayData;
    this.valueCount = valueCount;
    this.videoCount = videoCount;
    this.visitCount = visitCount;
  }

  /**
   * Satisfies the ViewBinding contract with the covariant RelativeLayout type, so callers can use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for an unparented inflate: passing a null parent means the root's layout parameters
   * are not resolved against any container, which suits a call such as setContentView on the
   * returned root.
   */
  @NonNull
  public static ActivityThirdAuthInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true the parent must be
   * non-null, since parent.addView is called on it directly and a null parent throws a
   * NullPointerException there.
   */
  @NonNull
  public static ActivityThirdAuthInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false makes the inflater return the new layout root
    // itself; with true it would return the parent instead, and bind would then search the wrong
    // view. The parent is still passed so the root gets layout parameters suited to that
    // container.
    View root = inflater.inflate(R.layout.activity_third_auth_info, parent, false);
    // Attaching by hand after inflation keeps the returned root pointing at the layout's own
    // RelativeLayout whether or not it was added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so a layout missing any required id fails inside inflate
    // with the same exception bind throws.
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout, for example one created by an adapter or a
   * fragment. Each lookup is checked before the next one starts, and the first null ends the
   * search; views found before that point are simply dropped.
   */
  @NonNull
  public static ActivityThirdAuthInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A labelled block rather than nested ifs: each failed lookup breaks out of the block,
    // skipping the constructor call at its end and falling through to the error code below it.
    missingId: {
      // The id variable is updated before every lookup so that, whichever check breaks out, it
      // still holds the id that was just searched for when control reaches the error code.
      id = R.id.account_time;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view with this id but of another class throws ClassCastException here
      // instead of being treated as missing.
      AppCompatTextView accountTime = ViewBindings.findChildViewById(rootView, id);
      if (accountTime == null) {
        break missingId;
      }

      // The lookup order is fixed by the sequence of these blocks, not by the layout file. If both
      // bar_chart and pie_chart were absent, the message would name bar_chart, because it is
      // checked first and the search never reaches pie_chart.
      id = R.id.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.fan_portrait_time;
      AppCompatTextView fanPortraitTime = ViewBindings.findChildViewById(rootView, id);
      if (fanPortraitTime == null) {
        break missingId;
      }

      id = R.id.funs_15_days;
      TextView funs15Days = ViewBindings.findChildViewById(rootView, id);
      if (funs15Days == null) {
        break missingId;
      }

      id = R.id.funs_7_days;
      TextView funs7Days = ViewBindings.findChildViewById(rootView, id);
      if (funs7Days == null) {
        break missingId;
      }

      id = R.id.funs_count;
      CustomView funsCount = ViewBindings.findChildViewById(rootView, id);
      if (funsCount == null) {
        break missingId;
      }

      // The included layout is located as a plain View because its root class is decided by that
      // other layout, not by this one.
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Nested binding runs only after the null check above, so LayoutTopBarBinding.bind is never
      // called with a missing view; any failure inside it propagates out of this method unchanged.
      LayoutTopBarBinding binding_includeBar = LayoutTopBarBinding.bind(includeBar);

      id = R.id.iv_load_more_icon;
      ImageView ivLoadMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadMoreIcon == null) {
        break missingId;
      }

      id = R.id.iv_load_more_icon_area;
      ImageView ivLoadMoreIconArea = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadMoreIconArea == null) {
        break missingId;
      }

      id = R.id.iv_prompt;
      AppCompatImageView ivPrompt = ViewBindings.findChildViewById(rootView, id);
      if (ivPrompt == null) {
        break missingId;
      }

      id = R.id.last_15_days;
      TextView last15Days = ViewBindings.findChildViewById(rootView, id);
      if (last15Days == null) {
        break missingId;
      }

      id = R.id.last_30_days;
      TextView last30Days = ViewBindings.findChildViewById(rootView, id);
      if (last30Days == null) {
        break missingId;
      }

      id = R.id.last_7_days;
      TextView last7Days = ViewBindings.findChildViewById(rootView, id);
      if (last7Days == null) {
        break missingId;
      }

      // This resource id is camelCase while most others here are snake_case; the lookup uses the
      // id exactly as declared, so renaming it in the layout requires the same change here.
      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ll_account_content;
      LinearLayoutCompat llAccountContent = ViewBindings.findChildViewById(rootView, id);
      if (llAccountContent == null) {
        break missingId;
      }

      id = R.id.ll_account_time;
      LinearLayout llAccountTime = ViewBindings.findChildViewById(rootView, id);
      if (llAccountTime == null) {
        break missingId;
      }

      id = R.id.ll_account_title;
      RelativeLayout llAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAccountTitle == null) {
        break missingId;
      }

      id = R.id.ll_age_root;
      LinearLayoutCompat llAgeRoot = ViewBindings.findChildViewById(rootView, id);
      if (llAgeRoot == null) {
        break missingId;
      }

      id = R.id.ll_area_root;
      LinearLayoutCompat llAreaRoot = ViewBindings.findChildViewById(rootView, id);
      if (llAreaRoot == null) {
        break missingId;
      }

      id = R.id.ll_fan_data_root;
      LinearLayout llFanDataRoot = ViewBindings.findChildViewById(rootView, id);
      if (llFanDataRoot == null) {
        break missingId;
      }

      id = R.id.ll_fan_portrait_root;
      LinearLayout llFanPortraitRoot = ViewBindings.findChildViewById(rootView, id);
      if (llFanPortraitRoot == null) {
        break missingId;
      }

      id = R.id.ll_fun_content;
      LinearLayoutCompat llFunContent = ViewBindings.findChildViewById(rootView, id);
      if (llFunContent == null) {
        break missingId;
      }

      id = R.id.ll_fun_content_empty;
      LinearLayoutCompat llFunContentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llFunContentEmpty == null) {
        break missingId;
      }

      id = R.id.ll_fun_like_root;
      LinearLayoutCompat llFunLikeRoot = ViewBindings.findChildViewById(rootView, id);
      if (llFunLikeRoot == null) {
        break missingId;
      }

      id = R.id.ll_fun_time;
      LinearLayout llFunTime = ViewBindings.findChildViewById(rootView, id);
      if (llFunTime == null) {
        break missingId;
      }

      id = R.id.ll_fun_type;
      LinearLayoutCompat llFunType = ViewBindings.findChildViewById(rootView, id);
      if (llFunType == null) {
        break missingId;
      }

      id = R.id.ll_growth_trends;
      LinearLayoutCompat llGrowthTrends = ViewBindings.findChildViewById(rootView, id);
      if (llGrowthTrends == null) {
        break missingId;
      }

      id = R.id.ll_load_more;
      LinearLayout llLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (llLoadMore == null) {
        break missingId;
      }

      id = R.id.ll_load_more_area;
      LinearLayout llLoadMoreArea = ViewBindings.findChildViewById(rootView, id);
      if (llLoadMoreArea == null) {
        break missingId;
      }

      id = R.id.ll_portrait_content_empty;
      LinearLayoutCompat llPortraitContentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llPortraitContentEmpty == null) {
        break missingId;
      }

      // Despite its ll prefix this id is expected to be a RelativeLayout; a LinearLayout under
      // this id would fail with a ClassCastException at this assignment.
      id = R.id.ll_prompt;
      RelativeLayout llPrompt = ViewBindings.findChildViewById(rootView, id);
      if (llPrompt == null) {
        break missingId;
      }

      id = R.id.ll_sex_root;
      LinearLayoutCompat llSexRoot = ViewBindings.findChildViewById(rootView, id);
      if (llSexRoot == null) {
        break missingId;
      }

      id = R.id.ll_top_root;
      LinearLayoutCompat llTopRoot = ViewBindings.findChildViewById(rootView, id);
      if (llTopRoot == null) {
        break missingId;
      }

      id = R.id.ll_total_trends;
      LinearLayoutCompat llTotalTrends = ViewBindings.findChildViewById(rootView, id);
      if (llTotalTrends == null) {
        break missingId;
      }

      id = R.id.ll_video_empty;
      LinearLayoutCompat llVideoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEmpty == null) {
        break missingId;
      }

      id = R.id.new_comment_count;
      CustomView newCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (newCommentCount == null) {
        break missingId;
      }

      id = R.id.new_funs_count;
      CustomView newFunsCount = ViewBindings.findChildViewById(rootView, id);
      if (newFunsCount == null) {
        break missingId;
      }

      id = R.id.new_like_count;
      CustomView newLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (newLikeCount == null) {
        break missingId;
      }

      id = R.id.new_share;
      CustomView newShare = ViewBindings.findChildViewById(rootView, id);
      if (newShare == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // Bound by the id recyclerView; a second list or grid added to the layout needs its own id,
      // field and lookup, since this lookup resolves a single view.
      id = R.id.recyclerView;
      NonScrollingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh container is looked up like any other descendant, so the views inside it are
      // still found through the same root search.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_today_statistics_root;
      LinearLayoutCompat rlTodayStatisticsRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlTodayStatisticsRoot == null) {
        break missingId;
      }

      id = R.id.rl_today_title_root;
      RelativeLayout rlTodayTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlTodayTitleRoot == null) {
        break missingId;
      }

      id = R.id.rv_area;
      NonScrollingRecyclerView rvArea = ViewBindings.findChildViewById(rootView, id);
      if (rvArea == null) {
        break missingId;
      }

      id = R.id.rv_video_list;
      NonScrollingRecyclerView rvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoList == null) {
        break missingId;
      }

      id = R.id.third_auth_info_avatar;
      AppCompatImageView thirdAuthInfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (thirdAuthInfoAvatar == null) {
        break missingId;
      }

      id = R.id.third_auth_info_name;
      AppCompatTextView thirdAuthInfoName = ViewBindings.findChildViewById(rootView, id);
      if (thirdAuthInfoName == null) {
        break missingId;
      }

      id = R.id.today_comment_increment;
      CustomView todayCommentIncrement = ViewBindings.findChildViewById(rootView, id);
      if (todayCommentIncrement == null) {
        break missingId;
      }

      id = R.id.today_funs_increment;
      CustomView todayFunsIncrement = ViewBindings.findChildViewById(rootView, id);
      if (todayFunsIncrement == null) {
        break missingId;
      }

      id = R.id.today_like_increment;
      CustomView todayLikeIncrement = ViewBindings.findChildViewById(rootView, id);
      if (todayLikeIncrement == null) {
        break missingId;
      }

      id = R.id.today_play_increment;
      CustomView todayPlayIncrement = ViewBindings.findChildViewById(rootView, id);
      if (todayPlayIncrement == null) {
        break missingId;
      }

      id = R.id.today_share_increment;
      CustomView todayShareIncrement = ViewBindings.findChildViewById(rootView, id);
      if (todayShareIncrement == null) {
        break missingId;
      }

      id = R.id.today_time;
      AppCompatTextView todayTime = ViewBindings.findChildViewById(rootView, id);
      if (todayTime == null) {
        break missingId;
      }

      id = R.id.today_value_increment;
      CustomView todayValueIncrement = ViewBindings.findChildViewById(rootView, id);
      if (todayValueIncrement == null) {
        break missingId;
      }

      id = R.id.today_video_increment;
      CustomView todayVideoIncrement = ViewBindings.findChildViewById(rootView, id);
      if (todayVideoIncrement == null) {
        break missingId;
      }

      id = R.id.today_visit_increment;
      CustomView todayVisitIncrement = ViewBindings.findChildViewById(rootView, id);
      if (todayVisitIncrement == null) {
        break missingId;
      }

      id = R.id.top_funs_count;
      AppCompatTextView topFunsCount = ViewBindings.findChildViewById(rootView, id);
      if (topFunsCount == null) {
        break missingId;
      }

      id = R.id.top_funs_proportion;
      AppCompatTextView topFunsProportion = ViewBindings.findChildViewById(rootView, id);
      if (topFunsProportion == null) {
        break missingId;
      }

      id = R.id.top_likes_count;
      AppCompatTextView topLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (topLikesCount == null) {
        break missingId;
      }

      id = R.id.top_video_count;
      AppCompatTextView topVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (topVideoCount == null) {
        break missingId;
      }

      id = R.id.tv_fan_portrait;
      AppCompatTextView tvFanPortrait = ViewBindings.findChildViewById(rootView, id);
      if (tvFanPortrait == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      AppCompatTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_fun_data;
      AppCompatTextView tvFunData = ViewBindings.findChildViewById(rootView, id);
      if (tvFunData == null) {
        break missingId;
      }

      // Because the declared type is View, this check can fail only when the id is absent, never
      // because of the view's class.
      id = R.id.tv_growth_line;
      View tvGrowthLine = ViewBindings.findChildViewById(rootView, id);
      if (tvGrowthLine == null) {
        break missingId;
      }

      id = R.id.tv_growth_trends;
      TextView tvGrowthTrends = ViewBindings.findChildViewById(rootView, id);
      if (tvGrowthTrends == null) {
        break missingId;
      }

      id = R.id.tv_load_more;
      TextView tvLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMore == null) {
        break missingId;
      }

      id = R.id.tv_load_more_area;
      TextView tvLoadMoreArea = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreArea == null) {
        break missingId;
      }

      id = R.id.tv_load_more_video;
      TextView tvLoadMoreVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreVideo == null) {
        break missingId;
      }

      id = R.id.tv_total_line;
      View tvTotalLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLine == null) {
        break missingId;
      }

      id = R.id.tv_total_trends;
      TextView tvTotalTrends = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTrends == null) {
        break missingId;
      }

      id = R.id.txt_account_data;
      AppCompatTextView txtAccountData = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountData == null) {
        break missingId;
      }

      id = R.id.txt_today_data;
      AppCompatTextView txtTodayData = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayData == null) {
        break missingId;
      }

      id = R.id.value_count;
      CustomView valueCount = ViewBindings.findChildViewById(rootView, id);
      if (valueCount == null) {
        break missingId;
      }

      id = R.id.video_count;
      CustomView videoCount = ViewBindings.findChildViewById(rootView, id);
      if (videoCount == null) {
        break missingId;
      }

      // Last lookup in the chain: reaching the code after this check means every required view was
      // found.
      id = R.id.visit_count;
      CustomView visitCount = ViewBindings.findChildViewById(rootView, id);
      if (visitCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed, so a root of another
      // class throws ClassCastException here rather than a missing-view error. The argument order
      // must match the constructor's parameter list exactly.
      return new ActivityThirdAuthInfoBinding((RelativeLayout) rootView, accountTime, barChart,
          fanPortraitTime, funs15Days, funs7Days, funsCount, binding_includeBar, ivLoadMoreIcon,
          ivLoadMoreIconArea, ivPrompt, last15Days, last30Days, last7Days, lineChart,
          llAccountContent, llAccountTime, llAccountTitle, llAgeRoot, llAreaRoot, llFanDataRoot,
          llFanPortraitRoot, llFunContent, llFunContentEmpty, llFunLikeRoot, llFunTime, llFunType,
          llGrowthTrends, llLoadMore, llLoadMoreArea, llPortraitContentEmpty, llPrompt, llSexRoot,
          llTopRoot, llTotalTrends, llVideoEmpty, newCommentCount, newFunsCount, newLikeCount,
          newShare, pieChart, recyclerView, refreshLayout, rlTodayStatisticsRoot, rlTodayTitleRoot,
          rvArea, rvVideoList, thirdAuthInfoAvatar, thirdAuthInfoName, todayCommentIncrement,
          todayFunsIncrement, todayLikeIncrement, todayPlayIncrement, todayShareIncrement,
          todayTime, todayValueIncrement, todayVideoIncrement, todayVisitIncrement, topFunsCount,
          topFunsProportion, topLikesCount, topVideoCount, tvFanPortrait, tvFollow, tvFunData,
          tvGrowthLine, tvGrowthTrends, tvLoadMore, tvLoadMoreArea, tvLoadMoreVideo, tvTotalLine,
          tvTotalTrends, txtAccountData, txtTodayData, valueCount, videoCount, visitCount);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // that number into its full resource name of the form package:type/entry, which is far easier
    // to read in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking bar_chart produces "Missing required view with ID:
    // com.cyvavo:id/bar_chart".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
