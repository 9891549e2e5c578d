/*
 * Starts one SDK conversion task for each entry of a ConvertParam, all on a single convertor, and
 * counts their finish callbacks. Progress sent to the listener is the number of finished tasks
 * plus the current task's fraction, divided by the total. When the last task reports, the
 * convertor is released and the listener receives the same ConvertParam, with its empty
 * destinations filled in, and false if any task returned an error code. The counters are reset on
 * every convertFile call, so one manager tracks one conversion at a time.
 */
package com.veltatix.engine.util;

import android.text.TextUtils;

import com.meicam.sdk.NvsMediaFileConvertor;

import java.io.File;
import java.util.Hashtable;

/**
 * Runs a conversion through the SDK's file convertor, one task per file, and reports the overall
 * progress and the end (success only when every file converted).
 */
public class ConvertFileManager implements IConvertManager, NvsMediaFileConvertor.MeidaFileConvertorCallback {
    private final EventListener mListener;
    private NvsMediaFileConvertor mConvertor;
    private ConvertParam mConvertParam;
    private int mTotal;
    private int mFinished;
    private boolean mSuccess = true;

    public ConvertFileManager(EventListener listener) {
        mListener = listener;
    }

    @Override
    public void convertFile(ConvertParam convertParam) {
        mConvertParam = convertParam;
        mTotal = convertParam.getParamMap().size();
        mFinished = 0;
        mSuccess = true;
        // An empty map finishes at once with success, and no convertor is created.
        if (mTotal == 0) {
            finish();
            return;
        }
        mConvertor = new NvsMediaFileConvertor();
        mConvertor.setMeidaFileConvertorCallback(this, null);
        Hashtable<String, Object> configurations = new Hashtable<>();
        int index = 0;
        for (ConvertParam.Param param : convertParam.getParamMap().values()) {
            // An empty destination becomes convert_<n>_<source name> in the temporary folder. Here
            // n counts only generated names, so two sources with the same file name still get
            // different outputs.
            if (TextUtils.isEmpty(param.getDstFile())) {
                String name = new File(param.getSrcFile()).getName();
                param.setDstFile(PathUtils.getFolderDirPath(PathUtils.TEMPORARY) + File.separator + "convert_" + (index++) + "_" + name);
            }
            mConvertor.convertMeidaFile(param.getSrcFile(), param.getDstFile(), param.isReverse(), 0, -1, configurations);
        }
    }

    @Override
    public void onProgress(long taskId, float progress) {
        if (mListener != null && mTotal > 0) {
            // Example: with 4 files, 1 finished and the current task at 0.5, the listener gets 1.5
            // / 4 = 0.375.
            mListener.onConvertProgress((mFinished + progress) / mTotal);
        }
    }

    @Override
    public void onFinish(long taskId, String srcFile, String dstFile, int errorCode) {
        mFinished++;
        // One failed task makes the whole result false, while the other tasks keep running and
        // still count toward the total.
        if (errorCode != NvsMediaFileConvertor.CONVERTOR_ERROR_CODE_NO_ERROR) {
            mSuccess = false;
        }
        if (mFinished >= mTotal) {
            finish();
        }
    }

    @Override
    public void notifyAudioMuteRage(long startTime, long endTime, long duration) {
    }

    private void finish() {
        if (mConvertor != null) {
            mConvertor.release();
            mConvertor = null;
        }
        if (mListener != null) {
            mListener.onConvertFinish(mConvertParam, mSuccess);
        }
    }

    public abstract static class EventListener {
        public void onConvertProgress(float progress) {
        }

        public abstract void onConvertFinish(IConvertManager.ConvertParam convertParam, boolean convertSuccess);
    }
}
