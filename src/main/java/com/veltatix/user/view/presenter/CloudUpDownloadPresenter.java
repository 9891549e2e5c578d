/*
 * Drives a cloud draft screen: it pages through drafts already uploaded to the cloud, lists local
 * drafts waiting for upload, and turns a chosen cloud draft into a local draft. A download runs in
 * stages. The draft folder is cleared off the UI thread, and the info file is fetched alone. That
 * file is parsed for asset ids and footage entries, and asset and resource URLs are resolved
 * through CloudDraftManager. All remaining files are then appended to the same DownloadParam and
 * downloaded together. Given a finished DownloadParam, handleDownloadData maps each local file
 * back to its remote URL or asset id, records files by MD5, and creates the local draft. Every
 * failure goes through onDownloadFailed.
 */
package com.veltatix.user.view.presenter;

import android.text.TextUtils;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.draft.DraftManager;
import com.veltatix.draft.data.DraftData;
import com.veltatix.draft.db.DraftDbManager;
import com.veltatix.draft.db.FileInfoDao;
import com.veltatix.draft.db.FileInfoEntity;
import com.veltatix.draft.observer.DraftObserver;
import com.veltatix.engine.DownloadManager;
import com.veltatix.engine.bean.bridges.FileInfoBridge;
import com.veltatix.engine.bean.template.ExportTemplateDescInfo;
import com.veltatix.engine.db.AssetEntity;
import com.veltatix.engine.observer.DownLoadObserver;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.libplugin.PluginManager;
import com.veltatix.libplugin.user.IUserPlugin;
import com.veltatix.user.CloudDraftManager;
import com.veltatix.user.bean.CloudDraftData;
import com.veltatix.user.bean.CloudPathMapBean;
import com.veltatix.user.bean.CloudToLocalMap;
import com.veltatix.user.bean.ResourceInfo;
import com.veltatix.user.view.iview.CloudUpDownloadView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The presenter of cloudDraft updown list
 */
public class CloudUpDownloadPresenter extends Presenter<CloudUpDownloadView> {
    /**
     * Zero-based page requested last. requestNewData resets it to 0, and each load-more
     * pre-increments it.
     */
    private int mPageIndex;
    /**
     * Number of drafts asked for per cloud request.
     */
    private static final int PAGE_NUMBER = 10;
    /**
     * True while the server's reported total is larger than the number of drafts received since
     * the last refresh. It gates loadMoreData.
     */
    private boolean mHasNext;
    /**
     * Running count of drafts received since the last refresh. It is compared with the server
     * total to set mHasNext.
     */
    private int totalCount;
    /**
     * Held in a field so the exact instance registered in the constructor can be unregistered in
     * onDestroy.
     */
    private final DownLoadObserver<CloudDraftData> mDownloadObserver;
    /**
     * DAO for per-user file records keyed by MD5. It is written from a background pool in
     * handleDownloadData.
     */
    private final FileInfoDao mFileInfoDao;

    /**
     * Registers a manager-wide download observer that forwards progress and failures to the view.
     * It stays registered with the CloudDraftManager singleton until onDestroy runs.
     */
    public CloudUpDownloadPresenter() {
        CloudDraftManager draftManager = CloudDraftManager.getInstance();
        mDownloadObserver = new DownLoadObserver<CloudDraftData>() {

            @Override
            public void onProgress(String uuid, int progress) {
                // Progress for any download the manager reports reaches the view here, keyed by
                // uuid.
                getView().onDownloadProgress(uuid, progress);
            }

            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void onFailed(String uuid) {
                // Routes through onDownloadFailed so the manager's download list is pruned as well
                // as the view being told.
                onDownloadFailed(uuid);
            }
        };
        draftManager.registerDownloadObserver(mDownloadObserver);
        mFileInfoDao = DraftDbManager.get().getFileInfoDao();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in the constructor. Without it the singleton manager keeps
        // referencing this observer, and through it this presenter and its view.
        CloudDraftManager.getInstance().unRegisterDownloadObserver(mDownloadObserver);
    }

    /**
     * Get draft information
     *
     * @param type type
     */
    public void getDraftList(int type) {
        // Only type 0, the uploaded cloud drafts, starts a request. Any other value does nothing.
        if (type == 0) {
            getUploadedNewData();
        }
    }

    /**
     * 获取未上传的草稿数据列表
     * Get the list of drafts to upload
     *
     */
    public void getUnloadDraftData(List<DraftData> list) {
        // When the given list is empty, the manager's own pending upload drafts are shown instead.
        if (CommonUtils.isEmpty(list)) {
            list = CloudDraftManager.getInstance().getUploadData();
        }
        List<CloudDraftData> dataList = new ArrayList<>();
        for (DraftData data : list) {
            // Each local draft is wrapped as CloudDraftData so the same list view can display
            // uploads and cloud drafts alike.
            dataList.add(CloudDraftData.create(data));
        }
        getView().onNewDataBack(dataList);
    }

    /**
     * 获取最新云端数据，每次刷新获取时调用
     * Get the latest cloud data, call every time it is refreshed
     */
    private void getUploadedNewData() {
        // Without a user plugin nothing is requested, and the view gets no callback at all.
        IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
        if (userPlugin == null) {
            return;
        }
        CloudDraftManager.RequestCallBack callBack = new CloudDraftManager.RequestCallBack() {
            @Override
            public void onSuccess(List<CloudDraftData> list, int total) {
                // A refresh replaces the list, so the count below is assigned rather than added
                // to.
                getView().onNewDataBack(list);
                totalCount = list.size();
                // For example, a total of 23 with a first page of 10 gives totalCount 10 and
                // mHasNext true.
                mHasNext = total > totalCount;
            }

            @Override
            public void onError() {
                getView().onDataError();
            }
        };
        String token = userPlugin.getToken();
        // A user with no token gets an empty list rather than an error callback.
        if (TextUtils.isEmpty(token)) {
            getView().onNewDataBack(new ArrayList<>());
            return;
        }
        requestNewData(token, callBack);
    }

    private void requestNewData(String token, CloudDraftManager.RequestCallBack callBack) {
        // Resetting to page 0 is what restarts paging on refresh. Later load-more calls continue
        // from this value.
        mPageIndex = 0;
        CloudDraftManager.getInstance().getCloudDraft(token, mPageIndex, PAGE_NUMBER, callBack);
    }

    /**
     * 加载下一页数据
     * Load the next page of data
     *
     * @return true 还有更多数据，false，已经最后一页
     * True：there's more data，false：is the last page
     */
    public boolean loadMoreData() {
        // Returns false at once when no more pages are known. Otherwise the result comes from
        // getMoreUploadedData.
        return mHasNext && getMoreUploadedData();
    }

    private boolean getMoreUploadedData() {
        if (!mHasNext) {
            return false;
        }
        IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
        if (userPlugin == null) {
            // With no user plugin it still reports true but sends no request, so no callback
            // follows.
            return true;
        }
        // The pre-increment means the first load-more after a refresh asks for page 1.
        CloudDraftManager.getInstance().getCloudDraft(userPlugin.getToken(), ++mPageIndex, PAGE_NUMBER, new CloudDraftManager.RequestCallBack() {
            @Override
            public void onSuccess(List<CloudDraftData> list, int total) {
                getView().onMoreDataBack(list);
                // Worked example with pages of 10 and a total of 23: the refresh gives 10, page 1
                // gives 20 (more remain), page 2 gives 23, and mHasNext becomes false.
                totalCount += list.size();
                mHasNext = total > totalCount;
            }

            @Override
            public void onError() {
                getView().onDataError();
            }
        });
        return true;
    }

    /**
     * Get the draft download address：Get the folder path to save the draft
     *
     * @return path
     */
    public String getDownloadFolder(CloudDraftData draftData) {
        if (draftData == null) {
            return null;
        }
        String uuid = draftData.getNewUuid();
        // The new uuid is preferred and the original uuid is the fallback. The same rule picks the
        // FileInfoBridge key during download.
        uuid = TextUtils.isEmpty(uuid)?draftData.getUuid():uuid;
        return PathUtils.getGenerateCloudDraftFileFolder(uuid);
    }

    /**
     * 下载素材的地址
     * Download the resource folder
     *
     * @return 文件夹地址
     */
    public String getFootageDownloadFolder() {
        return PathUtils.getCloudDraftFootageFileFolder();
    }

    /**
     * Download the specified drafts
     *
     * @param draftData draft
     */
    public boolean downloadDraft(CloudDraftData draftData) {
        // Returns false when the draft is null, already downloading, or has no download folder.
        // True only means the clearing task was queued; the download itself starts later.
        if (draftData == null) {
            return false;
        }
        if (CloudDraftManager.getInstance().isDownloading(draftData)) {
            //当前草稿正在下载
            return false;
        }
        String downloadFolder = draftData.getDownloadFolder();
        if (TextUtils.isEmpty(downloadFolder)) {
            return false;
        }
        // Files left in the folder by an earlier failed or unfinished attempt are deleted on the
        // IO pool. Only direct children are passed to FileUtils.delete. The download then starts
        // back on the UI thread.
        ThreadUtils.getIoPool().execute(() -> {
            //删除该草稿对应的文件夹下面的所有的文件下载出错或者还未下载完
            File file = new File(downloadFolder);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File value : files) {
                    FileUtils.delete(value);
                }
            }
            // Starting only after the loop keeps new files from being deleted by the clearing
            // step.
            ThreadUtils.runOnUiThread(() -> downloadNow(draftData));
        });
        return true;
    }

    /**
     * The first stage downloads only the info file. Everything else is appended to the same
     * downloadParam from onSuccess and fetched by a second download call.
     */
    private void downloadNow(CloudDraftData draftData) {
        String fileFolder = draftData.getDownloadFolder();
        String footageFolder = draftData.getFootageFolder();
        // If either folder is empty, nothing is started and the view is not notified.
        if (!TextUtils.isEmpty(fileFolder) && !TextUtils.isEmpty(footageFolder)) {
            // The download is keyed by the original uuid, even when the draft has a new uuid.
            DownloadManager.DownloadParam<CloudDraftData> downloadParam = new DownloadManager.DownloadParam<>(draftData.getUuid());
            downloadParam.setAttachment(draftData);
            //增加infoFile
            downloadParam.appendParam(draftData.getInfoUrl(), fileFolder);
            // This per-download observer is separate from the one registered in the constructor.
            // Its onSuccess drives the remaining stages.
            CloudDraftManager.getInstance().downloadFile(draftData, downloadParam, 25, new DownLoadObserver<CloudDraftData>() {
                @Override
                public void onProgress(String uuid, int progress) {
                    int value = progress;
                    getView().onDownloadProgress(uuid, value);
                }

                @Override
                public void onSuccess(String uuid, DownloadManager.DownloadParam<CloudDraftData> param) {
                    // No entry for the info URL means the info file was not fetched, so the draft
                    // fails here.
                    DownloadManager.Param infoParam = param.getParam(draftData.getInfoUrl());
                    if (infoParam == null) {
                        //下载出错
                        onDownloadFailed(draftData.getUuid());
                        return;
                    }
                    String json = FileIOUtils.readFile2String(infoParam.dstFile, "utf-8");
                    // The info file is read as UTF-8 JSON. If parsing yields null, the draft fails
                    // in the else branch below.
                    ExportTemplateDescInfo descInfo = GsonUtils.fromJson(json, ExportTemplateDescInfo.class);
                    if (descInfo != null) {
                        Set<String> extraAsset = new HashSet<>();
                        List<ExportTemplateDescInfo.InnerAssetWrapper> assets = descInfo.getInnerAssets();
                        if (!CommonUtils.isEmpty(assets)){
                            // Only the first wrapper's assets are read. The set drops duplicate
                            // asset ids before the lookup request.
                            List<ExportTemplateDescInfo.InnerAsset> innerAssets = assets.get(0).getAssets();
                            if (!CommonUtils.isEmpty(innerAssets)){
                                for (ExportTemplateDescInfo.InnerAsset asset : innerAssets) {
                                    extraAsset.add(asset.uuid);
                                }
                            }
                        }

                        String url = draftData.getTemplateUrl();
                        // The template file goes into the draft folder, named after the original
                        // uuid plus the URL's suffix. It is appended now so the second download
                        // fetches it with everything else.
                        downloadParam.appendParam(url, draftData.getUuid() + "." + FileUtils.getFileSuffix(url), fileFolder);
                        //拿到额外的ID，请求ID对应的地址列表
                        if (!extraAsset.isEmpty()) {
                            // An error from the asset URL lookup does not fail the draft. Footage
                            // collection still runs, only without asset packages.
                            CloudDraftManager.getInstance().getAssetsUrl(new ArrayList<>(extraAsset), new CloudDraftManager.CloudMapRequestCallBack() {
                                @Override
                                public void onSuccess(CloudPathMapBean pathListBean) {
                                    if (pathListBean != null) {
                                        List<CloudPathMapBean.PathMap> elements = pathListBean.getElements();
                                        if (!CommonUtils.isEmpty(elements)) {
                                            for (CloudPathMapBean.PathMap element : elements) {
                                                String packageUrl = element.getPackageUrl();
                                                // Each package goes into a folder chosen from its
                                                // URL's suffix.
                                                String folder = PathUtils.getCloudDraftAssetsFolder(FileUtils.getFileSuffix(packageUrl));
                                                AssetEntity entity = CloudDraftManager.getInstance().getAssets(element.getId());
                                                // A local asset row is inserted only when none
                                                // exists yet for this id.
                                                if (entity == null) {
                                                    entity = CloudPathMapBean.create(element);
                                                    CloudDraftManager.getInstance().insertAssets(entity);
                                                }
                                                FileInfoBridge.FileInfo value =
                                                        new FileInfoBridge.FileInfo(element.getId())
                                                                .setFileName(element.getDisplayName())
                                                                .setFileNameZh(element.getDisplayNameZhCn())
                                                                .setFilePath(element.getCoverUrl())
                                                                .setCategory(element.getCategory())
                                                                .setType(element.getType())
                                                                .setKind(element.getKind())
                                                                .setCustomDisPlayName(element.getCustomDisPlayName())
                                                                .setAssets(true);
                                                // Registered under the effective uuid (new if set,
                                                // else original) so handleDownloadData finds it with
                                                // the same key. Its filePath holds the cover URL,
                                                // not a local path.
                                                FileInfoBridge.putFileInFo(TextUtils.isEmpty(draftData.getNewUuid()) ? draftData.getUuid() : draftData.getNewUuid(),
                                                        value);
                                                if (!TextUtils.isEmpty(packageUrl)) {
                                                    // The "key" extend data carries the asset id.
                                                    // handleDownloadData looks the FileInfo up by that
                                                    // id instead of by the package URL.
                                                    DownloadManager.Param packageParam = new DownloadManager.Param(packageUrl, folder, "");
                                                    packageParam.addExtendData("key", element.getId());
                                                    downloadParam.appendParam(packageParam);
                                                }
                                            }
                                        }
                                    }
                                    collectFootageListAndDownload(descInfo);
                                }

                                @Override
                                public void onError() {
                                    collectFootageListAndDownload(descInfo);
                                }
                            });
                        } else {
                            collectFootageListAndDownload(descInfo);
                        }
                    } else {
                        onDownloadFailed(draftData.getUuid());
                    }
                }

                private void collectFootageListAndDownload(ExportTemplateDescInfo descInfo) {
                    // Only the first wrapper's footage list is used. An empty wrapper list or
                    // footage list fails the draft.
                    List<ExportTemplateDescInfo.FootageInfoWrapper> infos = descInfo.getFootageInfos();
                    if (CommonUtils.isEmpty(infos)) {
                        onDownloadFailed(draftData.getUuid());
                        return;
                    }
                    List<ExportTemplateDescInfo.FootageInfo> footageInfos = infos.get(0).getInfos();
                    if (CommonUtils.isEmpty(footageInfos)) {
                        onDownloadFailed(draftData.getUuid());
                        return;
                    }
                    // The project's server resource records supply metadata plus m3u8 and
                    // left-channel alternatives for each footage URL.
                    CloudDraftManager.getInstance().getProjectResourceInfo(draftData.getProjectId(), new CloudDraftManager.ResourceInfoCallback() {
                        @Override
                        public void onSuccess(ResourceInfo resourceInfo) {
                            String uuid = draftData.getNewUuid();
                            uuid = TextUtils.isEmpty(uuid) ? draftData.getUuid() : uuid;
                            if (resourceInfo == null) {
                                onDownloadFailed(draftData.getUuid());
                                return;
                            }
                            List<ResourceInfo.Resource> resources = resourceInfo.getResourceList();
                            if (CommonUtils.isEmpty(resources)) {
                                onDownloadFailed(draftData.getUuid());
                                return;
                            }
                            // Both maps are keyed by the resource's plain URL, which is what
                            // footage entries carry.
                            Map<String, String> m3u8Map = new HashMap<>();
                            Map<String, String> leftPathMap = new HashMap<>();
                            for (ResourceInfo.Resource resource : resources) {
                                String url = resource.getUrl();
                                String m3u8Url = resource.getM3u8Url();
                                // Each resource's FileInfo is keyed by its remote URL, and its
                                // duration is scaled by 1000 before storage.
                                FileInfoBridge.FileInfo info = new FileInfoBridge.FileInfo(url);
                                String leftChannelUrl = resource.getLeftChannelUrl();
                                info.setRemotePath(url)
                                        .setLeftChannelUrl(leftChannelUrl)
                                        .setRightChannelUrl(resource.getRightChannelUrl())
                                        .setWidth(resource.getWidth())
                                        .setHeight(resource.getHeight())
                                        .setResourceId(resource.getId())
                                        .setFileSize(resource.getFileSize())
                                        .setDuration(resource.getDuration() * 1000L);
                                ResourceInfo.ThumbnailInfo thumbnailInfo = resource.getThumbnailInfo();
                                if (thumbnailInfo != null) {
                                    info.setThumbNailInfo(new FileInfoBridge.ThumbNailInfo(thumbnailInfo.urlPrefix, thumbnailInfo.interval, thumbnailInfo.extension));
                                }
                                FileInfoBridge.putFileInFo(uuid, info);
                                // An entry is kept only when both the URL and the alternative URL
                                // are non-empty.
                                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(m3u8Url)) {
                                    m3u8Map.put(url, m3u8Url);
                                }
                                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(leftChannelUrl)) {
                                    leftPathMap.put(url, leftChannelUrl);
                                }
                            }
                                // The footage loop runs after the resource loop, so it sees the
                                // m3u8 and left-channel URLs gathered from all resources.
                                for (ExportTemplateDescInfo.FootageInfo footageInfo : footageInfos) {
                                    // Footage without a URL is skipped and downloads nothing.
                                    if (TextUtils.isEmpty(footageInfo.url)) {
                                        continue;
                                    }
                                    // "internal" footage passes its extraData to the download
                                    // param, while other types pass an empty string. In both cases
                                    // an m3u8 URL replaces the footage URL, and "key" keeps the
                                    // footage URL so results map back to it.
                                    if ("internal".equals(footageInfo.type)) {
                                        String m3u8Path = m3u8Map.get(footageInfo.url);
                                        if (!TextUtils.isEmpty(m3u8Path)) {
                                            DownloadManager.Param m3u8Param = new DownloadManager.Param(m3u8Path, footageFolder, footageInfo.extraData);
                                            m3u8Param.addExtendData("key", footageInfo.url);
                                            downloadParam.appendParam(m3u8Param);
                                        } else {
                                            downloadParam.appendParam(footageInfo.url, footageInfo.extraData, footageFolder);
                                        }
                                    } else {
                                        String m3u8Path = m3u8Map.get(footageInfo.url);
                                        if (!TextUtils.isEmpty(m3u8Path)) {
                                            DownloadManager.Param m3u8Param = new DownloadManager.Param(m3u8Path, footageFolder, "");
                                            m3u8Param.addExtendData("key", footageInfo.url);
                                            downloadParam.appendParam(m3u8Param);
                                        } else {
                                            downloadParam.appendParam(footageInfo.url, footageFolder);
                                        }
                                    }
                                    // A left-channel file is an extra download tagged "channel".
                                    // handleDownloadData only stores its local path on the
                                    // footage's FileInfo.
                                    String leftPath = leftPathMap.get(footageInfo.url);
                                    if (!TextUtils.isEmpty(leftPath)) {
                                        DownloadManager.Param leftParam = new DownloadManager.Param(leftPath, footageFolder);
                                        leftParam.addExtendData("channel", "true");
                                        leftParam.addExtendData("key", footageInfo.url);
                                        downloadParam.appendParam(leftParam);
                                    }
                                }
                            // The cover is tagged "Cover" so handleDownloadData can pick its local
                            // path out of the finished params.
                            String cover = draftData.getCover();
                            if (!TextUtils.isEmpty(cover)) {
                                DownloadManager.Param coverParam = new DownloadManager.Param(cover, footageFolder, "");
                                coverParam.addExtendData("Cover", "true");
                                downloadParam.appendParam(coverParam);
                            }
                            // Starts the second download, carrying the template, asset packages,
                            // footage, channel files and cover appended above.
                            CloudDraftManager.getInstance().downloadFile(downloadParam, 75);
                        }

                        @Override
                        public void onError() {
                            onDownloadFailed(draftData.getUuid());
                        }
                    });
                }

                @Override
                public void onFailed(String uuid) {
                    onDownloadFailed(uuid);
                }
            });
        }
    }

    /**
     * 删除云端草稿数据
     * Delete cloud drafting data
     *
     * @param list     草稿数据列表，草稿Id列表
     *                 Draft data list, draft ID list
     * @param callBack 删除结果回调，成功、失败
     *                 Delete the result callback, success or failure
     */
    public void deleteDraft(List<CloudDraftData> list, CloudDraftManager.CloudDeleteCallBack callBack) {
        // The list must be non-null. Server deletion is by project id, while local cleanup below
        // is by original uuid.
        String[] projectId = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            projectId[i] = list.get(i).getProjectId();
        }
        CloudDraftManager.getInstance().deleteDraft(projectId, new CloudDraftManager.CloudDeleteCallBack() {
            @Override
            public void onSuccess() {
                // The caller is told of success before the local drafts are removed.
                if (callBack != null) {
                    callBack.onSuccess();
                }
                List<String> uids = new ArrayList<>();
                for (CloudDraftData draftData : list) {
                    uids.add(draftData.getUuid());
                }
                // Local copies of the deleted drafts are removed only after the server reports
                // success.
                DraftManager.getInstance().deleteDraftFromNet(uids);
            }

            @Override
            public void onError() {
                if (callBack != null) {
                    callBack.onError();
                }
            }
        });
    }

    public void getDownloadList() {
        // Shows the manager's current download entries as a fresh list.
        getView().onNewDataBack(CloudDraftManager.getInstance().getDownloadData());
    }

    /**
     * 处理下载完成后的草稿数据
     *
     * @param currentDraftUuid 下载项的标识
     * @param param    下载项
     * @param observer 回调
     */
    public void handleDownloadData(String currentDraftUuid, DownloadManager.DownloadParam<CloudDraftData> param, DraftObserver observer) {
        // Expects the attachment set in downloadNow. A null attachment throws when getUuid is
        // called.
        CloudDraftData draftData = param.getAttachment();
        Map<String, DownloadManager.Param> map = param.getParams();
        CloudToLocalMap cloudToMap = new CloudToLocalMap();
        long size = 0;
        //所有的数据已经下载完成，接下来需要获取info文件
        String localCoverPath = null;
        String localInfoPath = null;
        String localTemplatePath = null;
        String json = null;
        //原始草稿ID
        String oldUuid = draftData.getUuid();
        String newUuuid = draftData.getNewUuid();
        //真实使用的Uuid
        String uuid = TextUtils.isEmpty(newUuuid) ? oldUuid : newUuuid;
        if (!CommonUtils.isEmpty(map)) {
            for (Map.Entry<String, DownloadManager.Param> stringParamEntry : map.entrySet()) {
                DownloadManager.Param value = stringParamEntry.getValue();
                // The lookup key is the "key" extend data when present, otherwise the URL. This
                // lets m3u8, asset package and channel files resolve to the footage URL or asset
                // id their FileInfo was stored under.
                String url = value.getExtendData("key");
                if (TextUtils.isEmpty(url)) {
                    url = value.url;
                }
                // The cover is not skipped after this. It is still looked up like any other entry
                // below.
                if ("true".equals(value.getExtendData("Cover"))) {
                    localCoverPath = value.dstFile;
                }
                // A channel file only updates the left-channel URL of its footage's FileInfo to
                // the local path. It is then skipped, so it adds nothing to size or the mapping.
                if ("true".equals(value.getExtendData("channel"))) {
                    FileInfoBridge.FileInfo fileInfo = FileInfoBridge.getFileInfo(uuid, url);
                    if (fileInfo != null) {
                        fileInfo.setLeftChannelUrl(value.dstFile);
                    }
                    continue;
                }
                FileInfoBridge.FileInfo fileInfo = FileInfoBridge.getFileInfo(uuid, url);
                if (fileInfo != null) {
                    // Asset infos keep their cover URL as filePath. Only footage gets the local
                    // file as both key and path.
                    if (!fileInfo.isAssets()) {
                        fileInfo.setKey(value.dstFile);
                        fileInfo.setFilePath(value.dstFile);
                        FileInfoBridge.putFileInFo(uuid, fileInfo);
                    }
                    //写入数据库
                    if (!url.toLowerCase().endsWith("m3u8")) {
                        String finalFilePath = value.dstFile;
                        String finalUrl = url;
                        // Hashes the file off the UI thread and upserts its record. The row id is
                        // the MD5 joined with the user id, so identical content for the same user
                        // updates one row with the latest local path and URL.
                        ThreadUtils.getSinglePool().execute(() -> {
                            String fileMD5 = FileUtils.getFileMD5ToString(finalFilePath);
                            IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
                            String u = "";
                            if (userPlugin != null) {
                                u = userPlugin.getUserId();
                            }
                            FileInfoEntity draft = mFileInfoDao.getFile(fileMD5, u);
                            if (draft != null) {
                                draft.setLocalPath(finalFilePath);
                                draft.setUrl(finalUrl);
                                // fileInfo.filePath is read when the task runs. Its file name is
                                // stored only if that path exists locally.
                                File file = new File(fileInfo.filePath);
                                if (file.exists()) {
                                    draft.setM3u8CommonUrl(file.getName());
                                }
                                draft.setResourceId(fileInfo.resourceId);
                                mFileInfoDao.updateDraft(draft);
                            } else {
                                draft = new FileInfoEntity();
                                draft.setMd5(fileMD5);
                                draft.setId(fileMD5 + u);
                                draft.setLocalPath(finalFilePath);
                                draft.setUrl(finalUrl);
                                draft.setUserId(u);
                                File file = new File(fileInfo.filePath);
                                if (file.exists()) {
                                    draft.setM3u8CommonUrl(file.getName());
                                }
                                draft.setResourceId(fileInfo.resourceId);
                                mFileInfoDao.insertDraft(draft);
                            }
                        });
                    }
                    if (fileInfo.isAssets()) {
                        // The package id is read from the downloaded package file itself. The
                        // matching asset row then has its path pointed at that file.
                        String assetPackageId = NvsStreamingContext.getInstance().getAssetPackageManager()
                                .getAssetPackageIdFromAssetPackageFilePath(value.dstFile);
                        AssetEntity entity = CloudDraftManager.getInstance().getAssets(assetPackageId);
                        if (entity != null) {
                            entity.setAssetPath(value.dstFile);
                            CloudDraftManager.getInstance().updateAssets(entity);
                        }
                    }
                    // Size is summed over every matched entry except channel files. An entry with
                    // no FileInfo adds neither size nor a mapping.
                    size += fileInfo.getFileSize();
                    // Each URL-to-local-path pair is recorded here. An empty mapping later fails
                    // the draft.
                    cloudToMap.add(url, value.dstFile, fileInfo.isAssets());
                }
            }
            // Serialized only after the loop, so the JSON holds every pair.
            json = GsonUtils.toJson(cloudToMap);
            // The template and info params are found by their exact URLs, because neither was
            // given a "key".
            DownloadManager.Param templateParam = map.get(draftData.getTemplateUrl());
            if (templateParam != null) {
                localTemplatePath = templateParam.dstFile;
            }
            DownloadManager.Param infoParam = map.get(draftData.getInfoUrl());
            if (infoParam != null) {
                localInfoPath = infoParam.dstFile;
            }
        }

        // Copied to effectively final locals so the lambdas below can capture them.
        final long mSize = size;
        final String mLocalCoverPath = localCoverPath;
        final String mJson = json;
        final String mInfoPath = localInfoPath;
        final String mLocalTemplatePath = localTemplatePath;
        //保存模板数据
        ThreadUtils.getIoPool().execute(() -> {
            // Resource data for every FileInfo under the uuid is persisted on the IO pool before
            // the draft is created on the UI thread.
            List<FileInfoBridge.FileInfo> infoList = FileInfoBridge.getFileInfoList(uuid);
            if (!CommonUtils.isEmpty(infoList)) {
                for (FileInfoBridge.FileInfo fileInfo : infoList) {
                    CloudDraftManager.getInstance().updateResourceData(uuid, fileInfo);
                }
            }
            ThreadUtils.runOnUiThread(() -> {
                // Without a local template file the draft cannot be built, so it fails here.
                if (TextUtils.isEmpty(mLocalTemplatePath)) {
                    //模板路径为空
                    onDownloadFailed(currentDraftUuid);
                    LogUtils.e("TemplatePath dir is null!");
                    return;
                }
                //创建云端草稿
                File draftDir = new File(mLocalTemplatePath).getParentFile();
                if (draftDir != null) {
                    DraftManager.getInstance().setCurrentDraftDir(draftDir.getAbsolutePath());
                } else {
                    //相关文件夹创建失败，或者模板文件夹地址为空
                    onDownloadFailed(currentDraftUuid);
                    LogUtils.e("Draft dir is null!");
                    return;
                }
                // Fails when no file was mapped. After this check, duration and modified time are
                // both scaled by 1000, and getModifiedTime must be a numeric string or
                // Long.parseLong throws NumberFormatException.
                if (CommonUtils.isEmpty(cloudToMap.getCloudToLocalList())) {
                    onDownloadFailed(currentDraftUuid);
                    LogUtils.e("Local data is null!");
                    return;
                }
                //创建草稿数据
                DraftManager.getInstance().updateCloudDraft(uuid, draftData.getProjectId(), draftData.getName(), mLocalCoverPath,
                        mLocalTemplatePath, mInfoPath, mJson,
                        draftData.getDuration() * 1000L, mSize, String.valueOf(Long.parseLong(draftData.getModifiedTime()) * 1000), observer);
                //通知列表下载完成
                draftData.setState(4);
                // Reached only when the template, draft directory and mapping all exist. The
                // draft's state was set to 4 just before this.
                getView().onDownloadSuccess(currentDraftUuid, draftData);
            });
        });
    }

    /**
     * Shared failure path for every stage. It removes the entry from the manager's download data,
     * then tells the view.
     */
    private void onDownloadFailed(String uuid) {
        //出错，统计个数-1
        CloudDraftManager.getInstance().removeDownloadData(uuid);
        getView().onDownloadFailed(uuid);
    }

    /**
     * Cancel the upload list
     *
     * @param uuids uuids to uplaod
     */
    public void cancelUpload(List<CloudDraftData> uuids) {
        // Uploads are cancelled by original uuid. The new uuid is not used here.
        List<String> cancelIds = new ArrayList<>();
        for (CloudDraftData id : uuids) {
            cancelIds.add(id.getUuid());
        }
        CloudDraftManager.getInstance().cancelUpload(cancelIds);
    }

    /**
     * Cancel the download list
     *
     * @param uuids uuids to download
     */
    public void cancelDownload(List<CloudDraftData> uuids) {
        // Downloads are cancelled by original uuid, matching the key used for the DownloadParam in
        // downloadNow.
        List<String> ids = new ArrayList<>();
        for (CloudDraftData id : uuids) {
            ids.add(id.getUuid());
        }
        CloudDraftManager.getInstance().cancelDownload(ids);
    }
}
