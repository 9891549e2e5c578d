/*
 * Shows a centered confirmation dialog with an optional title, message and two buttons. show
 * stores the four texts and opens the popup, and onShow then fills the views, hiding any view
 * whose text is empty. Tapping either button dismisses the dialog and then calls the listener: the
 * left button reports true and the right reports false.
 */
package com.dranetro.cutsame.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranetro.cutsame.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 确认弹窗
 */
public class ConfirmPop extends CenterPopupView {
    private TextView mTvTitle;
    private TextView mTvFirstTip;
    private TextView mTvLeftConfirm;
    private TextView mTvRightConfirm;
    private EventListener mListener;
    private String mTitle;
    private String mFirstTip;
    private String mLeftConfirm;
    private String mRightConfirm;
    private View mTitleLine;

    public interface EventListener {
        void onConfirm(boolean isConfirm);
    }

    public ConfirmPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.confirm_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvFirstTip = findViewById(R.id.tv_content);
        mTvLeftConfirm = findViewById(R.id.tv_cancel);
        mTvRightConfirm = findViewById(R.id.tv_sure);
        mTitleLine = findViewById(R.id.v_title_line);
        // Dismissal comes before the callback, so the listener runs while the dialog is already
        // closing.
        mTvLeftConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(true);
                }
            }
        });
        mTvRightConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(false);
                }
            }
        });
    }
    /**
     * The texts are only stored here, and onShow applies them, so each call can show different
     * texts or hide buttons by passing null or empty strings.
     */
    public void show(String title, String firstTip, String leftConfirm, String rightConfirm) {
        mTitle = title;
        mFirstTip = firstTip;
        mLeftConfirm = leftConfirm;
        mRightConfirm = rightConfirm;
        show();

    }
    /**
     * Returns this so it can be chained before show.
     */
    public ConfirmPop setEventListener(EventListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // An empty title hides the divider line along with the title.
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(GONE);
            mTitleLine.setVisibility(GONE);
        } else {
            mTitleLine.setVisibility(VISIBLE);
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(mTitle);
        }
        if (TextUtils.isEmpty(mFirstTip)) {
            mTvFirstTip.setVisibility(GONE);
        } else {
            mTvFirstTip.setText(mFirstTip);
            mTvFirstTip.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(mLeftConfirm)) {
            mTvLeftConfirm.setVisibility(GONE);
        } else {
            mTvLeftConfirm.setVisibility(VISIBLE);
            mTvLeftConfirm.setText(mLeftConfirm);
        }
        if (TextUtils.isEmpty(mRightConfirm)) {
            mTvRightConfirm.setVisibility(GONE);
        } else {
            mTvRightConfirm.setVisibility(VISIBLE);
            mTvRightConfirm.setText(mRightConfirm);
        }

    }
}
