/*
 * Shows a centered draft prompt with a title, a cancel button, a save button and a close icon. The
 * setters only store values, and initView applies them when the popup is created, so they need to
 * be called before the first show. Cancel reports false and save reports true, each after
 * dismissing, while the close icon dismisses without calling the listener.
 */
package com.dranetro.cutsame.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetro.cutsame.R;
import com.lxj.xpopup.core.CenterPopupView;

public class DraftConfirmPop extends CenterPopupView {
    private TextView mTvTitle;
    private EventListener mListener;
    private String text;
    private String commitText;
    /**
     * Public but null until onCreate has run initView.
     */
    public TextView tvCancel;
    public TextView tvSave;
    private ImageView ivClose;
    /**
     * Set by setCommitGone; true hides the cancel button.
     */
    private Boolean cancelGone = false;

    public interface EventListener {
        void onConfirm(boolean isConfirm);
    }

    public DraftConfirmPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.draft_confirm_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        mTvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSave = findViewById(R.id.tv_save);
        // An empty or unset text keeps the title and save label from the layout.
        if(!TextUtils.isEmpty(text)){
            mTvTitle.setText(text);
        }
        if(!TextUtils.isEmpty(commitText)){
            tvSave.setText(commitText);
        }
        if(cancelGone){
            tvCancel.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(false);
                }
            }
        });
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(true);
                }
            }
        });
        // Closing this way never reaches the listener, so callers get no result for it.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    public DraftConfirmPop setEventListener(EventListener listener) {
        mListener = listener;
        return this;
    }
    public DraftConfirmPop setText(String text) {
        this.text = text;
        return this;
    }
    public DraftConfirmPop setCommitText(String text) {
        this.commitText = text;
        return this;
    }
    /**
     * Hides the cancel button, not the save button, despite the method's name.
     */
    public DraftConfirmPop setCommitGone(boolean gone) {
        this.cancelGone = gone;
        return this;
    }

}
