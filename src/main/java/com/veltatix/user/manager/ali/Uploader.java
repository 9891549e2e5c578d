/*
 * Uploads a batch of local files to Alibaba Cloud OSS and reports combined progress, success or
 * failure to one UploadListener. For each file, a token request goes to the app server through
 * AppNetAPi.getAliSecret. When that request returns code 0 with data, an OSSClient is built from
 * the returned STS credentials. The bean's remoteInfo is then filled from the host, relative path,
 * object id and optional m3u8 names, and the file is put asynchronously. Shared state covers the
 * batch size, a countdown of uploads still pending, a failure counter, a per-path progress map and
 * the tags of every token request, which are used to cancel them. A failed token request cancels
 * all tagged requests and reports onFailed. onSuccess fires only when the countdown reaches zero
 * with no failed put.
 */
package com.veltatix.user.manager.ali;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.StringUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.logic.utils.AppNetAPi;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.user.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@hide}
 * 用于执行多个文件的上传，并实时返回进度与结果，并可取消
 *
 */
public class Uploader {

    /**
     * Replaced by createClient on every token response, so uploadFile always uses the client built
     * most recently.
     */
    private OSSClient mOssClient;
    private UploadListener mUploadListener;
    /**
     * Batch size fixed by startUpload; it divides the progress share of each file.
     */
    private int mTotalCount;
    private List<UploadBean> mUploadBeanList;
    /**
     * Counts down from the batch size by one per successful put, so zero means the last pending
     * put has succeeded.
     */
    private AtomicInteger mUploadCount;
    /**
     * Becomes non-zero after any failed put; from then on progress is no longer reported and later
     * successful puts report onFailed instead.
     */
    private AtomicInteger mUploadFailedCount;
    /**
     * Maps each file path to its share of overall progress in percent, up to 100 divided by the
     * batch size; paths that appear twice share one entry.
     */
    private Map<String, Integer> mProgressMap = new HashMap<>();
    /**
     * Holds the tag of every token request issued, so cancelAllNetTask can cancel them;
     * startUpload does not clear it.
     */
    private ArrayList<Object> mNetTagList = new ArrayList<>();


    public void setUploadListener(UploadListener uploadListener) {
        mUploadListener = uploadListener;
    }

    /**
     * 开始上传
     *
     * @param noticeId         通知Id
     * @param toBeUploadedList 待上传列表
     */
    public boolean startUpload(String noticeId, List<UploadBean> toBeUploadedList) {
        // A null or empty list returns false without touching any state; otherwise the method
        // returns true right after issuing the requests, before any upload finishes.
        if (CommonUtils.isEmpty(toBeUploadedList)) {
            return false;
        }
        mTotalCount = toBeUploadedList.size();
        mUploadBeanList = toBeUploadedList;
        mUploadCount = new AtomicInteger(mTotalCount);
        // The map and both counters are reset here, so they describe only the current batch.
        mProgressMap.clear();
        mUploadFailedCount = new AtomicInteger(0);
        for (UploadBean item : toBeUploadedList) {
            // The listener field is read at this moment and handed to each token request for its
            // failure callbacks.
            tryToUploadFile(noticeId, item, mUploadListener);
        }
        return true;

    }

    /**
     * 上传文件
     *
     * @param uploadListener 上传文件的监听
     */
    public void tryToUploadFile(String noticeId, UploadBean uploadBean, UploadListener uploadListener) {
        // Sends one token request per file; the put starts only from that request's success
        // callback.
        String path = uploadBean.pathValue;
        String uploadModule = uploadBean.getUploadModule();
        String extension = FileUtils.getFileExtension(path);
        // Seeded with 0 so that every file has an entry in the progress sum before its first
        // progress event.
        mProgressMap.put(uploadBean.pathValue, 0);
        // The tag joins uuid and path with a bar, for example uuid "a1" and path "/x/y.mp4" give
        // "a1|/x/y.mp4".
        String tag = uploadBean.uuid + "|" + path;
        mNetTagList.add(tag);
        AppNetAPi.getAliSecret(tag, noticeId, uploadModule, extension, 0L,
                uploadBean.uuid, false, new RequestCallback<UploadToken>() {
                    @Override
                    public void onSuccess(BaseResponse<UploadToken> response) {
                        if (response.getCode() == 0) {
                            UploadToken bean = response.getData();
                            // Without token data nothing further happens for this file: no put and
                            // no listener call.
                            if (bean == null) {
                                return;
                            }
                            //服务器端生成的Ali-token，资源key,
                            createClient(bean);
                            //文件远程路径使用host+对象存储生成的相对路径
                            String remoteUrl = bean.getHost() + "/" + bean.getRelativePath();
                            UploadToken.M3u8FileNameInfo m3u8FileNameInfo = bean.getM3u8FileNameInfo();
                            uploadBean.remoteInfo.url = remoteUrl;
                            uploadBean.remoteInfo.resourceId = bean.getObjectId();
                            // The m3u8 fields are assigned only when the token carries them;
                            // otherwise they keep whatever values they held.
                            if (null != m3u8FileNameInfo) {
                                uploadBean.remoteInfo.m3u8CommonUrl = m3u8FileNameInfo.getCommon();
                                uploadBean.remoteInfo.m3u8AlphaUrl = m3u8FileNameInfo.getAlpha();
                                uploadBean.remoteInfo.m3u8ReverseUrl = m3u8FileNameInfo.getReverse();
                                uploadBean.remoteInfo.m3u8ReverseAlphaUrl = m3u8FileNameInfo.getReverseAlpha();
                            }
                            // Must follow createClient, because uploadFile reads mOssClient.
                            uploadFile(uploadBean, response.getData());
                        } else {
                            //所有的文件上传取消。
                            cancelAllNetTask();
                            // Token获取失败时，回调 onFailed
                            if (null != uploadListener) {
                                // A non-zero code first cancels every tagged token request, then
                                // passes the server message and code to the listener.
                                uploadListener.onFailed(response.getMessage(), response.getCode());
                            }
                        }
                    }

                    @Override
                    public void onError(BaseResponse<UploadToken> response) {
                        // A transport error takes the same path as a non-zero code: cancel every
                        // tagged request, then report onFailed.
                        LogUtils.e("onFailed message = " + response.getMessage());
                        //所有的文件上传取消。
                        cancelAllNetTask();
                        // 网络请求失败时，回调 onFailed
                        if (null != uploadListener) {
                            uploadListener.onFailed(response.getMessage(), response.getCode());
                        }
                    }
                });

    }

    private void uploadFile(UploadBean uploadBean, UploadToken uploadToken) {
        PutObjectRequest putObjectRequest = new PutObjectRequest(uploadToken.getBucket(), uploadToken.getRelativePath(),
                uploadBean.pathValue);
        putObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
            // Integer percent for logging only, for example 512 of 2048 bytes gives 25.
            long progress = (100 * currentSize) / totalSize;
            LogUtils.d("onProgress = " + progress);
            //文件上传途中出现上传失败就不更新进度消息了
            if (mUploadListener == null || mUploadFailedCount.get() != 0) {
                return;
            }
            // For 4 files and one file half sent, this gives 25 × 0.5 = 12.5, stored as 12;
            // truncation can keep the summed total slightly under 100.
            float realProgress = (100.0f / mTotalCount) * (currentSize * 1.0f / totalSize);
            int allProgress = 0;
            // Progress callbacks of several concurrent puts can overlap, so the update and the sum
            // are done under the map's lock.
            synchronized (mProgressMap) {
                mProgressMap.put(request.getUploadFilePath(), (int) realProgress);
                Iterator<Map.Entry<String, Integer>> iterator = mProgressMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = iterator.next();
                    allProgress += entry.getValue();
                }
            }
            LogUtils.d("onProgress: allProgress = " + allProgress);
            // totalProgress receives the file count, not 100, while currentProgress is the summed
            // percent.
            mUploadListener.onProgress(allProgress, mTotalCount);
        });

        mOssClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                int remaining = mUploadCount.decrementAndGet();
                // After any failure, every later successful put also reports onFailed with code
                // -1, so the listener can receive onFailed several times.
                if (mUploadFailedCount.get() != 0) {
                    LogUtils.e("资源存在上传失败，不再上传工程文件");
                    if (mUploadListener != null) {
                        mUploadListener.onFailed(StringUtils.getString(R.string.upload_ali_failed), -1);
                    }
                } else if (remaining == 0 && mUploadListener != null) {
                    // The project id comes from the token of the put that finished last.
                    mUploadListener.onSuccess(mUploadBeanList, uploadToken.getProjectId());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The message is the base failure string with the client and service exception
                // messages appended when present.
                String failure = StringUtils.getString(R.string.upload_ali_failed);
                if (clientExcepion != null) {
                    // 本地异常，例如网络异常等
                    failure += clientExcepion.getMessage();
                }
                if (serviceException != null) {
                    // 服务异常
                    failure += "accesskeyId error" + serviceException.getMessage();
                }
                LogUtils.e("ServiceException = " + serviceException + ", ClientException = " + clientExcepion + " ,UploadFailedCount = " + mUploadFailedCount);
                // Counted before the listener call, so progress callbacks still arriving stop
                // updating at once.
                mUploadFailedCount.incrementAndGet();
                if (mUploadListener != null) {
                    mUploadListener.onFailed(failure, -1);
                }
            }
        });
    }

    /**
     * Cancels only the tagged token requests; puts already handed to the OSS client are not
     * touched here.
     */
    public void cancelAllNetTask() {
        if (!CommonUtils.isEmpty(mNetTagList)) {
            for (Object tag : mNetTagList) {
                AppNetAPi.cancelRequest(tag);
            }
        }
    }

    /**
     * Builds a client from the token's STS key id, secret and security token, with 15-second
     * connection and socket timeouts, at most 9 concurrent requests and 3 retries.
     */
    private void createClient(UploadToken sts) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(sts.getAccessKeyId(),
                sts.getSecretAccessKey(), sts.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时，15秒
        conf.setConnectionTimeout(15 * 1000);
        // socket超时，15秒
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数
        conf.setMaxConcurrentRequest(9);
        // 失败后最大重试次数
        conf.setMaxErrorRetry(3);
        // Uses the application context from Utils.getApp() and the endpoint returned in the token.
        mOssClient = new OSSClient(Utils.getApp(), sts.getEndpoint(), credentialProvider, conf);
    }

    /**
     * Upload file status callback
     */
    public interface UploadListener {
        /**
         * 上传成功
         *
         * @param successList 上传的资源列表
         */
        void onSuccess(List<UploadBean> successList, String projectId);

        /**
         * 上传失败
         * @param errorMsg 错误消息
         * @param errorCode 错误码
         */
        void onFailed(String errorMsg, int errorCode);

        /**
         * 上传进度
         *
         * @param currentProgress 当前进度
         * @param totalProgress   总进度
         */
        void onProgress(long currentProgress, long totalProgress);

    }
}
