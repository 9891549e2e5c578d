/*
 * Lets the user pick media across three tabbed MaterialSelectFragment pages, then either opens the
 * draft editor or returns the picks to the caller. Each fragment reports clicks through
 * mMediaListener. dealMaterialSelected keeps mSelectedMaterialList in click order and gives each
 * item a MediaTag array holding its tag in every tab, so selection state and order numbers can be
 * mirrored into all three fragments. The Next button can route whitelisted files through a
 * conversion popup and swap in the converted paths; gotoNext then uses mSelectedType to decide
 * where the list goes.
 */
package com.veltatix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.veltatix.base.adapter.CommonFragmentAdapter;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaTag;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.BarUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.engine.util.ConvertFileManager;
import com.veltatix.engine.util.IConvertManager;
import com.veltatix.engine.util.WhiteList;
import com.veltatix.engine.view.ConvertProgressPop;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.MaterialSelectFragment;
import com.veltatix.myvideo.util.ConfigUtil;
import com.veltatix.third.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MaterialSelectActivity extends BaseActivity {

    /**
     * Tab pages in tab order; position j here is also slot j of every selected item's MediaTag
     * array, so the order of the three adds in initData matters.
     */
    private List<Fragment> mFragmentList = new ArrayList<>(3);
    private List<String> mTabTitleList;
    /**
     * Selected items in click order, each a copy whose tag is a MediaTag array built by
     * getMaterialWidthTag; an item's 1-based position is the number shown on it in every tab.
     */
    private ArrayList<MediaData> mSelectedMaterialList;
    /**
     * Sets both the selection mode and the exit path: 1 keeps at most one item and returns it as a
     * result, 0 opens DraftEditActivity, and 2 returns the whole list only when mFromPage is 2.
     */
    private int mSelectedType = 0;
    /**
     * Limit checked through isCanSelect and exposed by getMaxSelectNum; dealMaterialSelected
     * itself does not consult it.
     */
    private int mMaxSelectNum = 10;

    /**
     * 来自哪个页面
     */
    private int mFromPage;
    /**
     * Stays true when the intent carries no extras, but becomes false when extras exist without
     * this key, because of the default passed to getBoolean.
     */
    private boolean isNavigationSimple = true;
    private String draftType = "";

    /**
     * True while fewer than mMaxSelectNum items are picked, so 9 of 10 allows one more and 10 of
     * 10 does not; a null list also counts as selectable.
     */
    public boolean isCanSelect() {
        return mSelectedMaterialList == null
                || mSelectedMaterialList.size() < mMaxSelectNum;
    }

    public int getMaxSelectNum() {
        return mMaxSelectNum;
    }

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvNext;

    @Override
    protected int bindLayout() {
        return R.layout.activity_material_select;
    }

    @Override
    protected void initData(Bundle bundle) {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                // getInt without a default yields 0 when the key is missing.
                mFromPage = extra.getInt("from_page");
                mSelectedType = extra.getInt("selected.type", 0);
                isNavigationSimple = extra.getBoolean("isNavigationSimple",false);
                draftType = extra.getString("draftType","");
            }
        }

        // A fresh list each time initData runs; no earlier selection is read from the intent.
        mSelectedMaterialList = new ArrayList<>();
        mTabTitleList = Arrays.asList(getResources().getStringArray(R.array.select_media));

        mFragmentList.clear();
        // Each fragment gets its tab index, the selection mode and the shared listener, so clicks
        // in any tab land in dealMaterialSelected.
        mFragmentList.add(MaterialSelectFragment.create(0,
                mSelectedType, true, mMediaListener));
        mFragmentList.add(MaterialSelectFragment.create(1,
                mSelectedType, true, mMediaListener));
        mFragmentList.add(MaterialSelectFragment.create(2,
                mSelectedType, true, mMediaListener));

    }

    @Override
    protected void initView() {

        //沉浸式状态栏
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .init();

        // 处理状态栏和头布局的位置关系
        FrameLayout flBar = findViewById(R.id.fl_bar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                flBar.getLayoutParams();
        // Pushes the header below the status bar, which the immersive setup above lets content
        // draw under.
        params.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0);
        flBar.setLayoutParams(params);

        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        SlidingTabLayout slidingTabLayout = findViewById(R.id.tl_select_media);
        ViewPager viewPager = findViewById(R.id.vp_select_media);
        mTvNext = findViewById(R.id.tv_start_edit);

        // With three pages, a limit of 3 keeps every tab's fragment alive, so selection state and
        // numbers pushed into tabs that are not on screen are kept.
        viewPager.setOffscreenPageLimit(3);//防止杀死viewpager
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(),
                mFragmentList));
        slidingTabLayout.setViewPager(viewPager, mTabTitleList);

        initListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive at the activity, including the one from the preview started with request
        // code 11, so each fragment gets them here.
        for (Fragment fragment : mFragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    private void initListener() {
        //返回
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //下一步
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeated tap within the fast-click window so conversion or navigation
                // is not started twice.
                if (Utils.isFastClick()) {
                    return;
                }
                if (!ConfigUtil.needConvert()) {
                    gotoNext();
                    return;
                }
                IConvertManager.ConvertParam convertParam = new
                        IConvertManager.ConvertParam();
                boolean needConvert = false;
                // Only whitelisted paths are queued; the other items keep their path and are
                // passed on unchanged.
                for (MediaData srcData : mSelectedMaterialList) {
                    String path = srcData.getPath();
                    if (WhiteList.isCovert4KFileWhiteList(path)) {
                        needConvert = true;
                        convertParam.appendParam(path, "", false);
                    }
                }
                if (!needConvert) {
                    gotoNext();
                    return;
                }
                // The popup runs the conversion and reports back through this listener; on failure
                // the selection and its paths stay as they were and the user remains on this
                // screen.
                convert(MaterialSelectActivity.this, convertParam, new ConvertFileManager.EventListener() {
                    @Override
                    public void onConvertFinish(IConvertManager.ConvertParam convertParam, boolean success) {
                        if (success) {
                            // The map is keyed by source path, so each selected item is matched by
                            // its current path; an item with no entry or an empty destination
                            // keeps its original file.
                            Map<String, IConvertManager.ConvertParam.Param> paramMap = convertParam.getParamMap();
                            if (paramMap != null && !paramMap.isEmpty()) {
                                for (MediaData srcData : mSelectedMaterialList) {
                                    IConvertManager.ConvertParam.Param param = paramMap.get(srcData.getPath());
                                    if (param == null) {
                                        continue;
                                    }
                                    String dstFile = param.getDstFile();
                                    if (TextUtils.isEmpty(dstFile)) {
                                        continue;
                                    }
                                    srcData.setPath(dstFile);
                                }
                            }
                            gotoNext();
                        } else {
                            ToastUtils.make()
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .setDurationIsLong(false)
                                    .show(R.string.convert_failed);
                        }
                    }
                });
            }
        });
    }

    /**
     * Wraps the popup so the click handler only supplies the parameters and the listener.
     */
    private void convert(Context context, IConvertManager.ConvertParam convertParam, ConvertFileManager.EventListener listener) {
        ConvertProgressPop.create(context, convertParam, listener).show();
    }

    /**
     * Runs only after any needed conversion, so the paths passed on are the converted ones. Type 0
     * hands the whole list to the editor, and type 1 sends back the item at index 0, which exists
     * because Next is shown only with a non-empty selection. Type 2 returns the list when opened
     * from page 2. In every case the activity finishes, and other type and page combinations set
     * no result.
     */
    private void gotoNext() {
        if (mSelectedType == 0) {

            Intent intent = new Intent(this, DraftEditActivity.class);
            // Tells the editor it was opened from this picker, along with the navigation style and
            // draft type read from the intent.
            intent.putExtra("from_page", 1);
            intent.putParcelableArrayListExtra("bundle.data",
                    mSelectedMaterialList);
            intent.putExtra("isNavigationSimple",isNavigationSimple);
            intent.putExtra("draftType",draftType);
            startActivity(intent);

        } else if (mSelectedType == 1) {
            Intent intent = new Intent();
            intent.putExtra("bundle.data",
                    mSelectedMaterialList.get(0));
            setResult(RESULT_OK, intent);
        } else if (mSelectedType == 2
                && mFromPage == 2) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("bundle.data",
                    mSelectedMaterialList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private MaterialSelectFragment.MediaChangeListener mMediaListener = new
            MaterialSelectFragment.MediaChangeListener() {
            @Override
            public void onMediaChange(MediaData mediaData) {

                // The selection list and tab numbers are updated first, so the count below
                // reflects this click.
                dealMaterialSelected(mediaData);
                //跟新选择数量和标题
                if (mSelectedMaterialList.size() > 0) {
                    if (mTvNext.getVisibility() != View.VISIBLE) {
                        mTvNext.setVisibility(View.VISIBLE);
                    }
                    // The plural title shows the count; for example, 3 picks select the plural
                    // form for 3 and insert 3.
                    mTvTitle.setText(getResources().getQuantityString(R.plurals.setSelectMedia,
                            mSelectedMaterialList.size(), mSelectedMaterialList.size()));
                } else if (mTvNext.getVisibility() == View.VISIBLE) {
                    // Reached only while Next is still visible, that is, on the click that empties
                    // the selection, so the title resets once.
                    mTvNext.setVisibility(View.GONE);
                    mTvTitle.setText(R.string.select_media);
                }
                }

                @Override
                public void onMediaPreView(MediaData mediaData) {
                    if (Utils.isFastClick()) {
                        return;
                    }
                    if (mediaData == null) {
                        LogUtils.e("mediaData is null !");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // In single mode the preview gets 1 if this item is currently picked and 0
                    // otherwise; in other modes it gets the number already picked.
                    if (mSelectedType == 1) {
                        mediaData.setPosition(1);
                        if (mediaData.isState()) {
                            bundle.putInt("media.maxNum",
                                    1);
                        } else {
                            bundle.putInt("media.maxNum",
                                    0);
                        }
                    } else {
                        bundle.putInt("media.maxNum",
                                mSelectedMaterialList != null ? mSelectedMaterialList.size() :
                                        0);
                    }

                    bundle.putParcelable("media.data", mediaData);
                    // Passes the item's own single MediaTag from its fragment, not the array kept
                    // on selected copies.
                    bundle.putParcelable("media.tag",
                            (MediaTag) mediaData.getTag());
                    AppManager.getInstance().jumpActivityForResult(MaterialSelectActivity.this,
                            MaterialPreviewActivity.class, bundle,
                            11);
                }
            };

            /**
             * Applies one toggle from a fragment to the selection list. The first branch serves
             * mode 1 and also any first pick, since with an empty list both branches would only
             * add. In single mode the previous pick is first unmarked in every tab except the
             * clicked one. After the list is cleared, a deselect leaves it empty and a select
             * stores a tagged copy numbered 1.
             */
            private void dealMaterialSelected ( final MediaData mediaData){

        //单选逻辑
        if (mSelectedType == 1 || mSelectedMaterialList.size() == 0) {
            if (mSelectedMaterialList.size() > 0) {
                MediaTag[] oldTags = (MediaTag[]) mSelectedMaterialList.get(0).getTag();
                int clickedType = ((MediaTag) mediaData.getTag()).getType();
                for (int j = 0; j < mFragmentList.size(); j++) {
                    // Slot j of the stored array belongs to fragment j; the slot whose type
                    // matches the clicked tab is skipped.
                    if (oldTags[j].getType() == clickedType) {
                        continue;
                    }
                    ((MaterialSelectFragment) mFragmentList.get(j))
                            .dealSelectedState(oldTags[j].getIndex(), false);
                }
            }
            mSelectedMaterialList.clear();
            if (!mediaData.isState()) {
                return;
            }
            MediaData tagged = getMaterialWidthTag(mediaData);
            mSelectedMaterialList.add(tagged);
            updateSelectedNumber(0, tagged, false);
        } else {
            int type = ((MediaTag) mediaData.getTag()).getType();
            for (int i = 0; i < mSelectedMaterialList.size(); i++) {
                MediaData temp = mSelectedMaterialList.get(i);
                // Matches by id because list entries are copies, not the objects the fragments
                // hold.
                if (temp.getId() == mediaData.getId()) {
                    temp.setState(mediaData.isState());
                    if (!temp.isState()) {
                        MediaTag[] mediaTags = (MediaTag[]) temp.getTag();
                        for (int j = 0; j < mFragmentList.size(); j++) {
                            if (mediaTags[j].getType() == type) {
                                continue;
                            }
                            ((MaterialSelectFragment) mFragmentList.get(j))
                                    .dealSelectedState(mediaTags[j].getIndex(),
                                            false);
                        }
                        // Removal shifts later items down, so renumbering starts at the same index
                        // i; for example, removing B from [A, B, C] at i=1 moves C to index 1 and
                        // relabels it 2 in every tab.
                        mSelectedMaterialList.remove(i);
                        updateSelectedNumber(i, temp, true);
                        return;
                    }
                }
            }

            // A new pick is appended and numbered with the new size; for example, the fourth pick
            // shows 4 in every tab.
            MediaData tagged = getMaterialWidthTag(mediaData);
            mSelectedMaterialList.add(tagged);
            updateSelectedNumber(mSelectedMaterialList.size() - 1, tagged, false);
        }
    }

            /**
             * Writes order number i + 1 into all three tabs for each list position from position
             * to the end, giving fragment j the index from slot j. With isRefresh false only the
             * passed item's tags are used, which fits a newly appended last item. With isRefresh
             * true each position reads its own item's tags and the passed item is not used; after
             * removing the last item, position equals the size and nothing is renumbered.
             */
            private void updateSelectedNumber ( int position, MediaData mediaData,
            boolean isRefresh){

        MediaTag[] mediaTags = (MediaTag[]) mediaData.getTag();
        for (int i = position; i < mSelectedMaterialList.size(); i++) {
            if (isRefresh) {
                mediaTags = (MediaTag[]) mSelectedMaterialList.get(i).getTag();
            }
            for (int j = 0; j < mFragmentList.size(); j++) {
                ((MaterialSelectFragment) mFragmentList.get(j))
                        .updateSelectedNumber(mediaTags[j].getIndex(), i + 1);
            }
        }

    }


            /**
             * Builds the per-tab tag array for a newly picked item. The clicked tab's own tag goes
             * in its type's slot, and the other two tabs look up the same media by thumbnail path
             * through dealSelected. The array is set on the result of copy(), not on the object
             * passed in. A type outside 0 to 2 leaves every slot null.
             */
            private MediaData getMaterialWidthTag (MediaData mediaData){
        MediaTag[] mediaTags = new MediaTag[mFragmentList.size()];
        MediaTag mediaTag = (MediaTag) mediaData.getTag();
        if (mediaTag.getType() == 0) {
            mediaTags[0] = mediaTag;
            mediaTags[1] = ((MaterialSelectFragment) mFragmentList.get(1))
                    .dealSelected(mediaData.getThumbPath());
            mediaTags[2] = ((MaterialSelectFragment) mFragmentList.get(2))
                    .dealSelected(mediaData.getThumbPath());
        } else if (mediaTag.getType() == 1) {
            mediaTags[1] = mediaTag;
            mediaTags[0] = ((MaterialSelectFragment) mFragmentList.get(0))
                    .dealSelected(mediaData.getThumbPath());
            mediaTags[2] = ((MaterialSelectFragment) mFragmentList.get(2))
                    .dealSelected(mediaData.getThumbPath());
        } else if (mediaTag.getType() == 2) {
            mediaTags[2] = mediaTag;
            mediaTags[0] = ((MaterialSelectFragment) mFragmentList.get(0))
                    .dealSelected(mediaData.getThumbPath());
            mediaTags[1] = ((MaterialSelectFragment) mFragmentList.get(1))
                    .dealSelected(mediaData.getThumbPath());
        }
        MediaData mediaData1 = mediaData.copy();
        mediaData1.setTag(mediaTags);
        return mediaData1;
    }
}
