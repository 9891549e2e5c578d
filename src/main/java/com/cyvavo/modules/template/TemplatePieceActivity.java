/*
 * Shows a horizontal, paged list of templates from the server, downloads and unpacks the chosen
 * one, installs the asset packages it needs, and applies it to the presenter's timeline for a
 * looping preview. Data flows from getTemplateList to parseTemplateZip, which downloads and unzips
 * a template or reuses a cached folder. From there it goes to loadPackageResource and
 * getAssetDetail, which fetch and install missing assets off the main thread. Last comes
 * importTemplateResource on the UI thread, which rebuilds the timeline and restarts playback. The
 * page counter, selected position, current play time and the presenter's canCreateTimeline flag
 * are shared across these callbacks. Tapping the applied template again opens the editor, and the
 * export button sends the timeline's project id to the compile screen.
 */
package com.cyvavo.modules.template;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.dranetro.cutsame.adapter.TemplatePieceAdapter;
import com.dranetro.cutsame.presenter.TemplatePiecePresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.jr.libbase.callback.LoadDataCallBack;
import com.jr.libbase.entity.ActionType;
import com.jr.libbase.entity.LogType;
import com.jr.libbase.entity.ms.FilterData;
import com.jr.libbase.entity.ms.TemplatePieceData;
import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.extension.ContextKt;
import com.jr.libbase.extension.DataStoreKt;
import com.jr.libbase.extension.GlobalKt;
import com.jr.libbase.extension.LogKt;
import com.jr.libbase.extension.ViewKt;
import com.jr.libbase.network.NetWorkHelperKt;
import com.jr.libbase.network.ResponseResult;
import com.jr.libbase.services.RouterService;
import com.jr.libbase.utils.AssetPathUtil;
import com.jr.libbase.utils.DownloadFileUitlsKt;
import com.jr.libbase.utils.DownloadStatusListener;
import com.cyvavo.R;
import com.cyvavo.db.EventLogHelper;
import com.cyvavo.services.JRTemplateModel;
import com.cyvavo.services.PackageModel;
import com.cyvavo.services.VideoService;
import com.cyvavo.utils.TemplateUtil;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.model.BaseMvpActivity;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.base.utils.ZipUtils;
import com.veltatix.base.view.CustomLoadMoreView;
import com.veltatix.base.view.PlayControlView;
import com.veltatix.draft.DraftManager;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetList;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.engine.db.DbManager;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;
import com.veltatix.player.fragment.VideoFragment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The presenter owns the timeline, media list and engine that every preview and template step
 * reads; initPlayView reads its timeline duration, so the presenter must be set up by the time
 * views are built.
 */
public class TemplatePieceActivity extends BaseMvpActivity<TemplatePiecePresenter> {

    private RecyclerView mRvTemplate;
    private VideoFragment mVideoFragment;
    private PlayControlView mPlayControlView;
    private int mState = -1;
    /**
     * Playback position in microseconds, kept in step with the seek bar; the play button resumes
     * from here and applying a template resets it to 0.
     */
    private long currentPlayTime = 0;
    private TemplatePieceAdapter templatePieceAdapter;
    /**
     * Next page to request and the page size; page is incremented before each load-more request
     * and stepped back when that request fails.
     */
    private int page = 1, size = 10;
    /**
     * Forwarded unchanged to both the editor and the compile screen.
     */
    private boolean isCompletedDeleteDraft = true;
    /**
     * Share id taken from the launching intent's extras; it stays empty when absent and is
     * forwarded to the editor and compile screens.
     */
    private String shareId = "";
    private String draftType = "2";
    /**
     * Adapter index of the template currently applied to the timeline, -1 until the first import
     * finishes; a tap on this index opens the editor instead of reloading.
     */
    private int mSelectedPosition = -1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_template_piece;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Status and navigation bars are tinted to match the dark layout, and content is kept
        // clear of the system bars.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black_2).navigationBarColor(R.color.black_2).init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("shareId")) {
            shareId = bundle.getString("shareId", "");
        }
        // The presenter is handed the whole intent to set up its own state.
        mPresenter.initData(getIntent());
    }

    @Override
    protected void initView() {
        // The preview fragment is created first because the play view listeners and the template
        // import path all call into mVideoFragment.
        addVideoFragment();
        findViewById(R.id.cut_editor_import).setOnClickListener(v -> {
            // Exporting needs a signed-in user; otherwise the login page opens and nothing is
            // exported.
            if (DataStoreKt.isLogin()) {
                exportVideo();
            } else {
                ContextKt.goLoginPage(TemplatePieceActivity.this, false,false,false);
            }
        });
        ((ImageView) findViewById(R.id.cut_editor_close)).setOnClickListener(v -> {
            finish();
        });
        mRvTemplate = findViewById(R.id.rv_template);
        // Building the list also issues the first page request, whose success applies the first
        // template automatically.
        initTemplateView();
        mPlayControlView = findViewById(R.id.cut_editor_play_view);
        initPlayView();
    }

    private void initPlayView() {
        // The seek bar works in milliseconds while the timeline reports microseconds: a 15,000,000
        // µs timeline gives a maximum of 15000.
        int maxTime = (int) (mPresenter.getTimeline().getDuration() / 1000f);
        mPlayControlView.setMax(maxTime);
        mPlayControlView.setStartText("00:00");
        // The right label shows the total duration, the left label the current position.
        mPlayControlView.setCurrentText(FormatUtils.microsecond2Time(mPresenter.getTimeline().getDuration()));
        mPlayControlView.setListener(new PlayControlView.OnSeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while dragging so engine position callbacks don't move the bar
                // under the user's thumb.
                if (mVideoFragment.isPlaying()) {
                    mVideoFragment.stopEngine();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mState = 1;
                // Progress is scaled back from milliseconds to microseconds, so releasing at 7500
                // plays from 7,500,000 µs to the end.
                mVideoFragment.playVideo(seekBar.getProgress() * 1000, mPresenter.getTimeline().getDuration());
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, whether from the user or from engine callbacks, updates
                // currentPlayTime and the left label, so a later play resumes from the bar's
                // position.
                long progressUs = (long) (progress * 1000);
                String startStr = FormatUtils.microsecond2Time(progressUs);
                mPlayControlView.setStartText(startStr);
                currentPlayTime = progressUs;
            }
        });
        // Toggles playback; resuming starts at currentPlayTime so a pause keeps its place.
        mPlayControlView.setOnPlayClickListener(() -> {
            if (mVideoFragment.isPlaying()) {
                mVideoFragment.stopEngine();
            } else {
                mVideoFragment.playVideo(currentPlayTime, mPresenter.getTimeline().getDuration());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches the timeline to the preview surface each time the screen returns, and the
        // seek to 0 shows the first frame.
        mVideoFragment.connectTimelineWithLiveWindow();
        EditorEngine.getInstance().seekTimeline(0);
    }

    private void addVideoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mVideoFragment = VideoFragment.create();
        // commitAllowingStateLoss lets the add proceed even if the activity state has already been
        // saved.
        fragmentManager.beginTransaction().add(R.id.edit_preview_view, mVideoFragment)
                .commitAllowingStateLoss();
        fragmentManager.beginTransaction()
                .show(mVideoFragment);
        mVideoFragment.setLifeCycleListener(() -> {

        });
        mVideoFragment.setVideoPlayStateListener(new VideoFragment.VideoPlayStateListener() {
            @Override
            public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long l) {
                mState = 0;
                // Engine positions arrive in microseconds and are divided by 1000 to fit the bar's
                // millisecond scale.
                mPlayControlView.setProgress((int) (l / 1000f));
            }

            @Override
            public void onStreamingEngineStateChanged(int i) {
                // The play button icon follows the engine's actual state rather than the last tap.
                mPlayControlView.changPlayState(mVideoFragment.isPlaying());
                if (mVideoFragment.isPlaying()) {
                    mState = 0;
                }
            }

            @Override
            public void onPlaybackEOF(NvsTimeline nvsTimeline) {
                // Reaching the end rewinds the bar and restarts from 0, so the preview loops.
                mPlayControlView.setProgress(0);
                if (!mVideoFragment.isPlaying()) {
                    mVideoFragment.playVideo(0, mPresenter.getTimeline().getDuration());
                }
            }
        });
    }

    private void initTemplateView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTemplate.setLayoutManager(linearLayoutManager);
        templatePieceAdapter = new TemplatePieceAdapter(R.layout.item_template_piece);
        templatePieceAdapter.setEnableLoadMore(true);
        templatePieceAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRvTemplate.setAdapter(templatePieceAdapter);
        // Load-more advances page before requesting; the request's onError steps it back on
        // failure.
        templatePieceAdapter.setOnLoadMoreListener(() -> {
            page = page + 1;
            getTemplateList();
        }, mRvTemplate);
        templatePieceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Taps arriving too soon after the previous one are ignored.
            if (Utils.isFastClick()) {
                return;
            }
            // A second tap on the applied template opens the full editor with the share id and
            // draft flag; any other item is downloaded and applied, and mSelectedPosition changes
            // only once that import completes.
            if (mSelectedPosition == position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCompletedDeleteDraft", isCompletedDeleteDraft);
                bundle.putString("shareId", shareId);
                RouterService.Companion.goToPage(TemplatePieceActivity.this, JrCutSameEditorActivity.class, bundle, false, -1000);
            } else {
                parseTemplateZip((TemplatePieceData.TemplateData) templatePieceAdapter.getData().get(position), position);
            }
        });
        getTemplateList();
    }

    private void getTemplateList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        // The server receives the number of media items the presenter holds, or "1" when the media
        // list is null.
        params.put("value", mPresenter.getMediaList() != null ? String.valueOf(mPresenter.getMediaList().size()) : "1");
        NetWorkHelperKt.requestData("/jrjj-app/template/page/flake", params, new LoadDataCallBack<TemplatePieceData>() {
            @Override
            public void onSuccess(ResponseResult<TemplatePieceData> res) {
                TemplatePieceData templateModel = res.getData();
                if (templateModel != null) {
                    int totalPage = templateModel.getTotalPages();
                    List<TemplatePieceData.TemplateData> dataList = templateModel.getData();
                    // The first page replaces the list and immediately applies its first template;
                    // an empty first page shows the empty view instead.
                    if (page == 1) {
                        if (dataList != null && dataList.size() > 0) {
                            templatePieceAdapter.setNewData(dataList);
                            parseTemplateZip(dataList.get(0), 0);
                        } else {
                            setNoUseTemplate();
                        }
                    } else {
                        // Later pages are appended and loading ends once page reaches totalPages;
                        // with 3 total pages, the response for page 3 calls loadMoreEnd.
                        templatePieceAdapter.addData(dataList);
                        if (page >= totalPage) {
                            templatePieceAdapter.loadMoreEnd(true);
                        } else {
                            templatePieceAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    // A response without data only stops the spinner; page is not stepped back
                    // here.
                    templatePieceAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(int code, String msg) {
                templatePieceAdapter.loadMoreComplete();
                // A failed first page shows the empty view. A failed later page stops the
                // load-more spinner, and page steps back so the same page is requested again.
                if (page == 1) {
                    setNoUseTemplate();
                } else {
                    page = page - 1;
                }
            }
        });
    }

    private void parseTemplateZip(TemplatePieceData.TemplateData templateData, int position) {
        // Each template gets its own folder named by its id; the zip unpacks an Android subfolder,
        // and data.json holds the serialized list entry, whose path is passed with the entry's
        // time to isDownloadTemplate.
        String downloadDirPath = AssetPathUtil.INSTANCE.getTemplateDownloadDir(this);
        final String templateDirPath = downloadDirPath + File.separator + templateData.getId();
        final String androidDirPath = templateDirPath + File.separator + "Android";
        final String templatePath = templateDirPath + File.separator + "data.json";
        File androidFile = new File(templateDirPath);
        // No folder means not downloaded yet: the folder is created, the zip fetched into it, and
        // unpacked on the IO pool; only if the Android subfolder appears is data.json written and
        // the zip deleted.
        if (!androidFile.exists()) {
            isShowProgress(true);
            androidFile.mkdirs();
            final File downloadZipFilePath = new File(templateDirPath + File.separator + templateData.getId() + ".zip");
            DownloadFileUitlsKt.downloadFileByJavaModule(templateData.getAndroidUrl(), downloadZipFilePath, new DownloadStatusListener() {
                @Override
                public void onDone() {
                    // The listener can report done without a file on disk, so existence is checked
                    // before unzipping.
                    if (!downloadZipFilePath.exists()) {
                        isShowProgress(false);
                        CharSequenceKt.showToast("模版加载失败");
                        return;
                    }
                    ThreadUtils.getIoPool().execute(() -> {
                        try {
                            ZipUtils.unzipFile(downloadZipFilePath, new File(templateDirPath));
                            File file = new File(androidDirPath);
                            // A zip without an Android folder just hides the loader, with no
                            // message.
                            if (file.exists()) {
                                FileIOUtils.writeFileFromString(templatePath, GsonUtils.toJson(templateData));
                                downloadZipFilePath.delete();
                                loadPackageResource(androidDirPath, position);
                            } else {
                                isShowProgress(false);
                            }
                        } catch (Exception e) {
                            isShowProgress(false);
                            CharSequenceKt.showToast("模版加载失败");
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onError() {
                    isShowProgress(false);
                    CharSequenceKt.showToast("模版加载失败");
                }
            });
        } else {
            // An existing folder is checked on the IO pool; when isDownloadTemplate returns true
            // the folder is deleted and this method runs again on the UI thread, now taking the
            // download branch.
            ThreadUtils.getIoPool().execute(() -> {
                if (TemplateUtil.INSTANCE.isDownloadTemplate(templateData.getTime(), templatePath)) {
                    FileUtils.delete(androidFile);
                    ThreadUtils.runOnUiThread(() -> parseTemplateZip(templateData, position));
                } else {
                    // Otherwise the cached unpack is reused directly, still on the IO thread.
                    loadPackageResource(androidDirPath, position);
                }
            });
        }
    }

    private void loadPackageResource(String androidDirPath, int position) {
        try {
            // template.json inside the Android folder describes the template, including
            // packageDic, the asset packages it depends on.
            String jsonStr = CharSequenceKt.readLocalJsonFile(androidDirPath + File.separator + "template.json");
            JRTemplateModel jrTemplateModel = GsonUtils.fromJson(jsonStr, JRTemplateModel.class);
            if (jrTemplateModel == null) {
                isShowProgress(false);
                CharSequenceKt.showToast("模版加载失败");
                return;
            }
            Map<String, PackageModel> packageDic = jrTemplateModel.getPackageDic();
            // index counts packages resolved in any way (already installed, downloaded or failed),
            // and whichever step brings it to packageDic.size() triggers the import; atomic
            // counters are used because download callbacks bump them as well as this loop.
            AtomicInteger index = new AtomicInteger();
            // errorIndex limits the failure toast and loader hiding to the first failed package.
            AtomicInteger errorIndex = new AtomicInteger();
            if (packageDic != null && packageDic.size() > 0) {
                for (String key : packageDic.keySet()) {
                    PackageModel packageModel = packageDic.get(key);
                    // Packages already in the asset database count at once; with 3 packages of
                    // which 1 is installed, the loop counts 1 and the two downloads reach 2 and 3,
                    // and the one reaching 3 imports. If every package is installed, the last loop
                    // pass imports.
                    if (DbManager.get().getAssetDao().getAsset(packageModel.getPackageId()) == null) {
                        getAssetDetail(packageModel.getPackageId(), packageModel.getAssetType(), new DownloadInstalledCallback() {
                            @Override
                            public void onSuccess() {
                                if (index.addAndGet(1) == packageDic.size()) {
                                    importTemplateResource(androidDirPath, jrTemplateModel, position);
                                }
                            }

                            @Override
                            public void onError() {
                                // A failed package still counts toward the total, so import still
                                // happens once every package has settled, even with some assets
                                // missing.
                                int done = index.addAndGet(1);
                                if (errorIndex.get() == 0) {
                                    errorIndex.addAndGet(1);
                                    isShowProgress(false);
                                    CharSequenceKt.showToast("资源加载失败");
                                }
                                if (done == packageDic.size()) {
                                    importTemplateResource(androidDirPath, jrTemplateModel, position);
                                }
                            }
                        });
                    } else {
                        if (index.addAndGet(1) == packageDic.size()) {
                            importTemplateResource(androidDirPath, jrTemplateModel, position);
                        }
                    }
                }
            } else {
                // A template with no packages imports straight away.
                importTemplateResource(androidDirPath, jrTemplateModel, position);
            }
        } catch (Exception e) {
            isShowProgress(false);
            CharSequenceKt.showToast("模版加载失败");
            e.printStackTrace();
        }
    }

    /**
     * Looks up one material by id, derives its asset type, and downloads it through AssetsManager,
     * reporting the outcome to installedCallback, which may be null.
     */
    private void getAssetDetail(String packageId, int assetType, DownloadInstalledCallback installedCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", packageId);
        NetWorkHelperKt.requestData("/jrjj-app/ms/material/{id}", params, new LoadDataCallBack<FilterData.Data>() {
            @Override
            public void onSuccess(ResponseResult<FilterData.Data> res) {
                FilterData.Data materialData = res.getData();
                // A lookup with no data reports failure, so the caller's counter still advances.
                if (materialData == null) {
                    if (installedCallback != null) {
                        installedCallback.onError();
                    }
                    return;
                }
                AssetInfo assetInfo = new AssetList().createAssetInfo(materialData);
                int type;
                // When the server gives type 0 or an empty category or kind, the type comes from
                // the template's own assetType via convertAssetType; otherwise the server's
                // category and kind are parsed with Integer.parseInt, so they must be numeric
                // strings.
                if (materialData.getType() == 0 || StringUtils.isEmpty(materialData.getCategory()) || StringUtils.isEmpty(materialData.getKind())) {
                    AssetsConstants.AssetsTypeData assetsTypeData = AssetsConstants.convertAssetType(assetType);
                    type = AssetsManager.get().parseTypeFromNewData(assetsTypeData.type, assetsTypeData.category, assetsTypeData.kind);
                } else {
                    type = AssetsManager.get().parseTypeFromNewData(materialData.getType(), Integer.parseInt(materialData.getCategory()), Integer.parseInt(materialData.getKind()));
                }
                assetInfo.setType(type);
                LogKt.logW("----assetInfo: " + GsonUtils.toJson(assetInfo));
                // After a material is found, only this listener's onFinish or onError reports back
                // to the caller.
                AssetsManager.get().downloadAsset(assetInfo, true, new SimpleDownListener(System.currentTimeMillis()) {
                    @Override
                    public void onProgress(Progress progress) {
                        LogKt.logD("onProgress: " + progress.currentSize);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        LogKt.logW("onFinish");
                        if (installedCallback != null) {
                            installedCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Progress progress) {
                        LogKt.logE("onError");
                        if (installedCallback != null) {
                            installedCallback.onError();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (installedCallback != null) {
                    installedCallback.onError();
                }
            }
        });
    }

    private void importTemplateResource(String androidDirPath, JRTemplateModel jrTemplateModel, int position) {
        // Everything here runs on the UI thread because it touches views, the adapter and the
        // engine, while the callers arrive from IO-pool and download callbacks.
        ThreadUtils.runOnUiThread(() -> {
            // The template id is read from the adapter at the position captured when parsing
            // began.
            String templateId = ((TemplatePieceData.TemplateData) templatePieceAdapter.getData().get(position)).getId();
            // Records a use event for this template id.
            EventLogHelper.Companion.getInstance().saveLog(LogType.LOG_YJCP.getValue(), ActionType.USE.getValue(), templateId);
            isShowProgress(false);
            mSelectedPosition = position;
            templatePieceAdapter.setSelectedPosition(position);
            templatePieceAdapter.notifyDataSetChanged();
            boolean updateTimeline = true;
            // When canCreateTimeline is false, the current engine timeline is kept and registered
            // under this template id, and the flag is set so the next template takes the reset
            // path instead.
            if (mPresenter.canCreateTimeline) {
                if (mVideoFragment.isPlaying()) {
                    mVideoFragment.stopEngine();
                }
                // The result of resetTimeline decides below whether the template is assembled into
                // the timeline or only recorded as in use; the play position is reset to 0 for the
                // new timeline.
                updateTimeline = mPresenter.resetTimeline(templateId);
                currentPlayTime = 0;
                mPlayControlView.setProgress(0);
                mVideoFragment.notifyTimelineChanged();
            } else {
                mPresenter.canCreateTimeline = true;
                EditorEngine.getInstance().putTimeline(templateId, EditorEngine.getInstance().getTimeline());
            }
            try {
                // The first video track is tagged with the template id when it has no tag yet; any
                // exception here is printed and ignored so the import continues.
                MeicamVideoTrack meicamVideoTrack = EditorEngine.getInstance().getTimeline().getVideoTrack(0);
                if (meicamVideoTrack.getAttachment("template.id") == null) {
                    meicamVideoTrack.setAttachment("template.id",templateId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a presenter timeline nothing is assembled or played, though selection and
            // loader state were already updated above.
            if (mPresenter.getTimeline() == null) {
                return;
            }
            if (updateTimeline) {
                // The template model is assembled from the unpacked folder before being added to
                // the timeline.
                TemplateUtil.INSTANCE.templateModelAssemble(androidDirPath, jrTemplateModel);
                VideoService.Companion.getInstance().addTemplateByTimeline(mPresenter.getTimeline(), jrTemplateModel);
            } else {
                TemplateUtil.INSTANCE.setUseTemplateModel(jrTemplateModel);
            }
            // Seek bar range and duration label are recomputed for the rebuilt timeline, and
            // playback restarts from 0.
            mPlayControlView.setMax((int) (mPresenter.getTimeline().getDuration() / 1000f));
            mPlayControlView.setCurrentText(FormatUtils.microsecond2Time(mPresenter.getTimeline().getDuration()));
            mVideoFragment.playVideo(0, mPresenter.getTimeline().getDuration());
        });
    }

    private void exportVideo() {
        if (Utils.isFastClick()) {
            return;
        }
        // The project id and extras are prepared on the IO pool, then the compile screen is
        // started on the UI thread through its action string.
        ThreadUtils.getIoPool().execute(() -> {
            Bundle bundle = new Bundle();
            String projectPath;
            projectPath = mPresenter.getTimeline().getProjectId();
            try {
                bundle.putString("projectId", projectPath);
                bundle.putBoolean("isCompletedDeleteDraft", isCompletedDeleteDraft);
                bundle.putString("shareId", shareId);
                bundle.putInt("from_page", 1);
                // NO_LOGIN_SAVE is added only when no user is signed in.
                if (!DataStoreKt.isLogin()) {
                    bundle.putBoolean("NO_LOGIN_SAVE", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ThreadUtils.runOnUiThread(() -> {
                Intent intent = null;
                intent = new Intent("com.veltatix.myvideo.activity.CompileActivity");
                intent.putExtras(bundle);
                startActivity(intent);
            });
        });
    }

    private void saveAndUpdateDraft(boolean isSave) {
        long duration = mPresenter.getTimeline().getDuration();
        Bitmap faceBitmap = mPresenter.getEngine().grabImageFromTimeline(mPresenter.getTimeline(), 0,
                new NvsRational(1, 2));
        if (isSave) {
            DraftManager.getInstance().saveDraft(mPresenter.getTimeline(), duration, faceBitmap, draftType);
        } else {
            DraftManager.getInstance().updateDraft(mPresenter.getTimeline(), duration, faceBitmap, true);
        }
    }

    /**
     * Shows the blocking template-loading indicator when true and hides it when false; failure
     * branches along the load path hide it, and importTemplateResource hides it on success.
     */
    private void isShowProgress(boolean b) {
        if (b) {
            GlobalKt.showCustomLoading(this, "模版加载中");
        } else {
            GlobalKt.hideCustomLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setNoUseTemplate() {
        // A horizontal empty view with the no-template text becomes the list's empty view, used
        // when the first page is empty or fails.
        View errorView = ViewKt.layoutInflate(mRvTemplate, R.layout.view_empty_transverse);
        TextView textView = errorView.findViewById(R.id.tv_content);
        textView.setText(getResources().getString(R.string.no_use_template));
        templatePieceAdapter.setEmptyView(errorView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground; onResume later reconnects the
        // timeline and seeks to 0.
        if (mVideoFragment.isPlaying()) {
            mVideoFragment.stopEngine();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The in-use template model lives in the shared TemplateUtil instance, so it is cleared
        // when this screen is destroyed.
        TemplateUtil.INSTANCE.setUseTemplateModel(null);
        super.onDestroy();
    }

    /**
     * Reports the outcome of installing one asset package; loadPackageResource counts both
     * outcomes toward its total before importing.
     */
    public interface DownloadInstalledCallback {
        void onSuccess();

        void onError();
    }
}
