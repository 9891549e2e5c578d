/*
 * Rebuilds an editor timeline from a saved draft and hands the result to a TimelineCreateCallback.
 * A draft with non-empty JSON is restored through EditorEngine.recoverTimeline. A draft without
 * JSON is treated as a cloud draft and restored through EditorEngine.recoverFromCloudDraft, using
 * paths taken from its CloudInfo. In both cases, if FileInfoBridge holds no file info for the
 * project, the resource rows are first loaded from DraftDbManager on a single background pool and
 * registered in FileInfoBridge, and the restore then runs on the UI thread. Otherwise it runs at
 * once on the calling thread. The static FileInfoBridge.sCurrentProject is set first and is shared
 * with the rest of the engine.
 */
package com.veltatix.user.manager;

import android.text.TextUtils;

import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.draft.data.DraftData;
import com.veltatix.draft.db.DraftDbManager;
import com.veltatix.draft.db.ResourceEntity;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.bridges.FileInfoBridge;
import com.veltatix.user.bean.CloudToLocalMap;

import java.util.ArrayList;
import java.util.List;

public class DraftTimelineHelper {

    public static void recoverTimelineFromDraft(final DraftData draftBean, final EditorEngine.TimelineCreateCallback callback) {
        final String jsonData = draftBean.getJsonData();
        // Set before any branch, so the current project is already in place when a restore is
        // deferred to the UI thread.
        FileInfoBridge.sCurrentProject = draftBean.getProjectId();
        // Null or empty JSON both select the cloud path.
        boolean fromCloud = TextUtils.isEmpty(jsonData);
        if (fromCloud) {
            // Read before any thread hop and captured by the runnable; it must be non-null for
            // cloud drafts because doRecoverTimeline reads its fields directly.
            final DraftData.CloudInfo cloudInfo = draftBean.getCloudInfo();
            //本地没有资源文件，从数据库获取资源
            if (!FileInfoBridge.has(draftBean.getProjectId())) {
                // The database query runs on the single background pool and must finish before
                // restoring, so the engine can resolve project files from FileInfoBridge.
                ThreadUtils.getSinglePool().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<ResourceEntity> resource = DraftDbManager.get().getProjectDao().getResource(draftBean.getProjectId());
                        // With a null or empty result nothing is registered, but the restore is
                        // still posted and attempted.
                        if (!CommonUtils.isEmpty(resource)) {
                            for (ResourceEntity r : resource) {
                                FileInfoBridge.putFileInFo(draftBean.getProjectId(), r.create());
                            }
                        }
                        // The restore itself is posted back to the UI thread once loading is done.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doRecoverTimeline(draftBean, cloudInfo, callback);
                            }
                        });
                    }
                });
            } else {
                // File info already present, so no loading is needed and the restore runs
                // synchronously on the caller's thread.
                doRecoverTimeline(draftBean, cloudInfo, callback);
            }
        } else {
            //本地没有资源文件，从数据库获取资源
            if (!FileInfoBridge.has(draftBean.getProjectId())) {
                ThreadUtils.getSinglePool().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<ResourceEntity> resource = DraftDbManager.get().getProjectDao().getResource(draftBean.getProjectId());
                        if (!CommonUtils.isEmpty(resource)) {
                            for (ResourceEntity r : resource) {
                                FileInfoBridge.putFileInFo(draftBean.getProjectId(), r.create());
                            }
                        }
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null callback means the timeline is still recovered here but
                                // the result is dropped.
                                if (callback != null) {
                                    callback.onTimelineCreate(EditorEngine.getInstance().recoverTimeline(jsonData));
                                }
                            }
                        });
                    }
                });
            } else {
                if (callback != null) {
                    callback.onTimelineCreate(EditorEngine.getInstance().recoverTimeline(jsonData));
                }
            }
        }

    }


    /**
     * Unpacks the cloud info and converts the cloud last-modify time to a decimal string, for
     * example 12345 becomes "12345".
     */
    private static void doRecoverTimeline(DraftData draftBean, DraftData.CloudInfo cloudInfo,
                                          EditorEngine.TimelineCreateCallback callback) {
        recoverTimelineFromCloudDraft(cloudInfo.infoPath, cloudInfo.cloudToLocalMapInfo,
                cloudInfo.templatePath, draftBean.getProjectId(), String.valueOf(draftBean.getCloudLastModifyTimeLong()), callback);
    }


    /**
     * @param projectInfo              Project信息文件路径
     * @param cloudToLocalMapInfo      路径映射Json
     * @param templateFileInfo         模版信息
     * @param projectId                projectId
     * @param lastModifyTime           修改时间
     * @param createTimelineCallback   还原后回调监听
     */
    private static void recoverTimelineFromCloudDraft(String projectInfo,
                                                      String cloudToLocalMapInfo,
                                                      String templateFileInfo,
                                                      String projectId,
                                                      String lastModifyTime,
                                                      EditorEngine.TimelineCreateCallback createTimelineCallback) {
        // The project info file is read only to check that it has content; its text is not passed
        // on, and the engine receives templateFileInfo instead.
        String projectJson = FileIOUtils.readFile2String(projectInfo, "utf-8");
        // A missing or empty project file ends the restore with a null timeline delivered to the
        // callback.
        if (TextUtils.isEmpty(projectJson)) {
            if (createTimelineCallback != null) {
                createTimelineCallback.onTimelineCreate(null);
            }
            return;
        }
        // Collects, in map order, the paths of items flagged isAssets; for three items flagged
        // true, false and true, the list holds the first and third paths.
        List<String> needResetPath = new ArrayList<>();
        CloudToLocalMap localMapBean = GsonUtils.fromJson(cloudToLocalMapInfo, CloudToLocalMap.class);
        // If the mapping JSON yields no object, the list stays empty and the restore still goes
        // ahead.
        if (localMapBean != null) {
            List<CloudToLocalMap.Item> cloudToLocalList = localMapBean.getCloudToLocalList();
            if (!CommonUtils.isEmpty(cloudToLocalList)) {
                for (int i = 0; i < cloudToLocalList.size(); i++) {
                    CloudToLocalMap.Item item = cloudToLocalList.get(i);
                    if (item.isAssets) {
                        needResetPath.add(item.path);
                    }
                }
            }
        }
        // The engine finishes asynchronously and reports through the same callback, which may be
        // null here.
        EditorEngine.getInstance().recoverFromCloudDraft(templateFileInfo, needResetPath, projectId, lastModifyTime, createTimelineCallback);
    }
}
