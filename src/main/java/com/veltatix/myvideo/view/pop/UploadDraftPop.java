/*
 * Modal centered popup that starts a draft upload through the upload helper and mirrors its
 * progress on a bar until the upload succeeds or fails. The builder in create turns off
 * touch-outside, back-press and automatic dismissal, so only the helper's success or failure
 * callbacks close it. show(draft, cover) starts the upload and then displays the popup, while
 * onCreate binds the bar and attaches the listener to the same helper instance.
 */
package com.veltatix.myvideo.view.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.draft.data.DraftData;
import com.veltatix.myvideo.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.veltatix.user.manager.ali.ALiHelper;

public class UploadDraftPop extends CenterPopupView {
    public static UploadDraftPop create(Context context) {
        return (UploadDraftPop) new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .autoDismiss(false)
                .asCustom(new UploadDraftPop(context));
    }

    public UploadDraftPop(Context context) {
        super(context);
    }

    private ProgressBar mPbProgress;
    private ALiHelper mHelper;

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_upload_progress;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mPbProgress = findViewById(R.id.progressbar);
        // Created here or in show, whichever runs first, so both use one helper.
        if (mHelper == null) {
            mHelper = ALiHelper.create();
        }
        mHelper.setOnUploadListener(new ALiHelper.UploadListener() {
            TextView tvSuccess;
            View vSuccess;

            @Override
            public void onStart(DraftData draftInfo) {

            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                if (mPbProgress != null) {
                    // Scales the byte counts to a percentage in long arithmetic before the cast;
                    // for example 512 of 2048 gives 51200 / 2048 = 25.
                    mPbProgress.setProgress((int) (currentSize * 100 / totalSize));
                }

            }

            @Override
            public void onSuccess(DraftData draftInfo, String coverUrl) {
                if (null == vSuccess) {//上传成功提示
                    // Inflated once per listener and reused on later successes, with only the text
                    // set again.
                    vSuccess = LayoutInflater.from(getContext()).inflate(R.layout.toast_upload_success, null);
                    tvSuccess = vSuccess.findViewById(R.id.tv_toast_success);
                }
                tvSuccess.setText(String.format(getResources().getString(R.string.upload_input_dialog_success), coverUrl));
                ToastUtils.make().setGravity(Gravity.CENTER, -1, -1).show(vSuccess);
                // Resets the bar to zero before dismissing so the next display starts empty.
                mPbProgress.setProgress(0);
                dismiss();
            }

            @Override
            public void onFailed(String msg, int code) {
                // Moves to the main thread before touching the bar, the toast and the popup.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPbProgress.setProgress(0);
                        ToastUtils.make().setGravity(Gravity.CENTER, -1, -1).setDurationIsLong(false).show(R.string.upload_fail);
                        dismiss();
                    }
                });
            }
        });
    }

    public void show(DraftData draftData, String coverUrl){
        if (mHelper == null) {
            mHelper = ALiHelper.create();
        }
        mHelper.tryToUploadDraft(draftData,coverUrl);
        show();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
