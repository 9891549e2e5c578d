package com.veltatix.engine.bean.template;

import com.veltatix.engine.bean.MeicamCaptionClip;

/**
 * An editable caption of a cut-same template: the caption clip, a plain caption here (a compound
 * caption is listed as neither kind of text to fill). They sort by the caption's in point.
 */
public class JrTemplateCaptionDesc implements Comparable<JrTemplateCaptionDesc> {
    private MeicamCaptionClip captionClip;

    public static JrTemplateCaptionDesc create(MeicamCaptionClip captionClip) {
        JrTemplateCaptionDesc desc = new JrTemplateCaptionDesc();
        desc.captionClip = captionClip;
        return desc;
    }

    public MeicamCaptionClip getCaptionClip() {
        return captionClip;
    }

    public boolean isCaption() {
        return captionClip != null;
    }

    public boolean isCompoundCaption() {
        return false;
    }

    @Override
    public int compareTo(JrTemplateCaptionDesc other) {
        return Long.compare(captionClip.getInPoint(), other.captionClip.getInPoint());
    }
}
