/*
 * Runs APK downloads for a bound client through a Messenger. A client binds and sends
 * MSG_STARTDOWNLOAD with a URL and a file name in the message data, and the service starts
 * HttpUtils.downloadFile into a ".tmp" file in the app's external downloads directory. The
 * listener callbacks turn each outcome (start, progress, finish, failure or cancel) into a reply
 * message for the Messenger saved from the request's replyTo. They also update a notification
 * keyed by the URL's hash. The current request is kept in nDownloadhandle, which the terminal
 * callbacks clear; MSG_CANCEL_DOWNLOAD cancels it, and MSG_UNBIND drops the reply target so later
 * replies are skipped.
 */
package com.cyvavo.utils.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.cyvavo.utils.upgrade.http.DownloadListener;
import com.cyvavo.utils.upgrade.http.HttpUtils;
import com.cyvavo.utils.upgrade.http.RequestHandle;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeApkService extends Service {

    /**
     * Holds the service only weakly, so a queued message does not keep a destroyed service
     * reachable; a message that arrives after the service is collected is dropped by the null
     * check. It is built in a field initializer with no looper argument, so it runs on the main
     * thread, where Android creates services.
     */
    static class MyHandler extends android.os.Handler {

        WeakReference<Service> mActivityReference;

        MyHandler(UpgradeApkService activity) {
            mActivityReference= new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msgfromClient) {
            final UpgradeApkService activity = (UpgradeApkService)mActivityReference.get();

            if(null==activity)
                return ;

            switch (msgfromClient.what)
            {
                case MSG_STARTDOWNLOAD:
                    Bundle bundle = msgfromClient.getData();
                    final String downloadUrl = (String) bundle.getString(KEY_URL);
                    final String fileName = bundle.getString(KEY_FILENAME);

                    // An existing request is cancelled before the replacement starts; in both
                    // branches startDownLoad itself stores the new handle in nDownloadhandle.
                    if(null==activity.nDownloadhandle)
                    {
                        activity.nDownloadhandle=activity.startDownLoad(downloadUrl,activity.nDownloadFileDirectory,fileName);
                    }
                    else
                    {
                        activity.nDownloadhandle.cancel();
                        activity.startDownLoad(downloadUrl,activity.nDownloadFileDirectory,fileName);
                    }
                    // The reply target is stored after the download starts. Network callbacks are
                    // posted to the main looper, which is busy running this method, so posted
                    // replies are delivered only after replyTo is in place.
                    activity.nClientMessenger=msgfromClient.replyTo;

                    break;
                case MSG_CANCEL_DOWNLOAD:
                    if(null!=activity.nDownloadhandle)
                    {
                        activity.nDownloadhandle.cancel();
                    }
                    break;
                case MSG_UNBIND:
                    activity.nClientMessenger=null;
                    break;
                default:
                    break;

            }
            super.handleMessage(msgfromClient);
        }
    }


    private UpgradeApkService.MyHandler myHandler = new UpgradeApkService.MyHandler(this);
    private Messenger mMessenger =new Messenger(myHandler);

    public static final String KEY_URL="key_url";
    public static final String KEY_FILENAME="key_fileName";

    public static final int MSG_STARTDOWNLOAD = 1;
    public static final int MSG_PROCESS = 2;
    public static final int MSG_DOWNLOAD_FINISH = 3;// 完成
    public static final int MSG_DOWNLOAD_FAIL = 4;
    public static final int MSG_CANCEL_DOWNLOAD=5;
    public static final int MSG_UNBIND=6;
    public static final int MSG_ON_START_DOWNLOAD = 7;

    /**
     * Reply target for every status message. It is null until a start request arrives, and again
     * after MSG_UNBIND; while it is null, the send helpers return without sending.
     */
    Messenger nClientMessenger;

    File nDownloadFileDirectory;// 文件下载目录
    RequestHandle nDownloadhandle;// 当前下载请求

    @Override
    public void onCreate() {
        super.onCreate();
        nDownloadFileDirectory=this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);// 文件下载目录

        Log.i("caowj", "UpgradeApkService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("caowj", "UpgradeApkService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Resumes a partial "<fileName>.tmp": the temp file's current length becomes the start offset,
     * so a 3,000,000-byte temp file requests from byte 3000000. For an empty URL it returns null
     * and no callback fires.
     */
    private RequestHandle startDownLoad(final String url, final File fileDirectoryFile,final String fileName) {

        if (TextUtils.isEmpty(url)) {
            Log.w("caowj", "apk_url is null");
            return null;
        }


        final String temp_name = fileName + ".tmp";
        final File temp=new File(nDownloadFileDirectory,temp_name);

        Log.d("caowj", "apk_url:" + url);
        Log.d("caowj", "apk下载路径" + ":" + temp.getAbsolutePath());

        RequestHandle re=HttpUtils.downloadFile( url,temp.exists()? temp.length():0,temp, new DownloadListener() {
            @Override
            public void onStartDownload(long resContentLength,final boolean isSupportBreakPoint) {
                Log.i("caowj", "UpgradeApkService onStartDownload:resContentLength=" + resContentLength+";isSupportBreakPoint="+isSupportBreakPoint);

                sendOnStartToClient(isSupportBreakPoint);
            }

            @Override
            public void onDownloadFail(int errorCode,Throwable throwable) {
                // Every failure path removes the notification under the same url.hashCode() id
                // that onProgress shows it with.
                DownloadNotification.cancelNotification(url.hashCode());
                sendDownloadFailToClient("下载失败,"+throwable.getLocalizedMessage());

                // Clearing the handle lets the next MSG_STARTDOWNLOAD take the branch that does
                // not cancel.
                nDownloadhandle = null;
            }

            @Override
            public void noEnoughMemoryAvailable(long contentLength) {
                DownloadNotification.cancelNotification(url.hashCode());
                sendDownloadFailToClient("下载失败，sd卡空间不足");

                nDownloadhandle = null;
            }

            @Override
            public void onProgress(long bytesWritten, long contentLength, float downloadSpeed, boolean done) {

                //下载进度，0-100；
                int percent = (int) ((double) bytesWritten / contentLength * 100);

                sendProcessToClient(percent,bytesWritten,contentLength,downloadSpeed );

                DownloadNotification.showNotification("title",
                        url.hashCode(), percent, 100, String.valueOf(downloadSpeed),
                        getApplicationContext(), "iconUrl");


                // done is true when the bytes written equal the expected total. The temp file then
                // gets its final name, and the finish reply carries that name rather than a path.
                if (done){
                    Log.d("caowj", "apk下载完成");

                    // 下载完成
                    File file=new File(fileDirectoryFile,fileName);
                    temp.renameTo(file);
                    sendDownLoadFinishToClient(fileName);
                }

            }

            @Override
            public void onFileWriteFail(Throwable e) {
                DownloadNotification.cancelNotification(url.hashCode());
                sendDownloadFailToClient("下载失败，文件写入失败");
                nDownloadhandle = null;
            }

            @Override
            public void onMakeFileFail(Throwable e) {
                DownloadNotification.cancelNotification(url.hashCode());
                sendDownloadFailToClient("下载失败，文件创建失败");
                nDownloadhandle = null;
            }

            @Override
            public void onDownloadCancel() {
                DownloadNotification.cancelNotification(url.hashCode());
                sendCancelToClient("");
                nDownloadhandle = null;
            }
        });
        nDownloadhandle=re;
        return re;
    }

    private void sendProcessToClient(int percent,long bytesWritten,long contentLength, float downloadSpeed) {
        // Progress travels in a Bundle under percent, bytesWritten, contentLength and
        // downloadSpeed (bytes per second), while the other replies use arg1 or obj.
        Message message = Message.obtain(null, MSG_PROCESS);
        Bundle bd = new Bundle();
        bd.putInt("percent", percent);
        bd.putLong("bytesWritten", bytesWritten);
        bd.putLong("contentLength", contentLength);
        bd.putFloat("downloadSpeed", downloadSpeed);
        message.setData(bd);

        if(null==nClientMessenger)
            return;

        try {
            nClientMessenger.send(message);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("caowj", "UpgradeApkService " + Log.getStackTraceString(e));
        }
    }

    private void sendOnStartToClient(boolean isSupportBreakPoint) {

        // MSG_ON_START_DOWNLOAD carries 1 in arg1 when this request can resume, otherwise 0.
        int status = isSupportBreakPoint ? 1 : 0;
        sendIntMsgToClient(status,MSG_ON_START_DOWNLOAD);

    }

    private void sendDownloadFailToClient(String errormsg) {

        Log.e("caowj", "下载失败：" + errormsg);

        sendTextMsgToClient(errormsg,MSG_DOWNLOAD_FAIL);
    }

    private void sendCancelToClient(String errormsg) {

        Log.e("caowj", "下载取消了：" + errormsg);

        sendTextMsgToClient(errormsg,MSG_CANCEL_DOWNLOAD);
    }

    private void sendIntMsgToClient(int code,int whatCamd) {


        // If there is no client, the message is not sent. Send exceptions are logged and not
        // rethrown, so a vanished client does not break the download callbacks.
        if(null==nClientMessenger)
            return;

        Message message = Message.obtain(null, whatCamd);
        message.arg1 = code;

        try {
            nClientMessenger.send(message);
        } catch (Exception e) {
            e.printStackTrace();

            Log.i("caowj", "UpgradeApkService " + Log.getStackTraceString(e));
        }
    }
    private void sendTextMsgToClient(String errormsg,int whatCamd) {


        if(null==nClientMessenger)
            return;

        Message message = Message.obtain(null, whatCamd);
        message.obj = errormsg;

        try {
            nClientMessenger.send(message);
        } catch (Exception e) {
            e.printStackTrace();

            Log.i("caowj", "UpgradeApkService " + Log.getStackTraceString(e));
        }
    }

    private void sendDownLoadFinishToClient(String fileName) {
        sendTextMsgToClient(fileName,MSG_DOWNLOAD_FINISH);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // All bindings share one Messenger and one MyHandler. Replies go to whichever client sent
        // the latest start request.
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Cancels the in-flight call so its worker stops writing after the service is gone, then
        // drops queued client messages so none reach a destroyed service.
        if (null != nDownloadhandle&&!nDownloadhandle.isCanceled()) {
            nDownloadhandle.cancel();
        }
        if (null != myHandler ) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }


}
