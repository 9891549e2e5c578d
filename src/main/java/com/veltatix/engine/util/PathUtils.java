package com.veltatix.engine.util;

import android.media.MediaScannerConnection;

import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Folders of the editor under the app's external files folder (its files folder when there is
 * none), and saving made videos.
 */
public class PathUtils {
    public static final String AUDIO_CONVERT = "AudioConvert";
    public static final String COVER_TEMPLATE = "CoverTemplate";
    public static final String EXPORT_COVER_TEMPLATE = "ExportCoverTemplate";
    /** The folder a video template is gathered in before zipping, ending with a separator. */
    public static final String EXPORT_TEMPLATE = getFolderDirPath("ExportTemplate") + File.separator;
    public static final String HOUSE_MATERIAL = "HouseMaterial";
    public static final String MATERIAL = "Material";
    public static final String TEMPORARY = "Temporary";
    public static final String WORD_TO_VIDEO = "WordToVideo";
    private static final String FONT = "Font";
    private static final String OPERATOR_CACHE = "OperatorCache";
    private static final String VIDEO = "Video";
    private static final String CLOUD_DRAFT = "CloudDraft";

    public interface OnScanCallBack {
        void onSuccess(String resultPath);

        void onFail();
    }

    private static File root() {
        File dir = Utils.getApp().getExternalFilesDir(null);
        return dir != null ? dir : Utils.getApp().getFilesDir();
    }

    /** The folder of that name under the editor's root, made when missing. */
    public static String getFolderDirPath(String name) {
        File dir = new File(root(), name);
        FileUtils.createOrExistsDir(dir.getAbsolutePath());
        return dir.getAbsolutePath();
    }

    public static String getFontFilePath() {
        return getFolderDirPath(FONT);
    }

    public static String getOperatorCacheDir() {
        return getFolderDirPath(OPERATOR_CACHE);
    }

    public static String getCloudDraftFootageFileFolder() {
        return getFolderDirPath(CLOUD_DRAFT + File.separator + "footage");
    }

    public static String getGenerateCloudDraftFileFolder(String uuid) {
        return getFolderDirPath(CLOUD_DRAFT + File.separator + uuid);
    }

    /** The folder for downloaded assets of a kind, named by their file suffix. */
    public static String getCloudDraftAssetsFolder(String suffix) {
        String name = suffix == null ? "" : suffix.replace(".", "");
        return getFolderDirPath(CLOUD_DRAFT + File.separator + "assets" + File.separator + name);
    }

    public static String getVideoSaveName() {
        return "video_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
    }

    /** Where a made video of that name goes; duration is not needed to place it. */
    public static String getVideoSavePathNew_Q(String videoName, long duration) {
        if (videoName == null || videoName.isEmpty()) {
            return null;
        }
        return getFolderDirPath(VIDEO) + File.separator + videoName;
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            FileUtils.createOrExistsDir(dst.getParentFile().getAbsolutePath());
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Lets the media store know of a made video and reports its path. */
    public static void scanInnerFile(String filePath, long duration, OnScanCallBack callBack) {
        if (filePath == null || !new File(filePath).isFile()) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        MediaScannerConnection.scanFile(Utils.getApp(), new String[]{filePath}, null, null);
        if (callBack != null) {
            callBack.onSuccess(filePath);
        }
    }
}
