package com.cyvavo.utils.upgrade;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cyvavo.R;

/**
 * The progress notification of the apk download, one per download id (the url's hash).
 */
public class DownloadNotification {
    private static final String CHANNEL_ID = "apk_download";
    private static NotificationManager manager;

    public static void showNotification(String title, int id, int progress, int max, String speed,
                                        Context context, String iconUrl) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(progress + "%  " + speed)
                .setProgress(max, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(progress < max);
        manager.notify(id, builder.build());
        if (progress >= max) {
            manager.cancel(id);
        }
    }

    public static void cancelNotification(int id) {
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
