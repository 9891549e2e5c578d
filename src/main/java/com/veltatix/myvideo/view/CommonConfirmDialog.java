/*
 * Shows a modal confirmation dialog built from a layout with two buttons: the agree button calls
 * the registered listener and then closes the dialog, while the other button only closes it. The
 * listener comes through the setter and is expected to be set before the agree button is tapped.
 */
package com.veltatix.myvideo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltatix.myvideo.R;

public class CommonConfirmDialog extends Dialog {
    private OnConfirmClickListener mPrivacyListener;

    public void setOnConfirmClickListener(OnConfirmClickListener privacyListener) {
        this.mPrivacyListener = privacyListener;
    }

    public CommonConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confim_layout);
        // Touches outside the dialog and the back key are both ignored, so it closes only through
        // its two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView agreeButton = findViewById(R.id.agreeButton);
        TextView notUsedButton = findViewById(R.id.notUsedButton);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrivacyListener.onButtonConfirmClick();
                dismiss();
            }
        });
        notUsedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnConfirmClickListener {
         void onButtonConfirmClick();
    }
}
