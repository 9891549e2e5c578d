/*
 * Skin beauty panel for one video clip: five option rows (buffing, whitening, ruddy, LUT,
 * sharpening) share one seek bar, and mType records which option the bar currently drives.
 * initData hands the clip from the arguments to the presenter and selects buffing by default. Each
 * select method highlights its own row, reads that option's stored strength from the presenter and
 * moves the bar to it. Dragging the bar divides progress by 100 and sends the result to the
 * presenter for the current option, while mShowingStrength keeps programmatic bar moves from being
 * applied back. Reset, apply-to-all and confirm go to the presenter or to BeautyEventListener.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.iview.BeautyView;
import com.veltatix.myvideo.fragment.presenter.BeautyPresenter;
import com.veltatix.myvideo.view.MYSeekBarTextView;

/**
 * Create description:美颜
 */
public class BeautyFragment extends BaseMvpFragment<BeautyPresenter> implements BeautyView, View.OnClickListener {
    /**
     * Option ids stored in mType; the seek-bar listener compares against them, and while mType is
     * still 0, before initData selects buffing, no effect is applied.
     */
    private static final int TYPE_BUFFING = 1;

    private ImageView mIvApplyAll;
    private TextView mTvApplyAll;
    private MYSeekBarTextView mSeekBar;
    private LinearLayout mLlBuffing;
    private ImageView mIvBuffing;
    private TextView mTvBuffing;
    private LinearLayout mLlWhitening;
    private ImageView mIvWhitening;
    private TextView mTvWhitening;
    private LinearLayout mLlRuddy;
    private ImageView mIvRuddy;
    private TextView mTvRuddy;
    private TextView mTvReset;
    private ImageView mIvConfirm;
    private static final int TYPE_WHITENING = 2;
    private static final int TYPE_RUDDY = 3;
    private static final int TYPE_LUT = 4;
    private LinearLayout mLlLut;
    private ImageView mIvLut;
    private TextView mTvLut;

    private static final int TYPE_SHARPING = 5;
    private LinearLayout mLlSharpening;
    private ImageView mIvSharpening;
    private TextView mTvSharpening;

    private int mType;
    /**
     * True only inside showStrength, so bar changes made there are not treated as user edits.
     */
    private boolean mShowingStrength;

    /**
     * Null when the fragment is built through the empty constructor, as the system does when
     * recreating it; onClick checks for that before confirming.
     */
    private BeautyEventListener mEventListener;

    public BeautyFragment() {
    }

    public BeautyFragment(BeautyEventListener listener) {
        mEventListener = listener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_skin_beauty;
    }

    @Override
    protected void initView(View view) {
        mIvApplyAll = view.findViewById(R.id.iv_apply_all);
        mTvApplyAll = view.findViewById(R.id.tv_apply_all);
        mSeekBar = view.findViewById(R.id.seek_bar);
        mLlBuffing = view.findViewById(R.id.ll_buffing);
        mIvBuffing = view.findViewById(R.id.iv_buffing);
        mTvBuffing = view.findViewById(R.id.tv_buffing);
        mLlWhitening = view.findViewById(R.id.ll_whitening);
        mIvWhitening = view.findViewById(R.id.iv_whitening);
        mTvWhitening = view.findViewById(R.id.tv_whitening);
        mLlRuddy = view.findViewById(R.id.ll_ruddy);
        mIvRuddy = view.findViewById(R.id.iv_ruddy);
        mTvRuddy = view.findViewById(R.id.tv_ruddy);
        mLlLut = view.findViewById(R.id.ll_lut);
        mIvLut = view.findViewById(R.id.iv_lut);
        mTvLut = view.findViewById(R.id.tv_lut);
        mLlSharpening = view.findViewById(R.id.ll_sharpening);
        mIvSharpening = view.findViewById(R.id.iv_sharpening);
        mTvSharpening = view.findViewById(R.id.tv_sharpening);
        mTvReset = view.findViewById(R.id.tv_reset);
        mIvConfirm = view.findViewById(R.id.iv_confirm);
        // Listeners are attached only after every lookup above, because initListener uses each of
        // these views.
        initListener();
    }

    private void initListener() {
        mIvApplyAll.setOnClickListener(this);
        mTvApplyAll.setOnClickListener(this);
        mIvConfirm.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mLlBuffing.setOnClickListener(this);
        mLlWhitening.setOnClickListener(this);
        mLlRuddy.setOnClickListener(this);
        mLlLut.setOnClickListener(this);
        mLlSharpening.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to strength by dividing by 100, so 75 becomes 0.75. A stored
                // strength shown on switching options is not applied back.
                if (mShowingStrength) {
                    return;
                }
                // Whitening, ruddy, LUT and sharpening recompute progress / 100 instead of reusing
                // valueStrength; the value is the same.
                float valueStrength = seekBar.getProgress() / 100.0F;
                if (mType == TYPE_BUFFING) {
                    mPresenter.applyBeautyVideoFx("Strength", valueStrength);
                } else if (mType == TYPE_WHITENING) {
                    mPresenter.applyBeautyVideoFx("Whitening", seekBar.getProgress() / 100.0F);
                } else if (mType == TYPE_RUDDY) {
                    mPresenter.applyBeautyVideoFx("Reddening", seekBar.getProgress() / 100.0F);
                } else if (mType == TYPE_LUT) {
                    mPresenter.applyLutVideoFx(seekBar.getProgress() / 100.0F);
                } else if (mType == TYPE_SHARPING) {
                    mPresenter.applySharpingVideoFx(seekBar.getProgress() / 100.0F);
                }
                // A non-zero strength means the effect has moved off its reset state, so the reset
                // button loses its selected look; zero leaves it as it was.
                if (valueStrength != 0) {
                    mTvReset.setSelected(false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(int progress, String selectedRange) {

            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            MeicamVideoClip clip = (MeicamVideoClip) bundle.getSerializable("videoClip");
            if (clip != null) {
                // The presenter gets the clip before the reset state and strengths are read from
                // it; with no arguments or no clip this is skipped, yet selectBuffing below still
                // asks the presenter for a strength.
                mPresenter.initVideoFx(clip);
                mTvReset.setSelected(mPresenter.checkBeautySkinStatus());
            }
        }

        // Buffing is always the option selected first, so the bar opens on the buffing strength.
        selectBuffing();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_apply_all ||
                view.getId() == R.id.tv_apply_all) {
            mPresenter.applyAllClip(false);
        } else if (view.getId() == R.id.ll_buffing) {
            selectBuffing();
        } else if (view.getId() == R.id.ll_whitening) {
            selectWhitening();
        } else if (view.getId() == R.id.ll_ruddy) {
            selectRuddy();
        } else if (view.getId() == R.id.tv_reset) {
            resetVideoFx();
        } else if (view.getId() == R.id.iv_confirm) {
            if (mEventListener != null) {
                mEventListener.onConfirm();
            }
        } else  if (view.getId() == R.id.ll_lut) {
            selectLut();
        }else  if (view.getId() == R.id.ll_sharpening) {
            selectSharpening();
        }
    }

    /**
     * Each select method follows the same steps: set mType, mark its own row selected with the
     * highlight color, dim the others with white_8, then show its stored strength. For LUT and
     * sharpening the whole row layout takes the selected state; for the other three only the icon
     * does.
     */
    private void  selectSharpening(){
        mType = TYPE_SHARPING;
        mIvBuffing.setSelected(false);
        mTvBuffing.setTextColor(getResources().getColor(R.color.white_8));
        mIvWhitening.setSelected(false);
        mTvWhitening.setTextColor(getResources().getColor(R.color.white_8));
        mIvRuddy.setSelected(false);
        mTvRuddy.setTextColor(getResources().getColor(R.color.white_8));
        mLlLut.setSelected(false);
        mTvLut.setTextColor(getResources().getColor(R.color.white_8));
        mLlSharpening.setSelected(true);
        mTvSharpening.setTextColor(getResources().getColor(R.color.adjust_selected_bg));
        double value = mPresenter.getSharpeningStrength();
        // A presenter result of -1000.0 is shown as 0 on the bar.
        if (value == -1000.0) {
            value = 0;
        }
        showStrength(value);
    }
    private void selectLut() {
        mType = TYPE_LUT;
        mIvBuffing.setSelected(false);
        mTvBuffing.setTextColor(getResources().getColor(R.color.white_8));
        mIvWhitening.setSelected(false);
        mTvWhitening.setTextColor(getResources().getColor(R.color.white_8));
        mIvRuddy.setSelected(false);
        mTvRuddy.setTextColor(getResources().getColor(R.color.white_8));
        mLlLut.setSelected(true);
        mTvLut.setTextColor(getResources().getColor(R.color.adjust_selected_bg));

        mLlSharpening.setSelected(false);
        mTvSharpening.setTextColor(getResources().getColor(R.color.white_8));
        // The LUT strength comes from its own getter instead of the key-based one, matching
        // applyLutVideoFx in the listener.
        double lutValue = mPresenter.getVideoLutStrength();
        if (lutValue == -1000.0) {
            lutValue = 0;
        }
        showStrength(lutValue);
    }

    private void showStrength(double value) {
        mShowingStrength = true;
        // The int cast truncates: a stored 0.755 gives 75.5 and shows as 75, so a later drag
        // applies 0.75.
        mSeekBar.setProgress((int) (value * 100));
        // Cleared at once so the next change, usually a user drag, is applied again.
        mShowingStrength = false;
    }

    private void resetVideoFx() {
        // The bar moves to 0 outside the mShowingStrength guard, so if the bar reports this change
        // the current option is applied at 0 before resetBeautyFx runs; a zero strength never
        // clears the selection set right after.
        mSeekBar.setProgress(0);
        mTvReset.setSelected(true);
        mPresenter.resetBeautyFx();
    }


    private void selectRuddy() {
        mType = TYPE_RUDDY;
        mIvBuffing.setSelected(false);
        mTvBuffing.setTextColor(getResources().getColor(R.color.white_8));
        mIvWhitening.setSelected(false);
        mTvWhitening.setTextColor(getResources().getColor(R.color.white_8));
        mIvRuddy.setSelected(true);
        mTvRuddy.setTextColor(getResources().getColor(R.color.adjust_selected_bg));

        mLlLut.setSelected(false);
        mTvLut.setTextColor(getResources().getColor(R.color.white_8));
        mLlSharpening.setSelected(false);
        mTvSharpening.setTextColor(getResources().getColor(R.color.white_8));
        // Reads with the same "Reddening" key the listener applies with, so the bar reopens at the
        // strength the presenter holds for that key.
        double value = mPresenter.getVideoFxStrength("Reddening");
        if (value == -1000.0) {
            value = 0;
        }
        showStrength(value);
    }

    private void selectWhitening() {
        mType = TYPE_WHITENING;
        mIvBuffing.setSelected(false);
        mTvBuffing.setTextColor(getResources().getColor(R.color.white_8));
        mIvWhitening.setSelected(true);
        mTvWhitening.setTextColor(getResources().getColor(R.color.adjust_selected_bg));
        mIvRuddy.setSelected(false);
        mTvRuddy.setTextColor(getResources().getColor(R.color.white_8));
        mLlLut.setSelected(false);
        mTvLut.setTextColor(getResources().getColor(R.color.white_8));
        mLlSharpening.setSelected(false);
        mTvSharpening.setTextColor(getResources().getColor(R.color.white_8));
        // Same "Whitening" key as the listener uses when the bar is dragged on this option.
        double value = mPresenter.getVideoFxStrength("Whitening");
        if (value == -1000.0) {
            value = 0;
        }
        showStrength(value);
    }

    private void selectBuffing() {
        mType = TYPE_BUFFING;
        mIvBuffing.setSelected(true);
        mTvBuffing.setTextColor(getResources().getColor(R.color.adjust_selected_bg));
        mIvWhitening.setSelected(false);
        mTvWhitening.setTextColor(getResources().getColor(R.color.white_8));
        mIvRuddy.setSelected(false);
        mTvRuddy.setTextColor(getResources().getColor(R.color.white_8));
        mLlLut.setSelected(false);
        mTvLut.setTextColor(getResources().getColor(R.color.white_8));
        mLlSharpening.setSelected(false);
        mTvSharpening.setTextColor(getResources().getColor(R.color.white_8));
        // Same "Strength" key as the listener uses for buffing.
        double value = mPresenter.getVideoFxStrength("Strength");
        if (value == -1000.0) {
            value = 0;
        }
        showStrength(value);
    }

    /**
     * Nothing is loaded lazily; all setup happens in initView and initData.
     */
    @Override
    protected void onLazyLoad() {

    }

    /**
     * 事件回调
     */
    public interface BeautyEventListener {
        /**
         * 完成
         */
        void onConfirm();
    }
}
