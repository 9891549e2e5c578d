/*
 * Exports the current editor timeline as a template and, for a logged-in user, uploads it,
 * reporting progress and the result to the view. initData takes the section list, the current
 * timeline and the streaming context, registers an engine observer and requests a cover frame at
 * time 0, which comes back through onImageGrabbedArrived. exportTemplate starts an
 * ExportTemplateManager. Without login, compile progress goes to the view as 0 to 100 and
 * completion is reported directly. With login, compile fills 0 to 50, then the presenter waits
 * until the material file is readable and uploads, with upload filling 50 to 98 and success
 * jumping to 100. onDestroy unregisters the observer and releases the manager.
 */
package com.dranetro.cutsame.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dranetro.cutsame.R;
import com.dranetro.cutsame.iview.IExportTemplate;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.ExportTemplateManager;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.TemplateUploadParam;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.template.ExportTemplateSection;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.libplugin.PluginManager;
import com.veltatix.libplugin.user.IUserPlugin;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.net.model.Progress;
import com.veltatix.net.utils.IOUtils;

import java.util.List;

public class ExportTemplatePresenter extends Presenter<IExportTemplate> {
    /**
     * Progress bands: compiling fills up to 50, upload progress is capped at 98, and 100 is sent
     * only on upload success.
     */
    private final int PROGRESS_PERCENT_COMPILE = 50;
    private final int PROGRESS_MAX = 100;
    private final int PROGRESS_UPLOAD_TOTAL = 98;


    private ExportTemplateManager mExportManager;
    private MeicamTimeline mTimeline;
    private List<ExportTemplateSection> mTemplateSectionList;
    private NvsStreamingContext mStreamingContext;
    private EngineCallbackObserver mCallbackObserver;

    /**
     * Last upload progress sent to the view, used to detect progress going backwards.
     */
    private int mCurrentProgress = PROGRESS_PERCENT_COMPILE;

    public boolean initData(List<ExportTemplateSection> templateSectionList) {
        mTemplateSectionList = templateSectionList;
        mTimeline = EditorEngine.getInstance().getCurrentTimeline();
        mStreamingContext = EditorEngine.getInstance().getStreamingContext();
        initListener();
        // 获取封面
        grabImageFromTimelineAsync();
        return true;
    }

    private void initListener() {
        mCallbackObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                return getView().isActive();
            }

            @Override
            public void onImageGrabbedArrived(Bitmap bitmap, long timestamp) {
                if (getView() != null) {
                    getView().imageGrabbedArrived(bitmap);
                }
            }
        };
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
        if (mExportManager != null) {
            mExportManager.release();
        }
    }

    /**
     * 检查上传
     */
    private void checkUpload(TemplateUploadParam templateUploadParam) {
        if (templateUploadParam != null) {
            // Reset to the compile share before each upload so the first upload callback, 50 at
            // fraction 0, is not seen as a drop.
            mCurrentProgress = PROGRESS_PERCENT_COMPILE;
            IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
            // The upload uses the tag "UserUpload", the same tag cancelTask uses in
            // cancelExportTemplate and when progress drops.
            AssetsManager.get().uploadTemplate("UserUpload", userPlugin.getToken(), templateUploadParam, new RequestCallback<Object>() {
                @Override
                public void onError(BaseResponse<Object> response) {
                    dealWithExportComplete(false);
                }

                @Override
                public void onSuccess(BaseResponse<Object> response) {
                    if (getView() != null) {
                        getView().onCompileProgress(PROGRESS_MAX);
                    }
                    dealWithExportComplete(true);
                    // On success the manager is told as well, after the view has been sent 100 and
                    // completion.
                    if (mExportManager != null) {
                        mExportManager.dealWithExportComplete(true);
                    }
                }

                @Override
                public void uploadProgress(Progress progress) {
                    // Maps the upload fraction into the second half: fraction 0.5 gives 50 + 25 =
                    // 75, and fraction 1.0 gives 100, which is then capped to 98.
                    int finalProgress = (int) (PROGRESS_PERCENT_COMPILE + progress.fraction * PROGRESS_PERCENT_COMPILE);
                    if (finalProgress > PROGRESS_UPLOAD_TOTAL) {
                        finalProgress = PROGRESS_UPLOAD_TOTAL;
                    }
                    // Progress lower than the last value is treated as a network error: the upload
                    // is cancelled, a toast is shown and failure is reported.
                    if (mCurrentProgress > finalProgress) {
                        AssetsManager.get().cancelTask("UserUpload");
                        ToastUtils.showShort(Utils.getApp().getResources().getString(R.string.user_hint_assets_net_error));
                        dealWithExportComplete(false);
                        return;
                    }
                    if (getView() != null) {
                        getView().onCompileProgress(finalProgress);
                    }
                    mCurrentProgress = finalProgress;
                }
            });
        }
    }

    /**
     * 生成封面
     */
    private void grabImageFromTimelineAsync() {
        if (mTimeline == null || mStreamingContext == null) {
            return;
        }
        // Grabs the frame at timestamp 0; the bitmap arrives through the registered observer, not
        // as a return value.
        EditorEngine.getInstance().grabImageFromTimelineAsync(mTimeline, 0, null);
    }

    /**
     * 是否需要上传，判断用户是否登录
     */
    public boolean needUpload() {
        IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
        return userPlugin != null && userPlugin.isLogin();
    }

    /**
     * Cancels compile and, for a logged-in user, the upload, then always shows the cancel toast
     * and reports failure to the view.
     */
    public void cancelExportTemplate() {
        if (mExportManager != null) {
            mExportManager.cancelTask();
        }
        IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
        if (userPlugin != null && userPlugin.isLogin()) {
            AssetsManager.get().cancelTask("UserUpload");
        }
        ToastUtils.showShort(com.dranetro.cutsame.R.string.activity_cut_export_template_cancel);
        dealWithExportComplete(false);
    }

    private void dealWithExportComplete(boolean isSuccess) {
        if (getView() != null) {
            getView().onCompileComplete(isSuccess);
        }
    }

    /**
     * 导出模板
     *
     * @param name 模板名称
     */
    public void exportTemplate(final String name, final String desc) {
        // An empty name or description returns without creating a manager or notifying the view.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(desc)) {
            return;
        }
        mExportManager = new ExportTemplateManager();
        mExportManager.setOnExportListener(new ExportTemplateManager.OnExportListener() {
            @Override
            public void onCompleted(final TemplateUploadParam uploadParam, boolean isSuccess) {
                // Polls every 100 ms on the UI thread until the material file can be read, with no
                // limit on attempts, before starting the upload.
                if (isSuccess && needUpload()) {
                    // 等待素材文件可读后再上传
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final boolean canRead = IOUtils.canRead(uploadParam.materialFile.getAbsolutePath());
                            LogUtils.d("checkUpload: can read = " + canRead);
                            if (canRead) {
                                checkUpload(uploadParam);
                            } else {
                                ThreadUtils.runOnUiThreadDelayed(this, 100);
                            }
                        }
                    }, 100);
                } else {
                    dealWithExportComplete(isSuccess);
                }
            }

            @Override
            public void onFailed(NvsTimeline nvsTimeline) {
                LogUtils.d("onCompileFailed");
            }

            @Override
            public void onCanceled(boolean isCanceled) {
                if (isCanceled) {
                    // The cancel toast shows only when no upload would follow.
                    if (!needUpload()) {
                        ToastUtils.showShort(com.dranetro.cutsame.R.string.activity_cut_export_template_cancel);
                    }
                }
            }

            @Override
            public void onProgress(float progress) {
                if (getView() != null) {
                    if (needUpload()) {
                        // With upload pending, compile progress fills the first half: 60 becomes
                        // 60 / 100 * 50 = 30.
                        getView().onCompileProgress((int) (progress / PROGRESS_MAX * PROGRESS_PERCENT_COMPILE));
                    } else {
                        getView().onCompileProgress((int) progress);
                    }
                }
            }

            @Override
            public boolean isActive() {
                // Any exception from the view counts as inactive.
                try {
                    return getView() != null && getView().isActive();
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                return false;
            }
        });
        // A false return from the manager is reported at once as a failed compile, and
        // onCompileStart is not sent.
        if (mExportManager.exportTemplate(mTimeline, mStreamingContext, name, desc, mTemplateSectionList)){
            if (getView() != null) {
                getView().onCompileStart();
            }
        } else {
            if (getView() != null) {
                getView().onCompileComplete(false);
            }
        }
    }
}
