package com.cyvavo.widgets;

import android.app.Activity;
import android.content.Context;

import com.cyvavo.R;
import com.cyvavo.databinding.JrCutLayoutEditBottomViewBinding;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * The cut-same editor's caption text box: shows the caption's text to change and hands the new
 * text to its listener on confirm.
 */
public class JrCaptionEditPop extends BottomPopupView {
    private JrCutLayoutEditBottomViewBinding mBinding;
    private EventListener mEventListener;
    private Activity mActivity;
    private String mCaptionText = "";

    public JrCaptionEditPop(Context context) {
        super(context);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public void setCaptionText(String text) {
        mCaptionText = text == null ? "" : text;
        if (mBinding != null) {
            mBinding.etCaption.setText(mCaptionText);
            mBinding.etCaption.setSelection(mCaptionText.length());
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.jr_cut_layout_edit_bottom_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = JrCutLayoutEditBottomViewBinding.bind(getChildAt(0));
        setCaptionText(mCaptionText);
        mBinding.tvConfirm.setOnClickListener(v -> {
            if (mEventListener != null) {
                mEventListener.onConfirm(mBinding.etCaption.getText().toString());
            }
            dismiss();
        });
    }

    @Override
    public Activity getActivity() {
        return mActivity != null ? mActivity : super.getActivity();
    }

    public interface EventListener {
        void onConfirm(String text);
    }
}
