/*
 * Shows a small positioned popup with two choices, exit and continue shooting, and reports the
 * chosen one through OnItemClickListener. create builds it with the XPopup builder, which closes
 * it on back press or outside touch, places it by the given offsets and draws no shadow behind it.
 * Each button dismisses the popup before calling the listener.
 */
package com.veltatix.capturemodule.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltatix.capturemodule.R;
import com.lxj.xpopup.XPopup;
import com.veltatix.third.pop.core.PositionPopupView;

public class CaptureExitDialog extends PositionPopupView {
    private OnItemClickListener mOnItemClickListener;

    public CaptureExitDialog(Context context) {
        super(context);
    }

    public static CaptureExitDialog create(Context context, int offsetX, int offsetY, OnItemClickListener onItemClickListener) {
        // setOnItemClickListener returns this, so the listener is attached in the same expression
        // that hands the view to asCustom.
        return (CaptureExitDialog) new XPopup.Builder(context).dismissOnBackPressed(true).dismissOnTouchOutside(true).offsetX(offsetX).offsetY(offsetY).hasShadowBg(false).asCustom(new CaptureExitDialog(context).setOnItemClickListener(onItemClickListener));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_exit)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, either button only dismisses the popup.
                dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.exit();
                }
            }
        });
        ((TextView) findViewById(R.id.tv_to_shoot)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.toShoot();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_exit_capture;
    }

    public CaptureExitDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;

    }

    public interface OnItemClickListener {
        void exit();

        void toShoot();
    }
}
