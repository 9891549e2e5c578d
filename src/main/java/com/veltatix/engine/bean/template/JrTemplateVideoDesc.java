package com.veltatix.engine.bean.template;

import com.veltatix.engine.bean.MeicamVideoClip;

/**
 * A replaceable video slot of a cut-same template: the clip that fills it.
 */
public class JrTemplateVideoDesc {
    private MeicamVideoClip videoClip;

    public MeicamVideoClip getVideoClip() {
        return videoClip;
    }

    public void setVideoClip(MeicamVideoClip videoClip) {
        this.videoClip = videoClip;
    }
}
