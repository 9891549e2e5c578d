/*
 * Supplies the cut-same editor's tabbed pages with data drawn from the shared EditorController
 * timeline, and pushes each result back through the attached view. onDataReady maps a tab key to
 * one loader: video descriptors built from the first video track, caption descriptors, an audio
 * callback, or a dubbing list fetched over the network. Caption seeking and cover frames both use
 * the caption in-point plus an offset taken from its entrance animation, and caption outlines are
 * shifted by the caption's timeline translation. A timeline captured by saveOriginTimeLine is kept
 * so it can be restored later, and the template id is read from it.
 */
package com.cyvavo.modules.template.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import com.dranetro.cutsame.fragment.iview.JrCutEditorVpView;
import com.jr.libbase.callback.LoadDataCallBack;
import com.jr.libbase.extension.LogKt;
import com.jr.libbase.network.NetWorkHelperKt;
import com.jr.libbase.network.ResponseResult;
import com.cyvavo.services.JRTemplateModel;
import com.cyvavo.utils.TemplateUtil;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.AnimationData;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamTransition;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.engine.bean.template.JrTemplateCaptionDesc;
import com.veltatix.engine.bean.template.JrTemplateVideoDesc;
import com.veltatix.engine.editor.EditorController;

import java.util.ArrayList;
import java.util.List;

public class JrCutEditorVpPresenter extends Presenter<JrCutEditorVpView> {

    /**
     * Tab keys compared in onDataReady; PROPORTION has no branch there, so that tab loads nothing.
     */
    public static final String VIDEO = "VIDEO";
    public static final String AUDIO = "AUDIO";
    public static final String PROPORTION = "proportion";
    public static final String CAPTION = "caption";
    public static final String DUBBING = "dubbing";

    private static final String TAG = "CutEditorVpPresenter";

    /**
     * Stays null until saveOriginTimeLine runs; getTemplateId reads its first video track, so the
     * save must happen before any template lookup.
     */
    private MeicamTimeline nvsTimeline;//原始模板时间线

    /**
     * Reinstalls the saved timeline in the shared controller, replacing whatever timeline the
     * controller holds now.
     */
    public void recoverOriginTimeline() {
        EditorController.getInstance().setNvsTimeline(nvsTimeline);
    }

    public void saveOriginTimeLine() {
        nvsTimeline = EditorController.getInstance().getNvsTimeline();
    }

    /**
     * Every branch except dubbing checks the view first; the dubbing branch checks the view only
     * when the response arrives.
     */
    public void onDataReady(String tab) {
        if (TextUtils.equals(tab, VIDEO)) {
            if (getView() != null) {
                getView().getVideoData(getTemplateVideoClip());
            }
        } else if (TextUtils.equals(tab, CAPTION)) {
            if (getView() != null) {
                List<JrTemplateCaptionDesc> captions = TemplateUtil.INSTANCE.getTemplateAllCaptionDescs();
                getView().getCaptionData(captions);
            }
        } else if (TextUtils.equals(tab, AUDIO)) {
            if (getView() != null) {
                getView().getAudioData();
            }
        } else if (TextUtils.equals(tab, DUBBING)) {
            getDubbingData();
        }
    }

    private void getDubbingData(){
        // Sends no parameters and handles only onSuccess; data reaches the view only when it is
        // non-null and an ArrayList, and any exception thrown here, such as a failed cast, is
        // printed and dropped.
        NetWorkHelperKt.requestData("/jrjj-app/dub/list",null, new LoadDataCallBack<Object>() {
            @Override
            public void onSuccess(ResponseResult<Object> t) {
                try {
                    if(t.getData()!=null){
                        ArrayList dubbings = (ArrayList) t.getData();
                        LogKt.logW("----------arrayList: "+dubbings.size());
                        if(dubbings==null)dubbings = new ArrayList<>();
                        if (getView() != null) {
                            getView().getDubbing(dubbings);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds one descriptor per clip of video track 0, in track order; a missing timeline, missing
     * track or empty clip list gives an empty list, never null.
     */
    private List<JrTemplateVideoDesc> getTemplateVideoClip() {
        List<JrTemplateVideoDesc> list = new ArrayList<>();

        MeicamTimeline nvsTimeline = EditorController.getInstance().getNvsTimeline();
        if (nvsTimeline == null) return list;

        MeicamVideoTrack videoTrack = nvsTimeline.getVideoTrack(0);
        if (videoTrack == null) return list;

        List<MeicamVideoClip> videoClipList = videoTrack.getVideoClipList();
        if (videoClipList == null || videoClipList.isEmpty()) return list;
        for (MeicamVideoClip clip : videoClipList) {
            JrTemplateVideoDesc jrTemplateVideoDesc = new JrTemplateVideoDesc();
            jrTemplateVideoDesc.setVideoClip(clip);
            list.add(jrTemplateVideoDesc);
        }

        return list;
    }

    /**
     * Returns half the transition between clip position-1 and clip position, using float division
     * then truncation, e.g. 800001 gives 400000; it is 0 when there is no timeline, track or
     * transition.
     */
    public long getTransitionDuration(int position) {
        MeicamTimeline nvsTimeline = EditorController.getInstance().getNvsTimeline();
        if (nvsTimeline == null) return 0L;

        MeicamVideoTrack videoTrack = nvsTimeline.getVideoTrack(0);
        if (videoTrack == null) return 0L;
        MeicamTransition transition = videoTrack.getTransition(position - 1);
        long duration = 0;
        if (videoTrack != null) {
            duration = transition != null ? (long) (transition.getDuration() / 2f) : 0;
        }
        return duration;
    }

    /**
     * Counts only an entrance animation with a non-empty package id, as its out-point minus
     * in-point; any other animation, or none, gives 0.
     */
    public long getAnimationDuration(MeicamVideoClip clip) {
        AnimationData videoClipAnimation = EditorEngine.getInstance().getVideoClipAnimation(clip);
        if (videoClipAnimation == null) return 0L;

        long stickerDuration = 0;
        if (videoClipAnimation.getIsAnimationIn() && !TextUtils.isEmpty(videoClipAnimation.getPackageID())) {
            stickerDuration = videoClipAnimation.getOutPoint() - videoClipAnimation.getInPoint();
        }

        return stickerDuration;
    }

    /**
     * The end argument is not used; every caption in the list gets a frame.
     */
    public void getCaptionBitmap(List<JrTemplateCaptionDesc> mNvsCutSameClipInfoList, int end) {
        getCaptionBitmap2(mNvsCutSameClipInfoList);
    }

    /**
     * 获取字幕图片，用于封面显示
     *
     * @param mNvsCutSameClipInfoList
     */
    public void getCaptionBitmap2(List<JrTemplateCaptionDesc> mNvsCutSameClipInfoList) {
        if (CommonUtils.isEmpty(mNvsCutSameClipInfoList)) return;
        MeicamTimeline nvsTimeline = EditorController.getInstance().getNvsTimeline();
        EditorEngine engine = EditorEngine.getInstance();
        // For each caption, grabs one frame at its in-point plus getCaptionOffset, stores it on
        // the descriptor and passes the index to the view so that item can refresh.
        for (int i = 0; i < mNvsCutSameClipInfoList.size(); i++) {
            MeicamCaptionClip nvsTimelineCaption = mNvsCutSameClipInfoList.get(i).getCaptionClip();
            // Example: in-point 2,000,000 with no entrance animation gives a grab at 2,500,000.
            Bitmap bitmap = engine.grabImageFromTimeline(nvsTimeline, nvsTimelineCaption.getInPoint() + getCaptionOffset(nvsTimelineCaption), new NvsRational(1, 1));
            if (CommonUtils.isIndexAvailable(i, mNvsCutSameClipInfoList)) {
                mNvsCutSameClipInfoList.get(i).setBitmap(bitmap);
                if (getView() != null) {
                    getView().getCaptionBitmap(i);
                }
            }
        }
        // The engine is stopped once, after all frames have been grabbed.
        engine.stop();
    }

    //修改模板clip
    public void changClipTrim(long progress, JrTemplateVideoDesc selectInfo) {
        if (selectInfo == null) return;

        MeicamVideoClip videoClip = selectInfo.getVideoClip();
        if (videoClip == null) return;

        //修改videoClip
        long mTrimIn = videoClip.getTrimIn();
        // Moves the trim by the difference so the new trim-in equals progress: old trim-in
        // 2,000,000 and progress 3,500,000 give an offset of 1,500,000.
        long trimIn = progress;
        long trimOffset = trimIn - mTrimIn;
        videoClip.moveTrimPoint(trimOffset);

        // After the trim changes, the preview goes back to 0 and the view is told that position
        // with no caption outline.
        EditorController.getInstance().seekTimeline(0L);
        if (getView() != null) {
            getView().needSeekPosition(0L, null);
        }
    }

    public void seekToCaptionStartTime(JrTemplateCaptionDesc clipInfo) {
        if (clipInfo.isCaption()) {
            MeicamCaptionClip nvsTimelineCaption = clipInfo.getCaptionClip();
            if (nvsTimelineCaption == null) {
                Log.e(TAG, "seekToCaptionStartTime: nvsTimelineCaption is NULL! ");
                return;
            }
            long captionOffset = getCaptionOffset(nvsTimelineCaption);

            // Seeks past the entrance animation, or 0.5 s when there is none, rather than to the
            // bare in-point.
            long seekPosition = nvsTimelineCaption.getInPoint() + captionOffset;
            EditorController.getInstance().seekTimeline(seekPosition, 2);
            if (getView() != null) {
                List<PointF> captionCoordinates = nvsTimelineCaption.getCaptionBoundingVertices(0);
                if (!CommonUtils.isEmpty(captionCoordinates)) {
                    float[] translation = nvsTimelineCaption.getTranslationInOutTimeline();
                    if (translation != null && translation.length > 0) {
                        // The points are shifted in place by the timeline translation, x by the
                        // first entry and y by the second; the view gets the list even when it is
                        // empty or null.
                        for (PointF pointF : captionCoordinates) {
                            pointF.x += translation[0];
                            pointF.y += translation[1];
                        }
                    }
                }
                getView().needSeekPosition(seekPosition, captionCoordinates);
            }

        } else if (clipInfo.isCompoundCaption()) {
            // Compound captions only log here; no seek happens and the view is not told.
            Log.d("caowj", "组合字幕位置移动");
        }
    }


    /**
     * Offset equals the entrance animation length when that is at least 1; zero or negative
     * lengths fall back to 500000. For example, 300000 stays 300000, while 0 or -5 become 500000.
     */
    private long getCaptionOffset(MeicamCaptionClip nvsTimelineCaption) {
        //取入场动画时长，没有入场动画时默认偏移0.5秒
        long offset = 0;
        long intro = nvsTimelineCaption.getMarchInAnimationDuration();


        if (intro < 1) {
            intro = 0;
        }

        offset += intro;

        if (offset < 1) {
            offset = 500000;
        }

        return offset;
    }


    /**
     * Returns the compound outline (flag 2) only when it has at least 4 points, otherwise null. As
     * a second output, appends each item's outline (flag 0) that has at least 4 points to the
     * caller's list, and skips shorter ones.
     */
    private List<PointF> getCaptionCoordinates(MeicamCompoundCaptionClip clipInfoCaption, List<List<PointF>> coordinatesList) {
        //获取字幕在预览窗口的绘制坐标
        List<PointF> clipCaption;
        clipCaption = clipInfoCaption.getCompoundBoundingVertices(2);
        if (clipCaption == null || clipCaption.size() < 4) {
            return null;
        }
        //确定，clipCaption是可用的。
        //加上子item的坐标
        for (int i = 0; i < clipInfoCaption.getCaptionItemCount(); i++) {
            List<PointF> captionBoundingVertices = clipInfoCaption.getCaptionBoundingVertices(i, 0);
            if (captionBoundingVertices != null && captionBoundingVertices.size() >= 4) {
                coordinatesList.add(captionBoundingVertices);
            }
        }

        return clipCaption;
    }

    /**
     * Uses the same translation shift as seekToCaptionStartTime but does not seek; returns null
     * for a null descriptor or caption clip, and the returned points are the ones modified in
     * place.
     */
    public List<PointF> getCaptionPointList(JrTemplateCaptionDesc clipInfo) {
        //获取字幕在预览窗口的绘制坐标

        if (clipInfo == null) return null;

        MeicamCaptionClip nvsTimelineCaption = clipInfo.getCaptionClip();
        if (nvsTimelineCaption == null) {
            return null;
        }

        //确定，clipCaption是可用的。
        List<PointF> captionBoundingVertices = nvsTimelineCaption.getCaptionBoundingVertices(0);
        float[] translation = nvsTimelineCaption.getTranslationInOutTimeline();
        if (translation != null && captionBoundingVertices != null) {
            for (PointF pointF : captionBoundingVertices) {
                pointF.x += translation[0];
                pointF.y += translation[1];
            }
        }

        return captionBoundingVertices;
    }

    public void dealVideoReplace(MeicamVideoClip videoClip) {
        MeicamTimeline timeline = EditorController.getInstance().getNvsTimeline();
        if (timeline == null) {
            LogUtils.e("timeline is null!");
            return;
        }

        // The trim resets only for type 0 with a positive trim-in whose file the streaming context
        // can read; moveTrimPoint(-trimIn) brings trim-in to 0, e.g. 1,200,000 moves by
        // -1,200,000. The seek below runs in every case where a timeline exists.
        final int videoType = videoClip.getNvsVideoType();
        //视频类型且有裁剪时，若文件存在则把裁剪点移回起点
        if (videoType == 0) {
            long trim = videoClip.getTrimIn();
            if (trim > 0) {
                NvsStreamingContext streamingContext = EditorController.getInstance().getStreamingContext();
                if (streamingContext != null && streamingContext.getAVFileInfo(videoClip.getFilePath()) != null) {
                    videoClip.moveTrimPoint(-videoClip.getTrimIn());
                }
            }
        }

        EditorController.getInstance().seekTimeline();
    }


    public void updateTimeline() {
        EditorController.getInstance().seekTimeline();
    }

    /**
     * Reads the "template.id" attachment from track 0 of the saved original timeline, not the
     * current controller timeline.
     */
    private String getTemplateId() {
        MeicamVideoTrack videoTrack = nvsTimeline.getVideoTrack(0);
        String id = (String) videoTrack.getAttachment("template.id");
        Log.d("caowj", "当前Timeline对应的模板id：" + id);
        return id;
    }

    public JRTemplateModel getTemplateModelById(Context context) {
        return TemplateUtil.INSTANCE.getTemplateModelById(context, getTemplateId());
    }
}
