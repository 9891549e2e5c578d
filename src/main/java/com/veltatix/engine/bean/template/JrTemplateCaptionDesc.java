package com.veltatix.engine.bean.template;

import android.graphics.Bitmap;

import com.veltatix.engine.bean.MeicamCaptionClip;

/**
 * An editable caption of a cut-same template: the caption clip, a plain caption here (a compound
 * caption is listed as neither kind of text to fill). They sort by the caption's in point.
 */
public class JrTemplateCaptionDesc implements Comparable<JrTemplateCaptionDesc> {
    private MeicamCaptionClip captionClip;
    private Bitmap bitmap;

    public static JrTemplateCaptionDesc create(MeicamCaptionClip captionClip) {
        JrTemplateCaptionDesc desc = new JrTemplateCaptionDesc();
        desc.captionClip = captionClip;
        return desc;
    }

    public MeicamCaptionClip getCaptionClip() {
        return captionClip;
    }

    /** The frame that shows the caption, for its item in the list. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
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
