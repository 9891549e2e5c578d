/*
 * Lets the user turn a face-shape beauty effect on or off for a video clip, pick one shape item
 * from a horizontal list and set its strength with a seek bar. The clip comes from the arguments
 * bundle and goes to BeautyPresenter, which holds the effect state. The fragment turns UI events
 * into presenter calls and shows presenter state back in the switch, the list and the reset
 * button. The switch gates the rest: while it is off, item clicks are ignored and the current item
 * is cleared, so seek bar moves apply nothing. Progress and strength convert both ways around
 * progress 50, which means strength 0.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.adapter.BeautyShapeAdapter;
import com.veltatix.myvideo.fragment.iview.BeautyView;
import com.veltatix.myvideo.fragment.presenter.BeautyPresenter;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.myvideo.manager.MenuDataManager;
import com.veltatix.myvideo.view.MYSeekBarTextView;
import com.veltatix.third.adpater.BaseQuickAdapter;

public class BeautyShapeFragment extends BaseMvpFragment<BeautyPresenter> implements BeautyView, View.OnClickListener {

    /**
     * 视频片段的参数键
     */
    public final static String VIDEO_CLIP = "videoClip";

    private ImageView mIvApplyAll;
    private ImageView mIvConfirm;
    private RecyclerView mRvShapeList;
    private MYSeekBarTextView mSeekBar;
    private TextView mTvEndText;
    private BeautyShapeAdapter mAdapter;
    private CheckBox mCbBeautySwitch;
    /**
     * Shape item whose strength the seek bar edits; null while the switch is off or before any
     * item is chosen, and seek bar changes are dropped while it is null.
     */
    private IBaseInfo mBeautyItem;
    private TextView mTvApplyAll;
    private LinearLayout mLlSeekBarContainer;
    private TextView mTvReset;
    /**
     * Stays null when the no-argument constructor is used, so the confirm button then does
     * nothing.
     */
    private BottomEventListener mEventListener;

    public BeautyShapeFragment() {
    }

    public BeautyShapeFragment(BottomEventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_beauty_shape;
    }

    @Override
    protected void initView(View rootView) {
        mIvApplyAll = rootView.findViewById(R.id.iv_apply_all);
        mTvApplyAll = rootView.findViewById(R.id.tv_apply_all);
        mRvShapeList = rootView.findViewById(R.id.recyclerView);
        mSeekBar = rootView.findViewById(R.id.seek_bar);
        mTvEndText = rootView.findViewById(R.id.tv_end_text);
        mIvConfirm = rootView.findViewById(R.id.iv_confirm);
        mCbBeautySwitch = rootView.findViewById(R.id.cb_beauty_switch);
        mLlSeekBarContainer = rootView.findViewById(R.id.ll_seek_bar_parent);
        mTvReset = rootView.findViewById(R.id.tv_reset);
        LinearLayoutManagerWrapper managerWrapper = new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false);
        mRvShapeList.setLayoutManager(managerWrapper);
        mAdapter = new BeautyShapeAdapter();
        mRvShapeList.setAdapter(mAdapter);
        // The list starts dimmed to match the switch being off; the switch listener brightens it
        // to full opacity when beauty shape is turned on.
        mRvShapeList.setAlpha(0.5f);
        ItemDecoration itemDecoration = new ItemDecoration(SizeUtils.dp2px(3), SizeUtils.dp2px(3));
        mRvShapeList.addItemDecoration(itemDecoration);
        initListener();
    }

    private void initListener() {
        mTvReset.setOnClickListener(this);
        mIvApplyAll.setOnClickListener(this);
        mTvApplyAll.setOnClickListener(this);
        mIvConfirm.setOnClickListener(this);
        mCbBeautySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on opens the effect and selects the first item, so the seek bar always
                // has an item to drive; turning off clears the selection and the item, resets
                // progress and hides the seek bar.
                if (isChecked) {
                    mCbBeautySwitch.setText(getResources().getString(R.string.fragment_beauty_shape_close));
                    mRvShapeList.setAlpha(1.0f);
                    mLlSeekBarContainer.setVisibility(View.VISIBLE);
                    mPresenter.openShapeVideoFx();
                    //选择第一项
                    mAdapter.selected(0);
                    selectItem(mAdapter.getItem(0));
                } else {
                    mAdapter.selected(-1);
                    mBeautyItem = null;
                    mSeekBar.setProgress(0);
                    mCbBeautySwitch.setText(getResources().getString(R.string.fragment_beauty_shape_open));
                    mRvShapeList.setAlpha(0.5f);
                    mLlSeekBarContainer.setVisibility(View.INVISIBLE);
                    mPresenter.closeShapeVideoFx();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items cannot be picked while the effect is switched off.
                if (!mCbBeautySwitch.isChecked()) {
                    return;
                }
                mAdapter.selected(position);
                IBaseInfo item = (IBaseInfo) mAdapter.getItem(position);
                selectItem(item);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code, as in selectItem or reset, must not re-apply the effect,
                // so only user drags pass here.
                if (!fromUser) {
                    return;
                }
                if (mBeautyItem == null) {
                    return;
                }
                // Maps progress to strength around the midpoint: progress 75 gives 75/50 - 1 =
                // 0.5, progress 50 gives 0 and progress 0 gives -1.
                float value = seekBar.getProgress() / 50f - 1;
                mPresenter.applyShapeVideoFx(mBeautyItem.getId(), mBeautyItem.getPackageId(), mBeautyItem.getEffectId(), value);
                mTvEndText.setText("" + progress);
                // The reset button's selected state follows the presenter's check after each
                // change.
                mTvReset.setSelected(mPresenter.checkBeautyShapeStatus());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(int progress, String event) {

            }
        });
    }

    /**
     * 选择某一项，需要在对应的视频的地方加特效
     */
    private void selectItem(IBaseInfo baseInfo) {
        // The adapter can return null, for example for position 0 of an empty list, so a null item
        // is ignored.
        if (baseInfo == null) {
            return;
        }
        mBeautyItem = baseInfo;
        double value = mPresenter.getVideoFxStrength(mBeautyItem.getEffectId());
        // The presenter returns -1000.0 when it has no strength for this effect, and that value is
        // shown and applied as 0.
        if (value == -1000.0) {
            value = 0.0;
        }
        mPresenter.applyShapeVideoFx(mBeautyItem.getId(), mBeautyItem.getPackageId(), mBeautyItem.getEffectId(), value);
        // Inverse of the seek bar mapping: strength 0.5 gives 50 * 1.5 = 75; the cast truncates,
        // so 0.333 gives 66.
        mSeekBar.setProgress((int) (50 * (1 + value)));
        mTvEndText.setText("" + mSeekBar.getProgress());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            MeicamVideoClip videoClip = (MeicamVideoClip) bundle.getSerializable(VIDEO_CLIP);
            if (videoClip != null) {
                // The presenter must get the clip before the status checks below, which read its
                // effect state.
                mPresenter.initVideoFx(videoClip);
            }
        }
        if (getContext() != null) {
            mAdapter.setNewData(MenuDataManager.getBeautyShapeDataList(getContext()));
        }
        mTvReset.setSelected(mPresenter.checkBeautyShapeStatus());
        //根据当前美型状态设置开关
        mCbBeautySwitch.setChecked(mPresenter.checkShapeStatus());
        if (mCbBeautySwitch.isChecked()) {
            // Selecting item 0 here also covers the case where the switch was already checked and
            // its listener did not run.
            mAdapter.selected(0);
            selectItem(mAdapter.getItem(0));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_reset) {
            mPresenter.resetShapeFx();
            // Progress 50 maps to strength 0, so the seek bar shows the reset value, and setting
            // it from code applies no effect.
            mSeekBar.setProgress(50);
            mTvEndText.setText("" + mSeekBar.getProgress());
            mTvReset.setSelected(true);
        } else if (id == R.id.iv_apply_all || id == R.id.tv_apply_all) {
            mPresenter.applyAllClip(true);
        } else if (id == R.id.iv_confirm) {
            if (mEventListener != null) {
                mEventListener.onDismiss(true);
            }
        }
    }

    @Override
    protected void onLazyLoad() {

    }
}
