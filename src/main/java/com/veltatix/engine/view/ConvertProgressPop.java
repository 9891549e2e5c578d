/*
 * A centred popup, built through the XPopup builder so that neither a tap outside nor the back key
 * closes it, runs a ConvertFileManager on the given files once its view is created. The manager's
 * progress is written to a text view as a whole percentage. On finish, the popup dismisses itself
 * and then passes the ConvertParam and the success flag to the caller's listener. Only the
 * caller's onConvertFinish is called, never its progress callback.
 */
package com.veltatix.engine.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.veltatix.base.R;
import com.veltatix.engine.util.ConvertFileManager;
import com.veltatix.engine.util.IConvertManager;

/**
 * Converts the given files while showing the progress; closes when done and hands the result on.
 */
public class ConvertProgressPop extends CenterPopupView {
    private final IConvertManager.ConvertParam mConvertParam;
    private final ConvertFileManager.EventListener mListener;
    private TextView mTvProgress;

    public static ConvertProgressPop create(Context context, IConvertManager.ConvertParam convertParam,
                                            ConvertFileManager.EventListener listener) {
        // The cast holds because asCustom is given an instance of this class.
        return (ConvertProgressPop) new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new ConvertProgressPop(context, convertParam, listener));
    }

    public ConvertProgressPop(@NonNull Context context, IConvertManager.ConvertParam convertParam,
                              ConvertFileManager.EventListener listener) {
        super(context);
        mConvertParam = convertParam;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_convert_progress;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvProgress = findViewById(R.id.tv_progress);
        new ConvertFileManager(new ConvertFileManager.EventListener() {
            @Override
            public void onConvertProgress(float progress) {
                // The value is truncated, not rounded, so 0.375 shows as 37%.
                mTvProgress.setText((int) (progress * 100) + "%");
            }

            @Override
            public void onConvertFinish(IConvertManager.ConvertParam convertParam, boolean convertSuccess) {
                dismiss();
                if (mListener != null) {
                    mListener.onConvertFinish(convertParam, convertSuccess);
                }
            }
        }).convertFile(mConvertParam);
    }
}
