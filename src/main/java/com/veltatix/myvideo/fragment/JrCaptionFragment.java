/*
 * Shows cover templates in a paged four-column grid and applies the one the user taps to the cover
 * being edited. initData fetches pages of templates into the adapter and re-marks the template
 * whose id was saved in the presenter. A tap runs downloadZip, which downloads and unzips the
 * template or reuses a cached copy, then loadPackageResource, which makes sure every asset package
 * the template lists is in the local database (fetching missing ones through getAssetDetail), and
 * finally importTemplateResource, which hands the parsed model to CoverEditPresenter. The fields
 * selectPosition, downloadingPosition and coverPackageId are shared by these steps and are changed
 * inside isShowProgress, which runs on the UI thread.
 */
package com.veltatix.myvideo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jr.libbase.callback.LoadDataCallBack;
import com.jr.libbase.entity.ms.CoverTemplateData;
import com.jr.libbase.entity.ms.FilterData;
import com.jr.libbase.entity.ms.PackageData;
import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.extension.LogKt;
import com.jr.libbase.network.NetWorkHelperKt;
import com.jr.libbase.network.ResponseResult;
import com.jr.libbase.network.api.TemplateList;
import com.jr.libbase.utils.DownloadFileUitlsKt;
import com.jr.libbase.utils.DownloadStatusListener;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.base.utils.StringUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.base.utils.ZipUtils;
import com.veltatix.base.view.PullToRefreshAndPushToLoadView;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.business.assets.view.AssetsTypeTabView;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetList;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.db.AssetEntity;
import com.veltatix.engine.db.DbManager;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.activity.CoverEditActivity;
import com.veltatix.myvideo.activity.presenter.CoverEditPresenter;
import com.veltatix.myvideo.fragment.adapter.CoverTemplateAdapter;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 封面模板制作
 */
public class JrCaptionFragment extends BaseFragment {

    /**
     * Adapter whose data list is indexed by the positions passed through every download and
     * selection step.
     */
    private CoverTemplateAdapter mAdapter;
    protected TextView mHintText;
    protected PullToRefreshAndPushToLoadView mRefreshLayout;
    protected RecyclerView mRvAssetList;

    /**
     * Pixel spacing handed to ItemDecoration: the left value is used for both sides, the top value
     * for the row gap.
     */
    protected int leftItemDecoration = SizeUtils.dp2px(3);
    protected int topItemDecoration = SizeUtils.dp2px(12);
    protected int spanCount = 4;

    /**
     * One-based page number sent to the server; refresh sets it to 1, load more increments it, and
     * a failed request steps it back.
     */
    private int page = 1;
    /**
     * Items requested per page; also used to turn a row on a given page into an adapter index.
     */
    private int size = 12;

    /**
     * Adapter index of the template currently applied, or -1 when none is.
     */
    private int selectPosition = -1;
    /**
     * Adapter index of the item showing the downloading state, or -1; importTemplateResource only
     * applies a result whose position still matches it.
     */
    private int downloadingPosition = -1;

    /**
     * Id of the applied template, used to re-mark it when pages are loaded.
     */
    private String coverPackageId = "";

    public static JrCaptionFragment create() {
        return new JrCaptionFragment();
    }

    /**
     * Keeps the presenter's saved template id only when a cover caption exists and the id is
     * non-empty; otherwise it clears the id both here and in the presenter. Outside
     * CoverEditActivity the field keeps its default empty string.
     */
    private void initPackageId() {
        if (getActivity() instanceof CoverEditActivity) {
            CoverEditPresenter coverPresenter = ((CoverEditActivity) getActivity()).getCoverPresenter();
            if (coverPresenter.isExitsCoverCaption() && !TextUtils.isEmpty(coverPresenter.getCoverPackageId())) {
                coverPackageId = coverPresenter.getCoverPackageId();
            } else {
                coverPackageId = "";
                coverPresenter.setCoverPackageId("");
            }
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_common_list_center;
    }

    @Override
    protected void initView(View view) {
        // Must run before any page arrives, because initData matches page items against
        // coverPackageId.
        initPackageId();
        mRvAssetList = view.findViewById(R.id.recyclerView);
        AssetsTypeTabView mAssetsTypeTab = view.findViewById(R.id.ttv_tab_type1);
        mHintText = view.findViewById(R.id.tv_hint);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        mRvAssetList.setLayoutManager(layoutManager);
        mRvAssetList.setHasFixedSize(true);
        mAdapter = new CoverTemplateAdapter(R.layout.item_flower_bubble);
        mRvAssetList.setAdapter(mAdapter);
        mRvAssetList.addItemDecoration(new ItemDecoration(leftItemDecoration, topItemDecoration, leftItemDecoration, 0));
        // Tapping the already applied item does nothing. Tapping another item first resets the
        // downloading state of any item still in progress, then starts the new one. The old work
        // is not cancelled; its late result is dropped by the position check in
        // importTemplateResource.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (selectPosition != position) {
                List<TemplateList.TemplateItem> mList = adapter.getData();
                if (downloadingPosition != -1) {
                    mList.get(downloadingPosition).setDownloadState(0);
                    mAdapter.notifyItemChanged(downloadingPosition);
                }
                downloadZip(mList.get(position), position);
            }
        });
        mRefreshLayout = view.findViewById(R.id.ptl_recyclerView);
        mRefreshLayout.setCanLoadMore(true);
        mRefreshLayout.setCanRefresh(true);
        // Clears any refresh indicator left on screen when the view is first set up.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.setOnRefreshAndLoadMoreListener(new PullToRefreshAndPushToLoadView.PullToRefreshAndPushToLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
    }

    /**
     * Each template lives in its own folder named after its id, holding the downloaded zip, the
     * unzipped Android folder and a data.json copy of the item. The presence of that folder
     * decides between a fresh download and reuse of the cached files.
     */
    private void downloadZip(TemplateList.TemplateItem templateData, int position) {
        String downloadPath = PathUtils.getFolderDirPath(PathUtils.COVER_TEMPLATE) + File.separator + templateData.getId();
        String downloadAndroidPath = downloadPath + File.separator + "Android";
        String dataJsonPath = downloadPath + File.separator + "data.json";
        File file = new File(downloadPath);
        if (!file.exists()) {
            isShowProgress(true, false, position);
            // The folder is created before the download so the zip can be written into it; from
            // then on the template counts as cached.
            file.mkdirs();
            File downloadFile = new File(downloadPath +  File.separator + templateData.getId() + ".zip");
            DownloadFileUitlsKt.downloadFileByJavaModule(templateData.getAndroidUrl(), downloadFile, new DownloadStatusListener() {
                @Override
                public void onDone() {
                    // A finished download that left no file is reported as a failure.
                    if (!downloadFile.exists()) {
                        isShowProgress(false, false, position);
                        CharSequenceKt.showToast("模版加载失败");
                        return;
                    }
                    // Unzipping, file writes and the later package loading run on the IO pool, not
                    // on the callback's thread.
                    ThreadUtils.getIoPool().execute(() -> {
                        try {
                            ZipUtils.unzipFile(downloadFile, new File(downloadPath));
                            // When the archive has no Android folder, the downloading state is
                            // cleared and nothing is applied, with no toast.
                            if (new File(downloadAndroidPath).exists()) {
                                // data.json keeps the serialized item so a later tap can compare
                                // its stored time against the server's time.
                                FileIOUtils.writeFileFromString(dataJsonPath, GsonUtils.toJson(templateData));
                                // The zip is deleted only after a good unzip, leaving just the
                                // extracted files.
                                downloadFile.delete();
                                loadPackageResource(downloadAndroidPath, position);
                            } else {
                                isShowProgress(false, false, position);
                            }
                        } catch (Exception e) {
                            isShowProgress(false, false, position);
                            CharSequenceKt.showToast("模版加载失败");
                            e.printStackTrace();
                        }
                    });
                }
                @Override
                public void onError() {
                    isShowProgress(false, false, position);
                    CharSequenceKt.showToast("模版加载失败");
                }
            });
        } else {
            isShowProgress(true, false, position);
            ThreadUtils.getIoPool().execute(() -> {
                // When isDownloadTemplate reports that the cached copy needs replacing, the folder
                // is deleted and downloadZip is called again on the UI thread. With the folder
                // gone, that second call takes the download branch.
                if (CharSequenceKt.isDownloadTemplate(dataJsonPath, templateData.getTime())) {
                    FileUtils.delete(file);
                    ThreadUtils.runOnUiThread(() -> {
                        downloadZip(templateData, position);
                    });
                } else {
                    loadPackageResource(downloadAndroidPath, position);
                }
            });
        }
    }

    /**
     * Reads Android/template.json and parses it into a CoverTemplateData. Then it counts the
     * listed packages as each one becomes ready. A package already in the database counts at once;
     * a missing one counts when its fetch calls back, whether it succeeded or failed. Whichever
     * count reaches the list size triggers the import. Example: 3 packages with 1 already stored:
     * the loop brings index to 1, and the two callbacks bring it to 2 and then 3, and the one that
     * reaches 3 imports.
     */
    private void loadPackageResource(String downloadAndroidPath, int position) {
        try {
            String templateStr = CharSequenceKt.readLocalJsonFile(downloadAndroidPath + File.separator + "template.json");
            CoverTemplateData jrTemplateModel = GsonUtils.fromJson(templateStr, CoverTemplateData.class);
            if (jrTemplateModel != null) {
                List<PackageData> packageList = jrTemplateModel.getPackageList();
                if (packageList != null && packageList.size() > 0) {
                    // Atomic counters keep each increment-and-compare consistent however the fetch
                    // callbacks interleave.
                    AtomicInteger index = new AtomicInteger();
                    AtomicInteger errorIndex = new AtomicInteger();
                    for (int i = 0; i < packageList.size(); i++) {
                        PackageData packageData = packageList.get(i);
                        AssetEntity asset = DbManager.get().getAssetDao().getAsset(packageData.getPackageId());
                        if (asset == null) {
                            getAssetDetail(packageData.getPackageId(), packageData.getAssetType(), new DownloadInstalledCallback() {
                                @Override
                                public void onSuccess() {
                                    if (index.addAndGet(1) == packageList.size()) {
                                        importTemplateResource(downloadAndroidPath, jrTemplateModel, position);
                                    }
                                }

                                @Override
                                public void onError() {
                                    int done = index.addAndGet(1);
                                    // errorIndex acts as a once-only flag, so several failing
                                    // packages produce a single toast and a single reset.
                                    if (errorIndex.get() == 0) {
                                        errorIndex.addAndGet(1);
                                        isShowProgress(false, false, position);
                                        CharSequenceKt.showToast("资源加载失败");
                                    }
                                    // After a failure the count still advances, so the import is
                                    // still attempted when all callbacks are in, subject to the
                                    // position check in importTemplateResource.
                                    if (done == packageList.size()) {
                                        importTemplateResource(downloadAndroidPath, jrTemplateModel, position);
                                    }
                                }
                            });
                        } else {
                            if (index.addAndGet(1) == packageList.size()) {
                                importTemplateResource(downloadAndroidPath, jrTemplateModel, position);
                            }
                        }
                    }
                } else {
                    // A template with no packages, or a null list, is imported straight away.
                    importTemplateResource(downloadAndroidPath, jrTemplateModel, position);
                }
            } else {
                isShowProgress(false, false, position);
                CharSequenceKt.showToast("模版加载失败");
            }
        } catch (Exception e) {
            isShowProgress(false, false, position);
            CharSequenceKt.showToast("模版加载失败");
            e.printStackTrace();
        }
    }

    /**
     * Fetches a material's details by id, builds an AssetInfo from them, resolves its asset type
     * and asks AssetsManager to download it. The callback hears onSuccess only from the download's
     * onFinish. An empty response, a request error or a download error all lead to onError.
     */
    private void getAssetDetail(String assetId, int assetType, DownloadInstalledCallback installedCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", assetId);
        NetWorkHelperKt.requestData("/jrjj-app/ms/material/{id}", params, new LoadDataCallBack<FilterData.Data>() {

            @Override
            public void onSuccess(ResponseResult<FilterData.Data> result) {
                FilterData.Data data = result.getData();
                if (data == null) {
                    if (installedCallback != null) {
                        installedCallback.onError();
                    }
                    return;
                }
                AssetInfo assetData = new AssetList().createAssetInfo(data);
                int type = 0;
                // The server's own type, category and kind are used only when the type is nonzero
                // and both strings are non-empty. Otherwise the assetType given in template.json
                // is converted into the same three values.
                if (data.getType() != 0 && !StringUtils.isEmpty(data.getCategory()) && !StringUtils.isEmpty(data.getKind())) {
                    type = AssetsManager.get().parseTypeFromNewData(data.getType(), Integer.parseInt(data.getCategory()), Integer.parseInt(data.getKind()));
                } else {
                    AssetsConstants.AssetsTypeData assetsTypeData = AssetsConstants.convertAssetType(assetType);
                    type = AssetsManager.get().parseTypeFromNewData(assetsTypeData.type, assetsTypeData.category, assetsTypeData.kind);
                }
                assetData.setType(type);
                LogKt.logW("----assetInfo: " + GsonUtils.toJson(assetData));

                // The current time is passed to SimpleDownListener when the download starts.
                AssetsManager.get().downloadAsset(assetData, true, new SimpleDownListener(System.currentTimeMillis()) {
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
            public void onError(int code, String errorMsg) {
                if (installedCallback != null) {
                    installedCallback.onError();
                }
            }
        });
    }

    /**
     * Completion signal for one package fetch; loadPackageResource counts these calls to know when
     * every package has finished.
     */
    public interface DownloadInstalledCallback {
        void onSuccess();
        void onError();
    }

    /**
     * Drops the result when the user has since tapped another item, because downloadingPosition
     * then points elsewhere or has been reset. Otherwise it removes the existing template caption
     * from the presenter, adds the new model and records the item's id. It then clears the
     * progress state and marks the item selected.
     */
    private void importTemplateResource(String downloadAndroidPath, CoverTemplateData jrTemplateModel, int position) {
        if (downloadingPosition != position) {
            return;
        }
        if (getActivity() instanceof CoverEditActivity) {
            CoverEditPresenter coverPresenter = ((CoverEditActivity) getActivity()).getCoverPresenter();
            coverPresenter.deleterMouldCaption();
            coverPresenter.addCoverMouldCaptionNew(jrTemplateModel, false);
            coverPresenter.setCoverPackageId(mAdapter.getData().get(position).getId());
        }
        isShowProgress(false, true, position);
    }

    /**
     * All list and field changes are posted to the UI thread, so the IO-pool and network callbacks
     * that call this never touch the adapter directly. isSelect moves the selection mark from the
     * old item to this one and updates coverPackageId. isShow sets state 1 and records the
     * downloading position, and false sets state 0.
     */
    private void isShowProgress(boolean isShow, boolean isSelect, int position) {
        ThreadUtils.runOnUiThread(() -> {
            List<TemplateList.TemplateItem> mList = mAdapter.getData();
            TemplateList.TemplateItem mData = mList.get(position);
            if (isSelect) {
                if (selectPosition != -1) {
                    mAdapter.getData().get(selectPosition).setSelected(false);
                    mAdapter.notifyItemChanged(selectPosition);
                }
                selectPosition = position;
                coverPackageId = mData.getId();
                mData.setSelected(true);
            }
            if (isShow) {
                downloadingPosition = position;
                mData.setDownloadState(1);
            } else {
                // The marker is cleared only if it still refers to this item, so a late failure
                // from an earlier tap does not wipe the marker of a newer download.
                if (downloadingPosition == position) {
                    downloadingPosition = -1;
                }
                mData.setDownloadState(0);
            }
            mAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initData() {
        // Requests one page of templates; the fixed type value is sent with every page request.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("type", 2);
        NetWorkHelperKt.requestData("/jrjj-app/template/page/list", params, new LoadDataCallBack<TemplateList>() {

            @Override
            public void onSuccess(ResponseResult<TemplateList> result) {
                TemplateList templateList = result.getData();
                if (templateList != null) {
                    int currentPage = templateList.getPage();
                    int totalPages = templateList.getTotalPages();
                    int pageSize = templateList.getPageSize();
                    int totalRecords = templateList.getTotalRecords();
                    List<TemplateList.TemplateItem> data = templateList.getData();
                    // The saved package id is only matched while nothing is selected yet. Once a
                    // match sets selectPosition, later pages skip this search. A new first page
                    // clears the old selection position.
                    if (currentPage == 1 && data != null && data.size() > 0) {
                        selectPosition = -1;
                    }
                    if (selectPosition == -1 && !TextUtils.isEmpty(coverPackageId) && data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            TemplateList.TemplateItem mTemplateData = data.get(i);
                            if (mTemplateData.getId().equals(coverPackageId)) {
                                mTemplateData.setSelected(true);
                                // Converts a row on a later page into an adapter index: on page 2,
                                // row 3 with size 12 gives (2 - 1) * 12 + 3 = 15.
                                selectPosition = (currentPage - 1) * size + i;
                            }
                        }
                    }
                    // The first page replaces the adapter's list and later pages are appended. An
                    // empty page leaves the list as it was but still stops the matching indicator.
                    if (currentPage == 1) {
                        mRefreshLayout.finishRefreshing();
                        if (data != null && data.size() > 0) {
                            mAdapter.setNewData(data);
                        }
                    } else {
                        mRefreshLayout.finishLoading();
                        if (data != null && data.size() > 0) {
                            mAdapter.addData(data);
                        }
                    }
                    // Load more stays off once the last page is reached, and is turned back on
                    // when a response reports further pages.
                    if (currentPage >= totalPages) {
                        mRefreshLayout.setCanLoadMore(false);
                    } else {
                        mRefreshLayout.setCanLoadMore(true);
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Both indicators are stopped because the failed request may have come from either
                // a refresh or a load more.
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoading();
                // Stepping back lets the next load more ask for the same page again: a failure on
                // page 3 resets page to 2, so the next pull requests 3 again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
