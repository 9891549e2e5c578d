/*
 * Centered popup that shows a title, a message and up to two buttons, each taken from strings
 * passed to show and hidden when its string is null or empty. The strings are stored first and
 * applied in onShow, so they reach the views only after onCreate has bound them. Either button
 * dismisses the popup and then reports to the registered listener, true from the left button and
 * false from the right.
 */
package com.veltatix.myvideo.view.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltatix.myvideo.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ConfirmPop extends CenterPopupView {
    public ConfirmPop(Context context) {
        super(context);
    }
    /**
     * Optional; when it is null the buttons still dismiss the popup but report nothing.
     */
    private EventListener mListener;
    private TextView mTvTitle;
    private String mTitle;
    private String mFirstTip;
    private String mLeftConfirm;
    private String mRightConfirm;
    private TextView mTvFirstTip;
    private TextView mTvLeftConfirm;
    private TextView mTvRightConfirm;
    private View mTitleLine;

    @Override
    protected int getImplLayoutId() {
        return R.layout.confirm_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Binds the views from confirm_dialog; the left field holds tv_cancel and the right field
     * holds tv_sure.
     */
    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvFirstTip = findViewById(R.id.tv_content);
        mTvLeftConfirm = findViewById(R.id.tv_cancel);
        mTvRightConfirm = findViewById(R.id.tv_sure);
        mTitleLine = findViewById(R.id.v_title_line);
        mTvLeftConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the callback, so the listener runs with the popup
                // already closing.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(true);
                }
            }
        });
        mTvRightConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(false);
                }
            }
        });
    }

    /**
     * Stores the four strings before showing because onShow reads them on every display; a later
     * plain show() reuses the last values.
     */
    public void show(String title, String firstTip, String leftConfirm, String rightConfirm) {
        mTitle = title;
        mFirstTip = firstTip;
        mLeftConfirm = leftConfirm;
        mRightConfirm = rightConfirm;
        show();
    }

    /**
     * Returns this so the call can be chained with show.
     */
    public ConfirmPop setEventListener(EventListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The divider line follows the title, so a popup with no title shows neither.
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

    public interface EventListener {
        void onConfirm(boolean isDiscard);

    }
}
