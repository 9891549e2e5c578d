/*
 * Shows a bottom-anchored dialog for beauty shape adjustment, with a horizontal list of shape
 * items, a progress bar, an on/off switch text and a reset button, and passes the user's actions
 * to one EventListener. setContentView must run before both init methods, since they find their
 * views in the inflated layout. isOpen holds the switch state shared by the toggle click and
 * setChecked, and both go through setBeautyShapeChecked so the adapter, label, bar and listener
 * change together.
 */
package com.veltatix.capturemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.utils.SizeUtils;
import com.veltatix.capturemodule.R;
import com.veltatix.capturemodule.adapter.BeautyShapeAdapter;
import com.veltatix.capturemodule.adapter.SpaceItemDecoration;
import com.veltatix.capturemodule.bean.BeautyShapeDataItem;
import com.veltatix.capturemodule.view.MagicProgress;

import java.util.List;

public class CaptureBeautyDialog extends Dialog {
    /**
     * Starts true, so the first tap on the switch text turns shape adjustment off.
     */
    private boolean isOpen = true;
    private List<BeautyShapeDataItem> mShapeDataList;
    private Context mContext;

    private TextView tvBeautyShape;
    private MagicProgress mShapeSeekBar;

    private EventListener mEventListener;

    private BeautyShapeAdapter mShapeAdapter;
    private TextView tvBeautyReset;//美型重置按钮

    public CaptureBeautyDialog(Context context, List<BeautyShapeDataItem> shapeDataList) {
        super(context, 0);
        mShapeDataList = shapeDataList;
        mContext = context;
        setContentView(R.layout.capture_beauty_view);

        initData();

        initView();
        initShapeRecyclerView();
    }

    private void initShapeRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.beauty_shape_item_list);
        mShapeAdapter = new BeautyShapeAdapter(mContext, mShapeDataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mShapeAdapter);
        // The 35dp gap, converted to pixels, goes on the left of every item except the first and
        // no right gap is added, so items sit 35dp apart with nothing before the first.
        int leftRightSpace = SizeUtils.dp2px(35);
        recyclerView.addItemDecoration(new SpaceItemDecoration(leftRightSpace, 0));
        mShapeAdapter.setOnItemClickListener(new BeautyShapeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Out-of-range positions are ignored, so they neither reach the listener nor
                // change the reset button or bar.
                if (position >= 0 && position < mShapeAdapter.getItemCount()) {
                    if (tvBeautyReset != null) {
                        tvBeautyReset.setEnabled(true); //美型某一项被点击，重置按钮变为可点击状态
                    }
                    // A valid item click shows the progress bar again, which
                    // setBeautyShapeChecked(false) hid.
                    mShapeSeekBar.setVisibility(View.VISIBLE);
                    if (mEventListener != null) {
                        mEventListener.onItemClick(view, position);
                    }
                }
            }
        });
    }

    private void initView() {
        mShapeSeekBar = findViewById(R.id.shape_sb);
        // Default range is 0 to 100 with a break at 0; setMax and setBreakProgress let callers
        // change these later.
        mShapeSeekBar.setMax(100);
        mShapeSeekBar.setBreakProgress(0);
        mShapeSeekBar.setPointEnable(true);
        mShapeSeekBar.setOnProgressChangeListener(new MagicProgress.OnProgressChangeListener() {

            @Override
            public void onProgressChange(int progress, boolean setFromUser) {
                // The listener gets every change with its setFromUser flag; only the reset
                // enabling depends on that flag.
                if(!setFromUser){
                    /*A progress change not made by the user enables the reset button*/
                    if(tvBeautyReset != null){
                        tvBeautyReset.setEnabled(true); //Enable reset button
                    }
                }
                if (mEventListener != null) {
                    mEventListener.onProgressChange(progress, setFromUser);
                }
            }
        });

        tvBeautyShape = findViewById(R.id.beauty_shape_switch_text);
        tvBeautyShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored state is flipped first so setBeautyShapeChecked and isChecked see the
                // new value.
                isOpen = !isOpen;
                setBeautyShapeChecked(isOpen);
            }
        });

        tvBeautyReset = findViewById(R.id.beauty_shape_reset_txt);
        tvBeautyReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before calling onReset keeps the button off until an item click or a
                // progress change not made by the user enables it again.
                tvBeautyReset.setEnabled(false);
                if (mEventListener != null) {
                    mEventListener.onReset();
                }
            }
        });

        /**
         * 弹窗关闭
         */
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismiss and cancel both call closeCaptureDialogView first, then notify the
                // matching listener method if one is set.
                closeCaptureDialogView();
                if (mEventListener != null) mEventListener.onDismiss();
            }
        });
        /**
         * 弹窗取消
         */
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeCaptureDialogView();
                if (mEventListener != null) mEventListener.onCancel();
            }
        });
    }

    private void setBeautyShapeChecked(boolean checked) {
        // Turning off also hides the bar and clears the selection; turning on only changes the
        // label, so the bar stays hidden until an item is clicked or setSeekBarVisible is called.
        mShapeAdapter.setEnable(checked);
        if (!checked) {
            tvBeautyShape.setText(R.string.beauty_open);
            mShapeSeekBar.setVisibility(View.INVISIBLE);
            // Clear the current selection
            mShapeAdapter.setSelectPos(Integer.MAX_VALUE);
        } else {
            tvBeautyShape.setText(R.string.beauty_close);
        }
        if (mEventListener != null) {
            // The listener is told on both user toggles and setChecked calls, with nothing to tell
            // them apart.
            mEventListener.onBeautyChecked(checked);
        }
    }

    private void initData() {
    }

    public void setProgress(int progress) {
        mShapeSeekBar.setProgress(progress);
    }
    public void setPointProgress(int progress) {
        mShapeSeekBar.setPointProgress(progress);
    }

    public void setChecked(boolean checked) {
        // Keeps isOpen matching the shown state, so the next tap on the switch text flips from the
        // value set here.
        isOpen = checked;
        setBeautyShapeChecked(checked);
    }

    public boolean isChecked() {
        return isOpen;
    }

    /**
     * 弹窗弹出
     */
    public void showCaptureDialogView() {
        TranslateAnimation animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0F);
        animShow.setDuration(200);
        animShow.setFillAfter(false);

        // The window attributes are rewritten only after show: full width, content height, bottom
        // gravity.
        show();
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces all earlier window flags with FLAG_DIM_BEHIND alone, and
        // dimAmount 0 makes that dim fully transparent.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.colorTranslucent));
        // Enter and exit motion comes from the fx_dlg_style window animations.
        getWindow().setWindowAnimations(R.style.fx_dlg_style);
    }

    /**
     * 弹窗关闭
     */
    public void closeCaptureDialogView() {
        dismiss();
        TranslateAnimation animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0);
        animHide.setDuration(300);
        animHide.setFillAfter(false);

    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Returns null when there is no adapter, otherwise the adapter's current selection.
     */
    public BeautyShapeDataItem getSelectItem() {
        if(mShapeAdapter != null) {
            return mShapeAdapter.getSelectItem();
        }
        return null;
    }

    public void setMax(int max) {
        mShapeSeekBar.setMax(max);
    }

    public void setBreakProgress(int breakProgress){
        mShapeSeekBar.setBreakProgress(breakProgress);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setSeekBarVisible(int visiable) {
        mShapeSeekBar.setVisibility(visiable);
    }

    public interface EventListener {
        void onDismiss();

        void onCancel();

        void onBeautyChecked(boolean checked);

        void onProgressChange(int progress, boolean setFromUser);

        void onItemClick(View view, int pos);

        void onReset();

    }
}
