/*
 * Sets up and keeps the timeline for the cut-same editing screen. initData takes the engine's
 * current timeline and installs it as both the main and auxiliary timeline of the shared
 * controller, or finishes the view when there is none; detachView later destroys the auxiliary
 * streaming context. Crop changes go through the active template's resource at the given material
 * index when a template model is in use, and otherwise through a fallback adjust tool.
 */
package com.cyvavo.modules.template.presenter;

import android.os.Bundle;

import com.dranetro.cutsame.bean.TransformData;
import com.dranetro.cutsame.fragment.iview.CutSameEditorView;
import com.dranetro.cutsame.util.NvTemplateDataAdjustTool;
import com.cyvavo.services.JRTemplateModel;
import com.cyvavo.services.ResourceModel;
import com.cyvavo.services.VideoService;
import com.cyvavo.utils.TemplateUtil;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.template.JrTemplateCaptionDesc;
import com.veltatix.engine.bean.template.JrTemplateVideoDesc;
import com.veltatix.engine.editor.EditorController;

import java.util.ArrayList;
import java.util.List;

public class JrCutSameEditorPresenter extends Presenter<CutSameEditorView> {

    private EditorEngine mEditorEngine;
    /**
     * Set by initData or lazily by getTimeline, and reinstalled in the controller by
     * updateTimeline.
     */
    private MeicamTimeline mBeforeTimeLine;

    public EditorEngine getEngine() {
        return mEditorEngine;
    }

    public MeicamTimeline getTimeline() {
        // Falls back to the controller's timeline when initData has not supplied one.
        if (mBeforeTimeLine == null) {
            mBeforeTimeLine = EditorController.getInstance().getNvsTimeline();
        }
        return mBeforeTimeLine;
    }

    public void initData(int mSourceType, Bundle extras) {
        mEditorEngine = EditorEngine.getInstance();
        mBeforeTimeLine = mEditorEngine.getCurrentTimeline();
        if (mBeforeTimeLine == null) {
            // With no timeline to edit, the screen closes and the controller is left unchanged.
            getView().finish();
            return;
        }
        EditorController.getInstance().setNvsTimeline(mBeforeTimeLine);
        EditorController.getInstance().setAuxiliaryTimeline(mBeforeTimeLine);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs after the base detach, so the view is released before the auxiliary context is
        // destroyed.
        EditorController.getInstance().destroyAuxiliaryStreamingContext();
    }

    public void changClipRect(TransformData coordData, JrTemplateVideoDesc selectInfo, NvsVideoResolution videoEditResolution, int materialIndex) {
        if (coordData == null || selectInfo == null) return;
        if (EditorController.getInstance().getNvsTimeline().isVariantImageSize()) {
            LogUtils.d("小图模式不支持属性特技和raw特技");
            return;
        }

        MeicamVideoClip nvsTimelineVideoFx = selectInfo.getVideoClip();
        if (nvsTimelineVideoFx == null) return;
        JRTemplateModel useTemplateModel = TemplateUtil.INSTANCE.getUseTemplateModel();
        if (useTemplateModel != null) {
            ArrayList<ResourceModel> resourceList = useTemplateModel.getResourceList();
            // The index must fall inside the resource list; otherwise no crop is applied, even
            // though a template model exists.
            if(resourceList.size()>0 && materialIndex<resourceList.size()) {
                VideoService.instance.getCropperService().addCutEffect(nvsTimelineVideoFx, coordData, videoEditResolution,resourceList.get(materialIndex));
            }
        } else {
            NvTemplateDataAdjustTool.addCutEffect_new(nvsTimelineVideoFx, coordData, videoEditResolution);
        }
    }

    public boolean noCaption() {
        List<JrTemplateCaptionDesc> templateAllCaptionDescs = TemplateUtil.INSTANCE.getTemplateAllCaptionDescs();

        // True when the template has no caption descriptors.
        return templateAllCaptionDescs.size()<1;
    }

    public boolean noAudio() {
        // A missing timeline counts as having no audio.
        return mBeforeTimeLine == null || mBeforeTimeLine.getAudioTrackCount() <= 0;
    }

    public void updateTimeline() {
        // Reinstalls the kept timeline, and the view reconnects it to the live preview window.
        EditorController.getInstance().setNvsTimeline(mBeforeTimeLine);
        getView().reConnectTimelineWithLiveWindow();
    }

}
