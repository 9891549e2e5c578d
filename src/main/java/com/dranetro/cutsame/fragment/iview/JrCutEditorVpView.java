package com.dranetro.cutsame.fragment.iview;

import android.graphics.PointF;

import com.jr.libbase.entity.ai.DubbingData;
import com.veltatix.base.model.IBaseView;
import com.veltatix.engine.bean.template.JrTemplateCaptionDesc;
import com.veltatix.engine.bean.template.JrTemplateVideoDesc;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the cut-same editor (clips, captions, music, dubbing) that its presenter fills and
 * asks to seek.
 */
public interface JrCutEditorVpView extends IBaseView {
    void getVideoData(List<JrTemplateVideoDesc> videoList);

    void getCaptionData(List<JrTemplateCaptionDesc> captionList);

    void getCaptionBitmap(int index);

    void getAudioData();

    void getDubbing(ArrayList<DubbingData> data);

    void needSeekPosition(long position, List<PointF> point);

    void needSeekCompoundPosition(long position, List<PointF> compoundPoint, List<List<PointF>> childCaptionPoint);
}
