/*
 * Holds a caption's text, span and full style as plain fields around an SDK caption, with its key
 * frames in its own KeyFrameProcessor. Only text, text colour and letter spacing are written
 * through to the SDK, by their setters and again by bindToTimeline; scale, rotation, translation
 * and the other style fields are kept here only. The box geometry methods work out the caption's
 * corners from these fields alone. parseToLocalData saves every style field, recoverFromLocalData
 * restores them and then binds, and recoverFromTimelineData reloads text, span and colour from an
 * SDK caption.
 */
package com.veltatix.engine.bean;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsCaption;
import com.meicam.sdk.NvsTimelineCaption;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.interf.IKeyFrameProcessor;
import com.veltatix.engine.local.LMeicamCaptionClip;

/**
 * A caption on the timeline ("modular" or "normal") with its text and style; the style is pushed
 * to the SDK caption by bindToTimeline and read from it by loadData.
 */
public class MeicamCaptionClip extends ClipInfo<NvsCaption>
        implements TimelineDataParserAdapter<LMeicamCaptionClip>, IKeyFrameProcessor {
    private String text;
    private String captionType;
    private String font;
    /**
     * Red, green, blue and alpha in 0..1, white and opaque by default; setTextColor reads all four
     * entries.
     */
    private float[] textColor = {1, 1, 1, 1};
    private float letterSpacing;
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotation;
    private float translationX;
    private float translationY;
    /**
     * Empty arrays rather than null, so readers get a length of 0 when no colour was set.
     */
    private float[] backgroundColor = new float[0];
    private float[] shadowColor = new float[0];
    private PointF shadowOffset = new PointF();
    private float backgroundRadius;
    private String bubbleUuid;
    private int combinationAnimationDuration;
    private String combinationAnimationUuid;
    /**
     * Empty until setFontByFilePath registers a font file.
     */
    private String fontPath = "";
    private float lineSpacing;
    private int marchInAnimationDuration;
    private String marchInAnimationUuid;
    private int marchOutAnimationDuration;
    private String marchOutAnimationUuid;
    private int operationType;
    private float[] outlineColor = new float[0];
    private float outlineWidth;
    private String richWordUuid;
    private String styleId;
    private int textAlignment;
    private boolean bold;
    private boolean italic;
    private boolean outline;
    private boolean shadow;
    /**
     * Null until the first scaleCaption call, which fixes it for good.
     */
    private PointF anchorForScale;
    private int aiCaptionOrigin;
    private final KeyFrameProcessor keyFrameProcessor = new KeyFrameProcessor();

    public MeicamCaptionClip(NvsCaption caption, String text, long inPoint, long outPoint) {
        super(caption, "caption");
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        // Only an NvsTimelineCaption that is not modular is "normal"; every other caption, null
        // included, is marked "modular".
        this.captionType = caption instanceof NvsTimelineCaption && !((NvsTimelineCaption) caption).isModular() ? "normal" : "modular";
    }

    @Override
    public KeyFrameProcessor keyFrameProcessor() {
        return keyFrameProcessor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Without a bound SDK caption only the field changes; bindToTimeline pushes it later.
        if (getObject() != null) {
            getObject().setText(text);
        }
    }

    public String getCaptionType() {
        return captionType;
    }

    public void setCaptionType(String captionType) {
        this.captionType = captionType;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public float[] getTextColor() {
        return textColor;
    }

    public void setTextColor(float[] textColor) {
        // The array is kept as given, not copied, so later writes to it change the stored colour
        // though not the SDK's until it is pushed again.
        this.textColor = textColor;
        // A null colour is stored but not sent; a non-null array must hold at least four entries.
        if (getObject() != null && textColor != null) {
            getObject().setTextColor(new NvsColor(textColor[0], textColor[1], textColor[2], textColor[3]));
        }
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        if (getObject() != null) {
            getObject().setLetterSpacing(letterSpacing);
        }
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        // The scale, rotation and translation setters only store the value; nothing here sends
        // them to the SDK caption.
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }

    public float[] getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(float[] backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getBackgroundRadius() {
        return backgroundRadius;
    }

    public void setBackgroundRadius(float backgroundRadius) {
        this.backgroundRadius = backgroundRadius;
    }

    public String getBubbleUuid() {
        return bubbleUuid;
    }

    /** Keeps the package uuid for the caption; true once kept. */
    public boolean setBubbleUuid(String bubbleUuid) {
        // Always returns true; neither this nor the other uuid setters check the package or touch
        // the SDK caption.
        this.bubbleUuid = bubbleUuid;
        return true;
    }

    public int getCombinationAnimationDuration() {
        return combinationAnimationDuration;
    }

    public void setCombinationAnimationDuration(int combinationAnimationDuration) {
        this.combinationAnimationDuration = combinationAnimationDuration;
    }

    public String getCombinationAnimationUuid() {
        return combinationAnimationUuid;
    }

    /** Keeps the package uuid for the caption; true once kept. */
    public boolean setCombinationAnimationUuid(String combinationAnimationUuid) {
        this.combinationAnimationUuid = combinationAnimationUuid;
        return true;
    }

    public String getFontPath() {
        return fontPath;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getMarchInAnimationDuration() {
        return marchInAnimationDuration;
    }

    public void setMarchInAnimationDuration(int marchInAnimationDuration) {
        this.marchInAnimationDuration = marchInAnimationDuration;
    }

    public String getMarchInAnimationUuid() {
        return marchInAnimationUuid;
    }

    /** Keeps the package uuid for the caption; true once kept. */
    public boolean setMarchInAnimationUuid(String marchInAnimationUuid) {
        this.marchInAnimationUuid = marchInAnimationUuid;
        return true;
    }

    public int getMarchOutAnimationDuration() {
        return marchOutAnimationDuration;
    }

    public void setMarchOutAnimationDuration(int marchOutAnimationDuration) {
        this.marchOutAnimationDuration = marchOutAnimationDuration;
    }

    public String getMarchOutAnimationUuid() {
        return marchOutAnimationUuid;
    }

    /** Keeps the package uuid for the caption; true once kept. */
    public boolean setMarchOutAnimationUuid(String marchOutAnimationUuid) {
        this.marchOutAnimationUuid = marchOutAnimationUuid;
        return true;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public float[] getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(float[] outlineColor) {
        this.outlineColor = outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public String getRichWordUuid() {
        return richWordUuid;
    }

    /** Keeps the package uuid for the caption; true once kept. */
    public boolean setRichWordUuid(String richWordUuid) {
        this.richWordUuid = richWordUuid;
        return true;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isOutline() {
        return outline;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    /** The shadow colour {r, g, b, a}; empty when none was set. */
    public float[] getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(float[] shadowColor) {
        this.shadowColor = shadowColor;
    }

    public PointF getShadowOffset() {
        // Returned as the live PointF, so a caller moving it changes this caption's offset.
        return shadowOffset;
    }

    public void setShadowOffset(PointF shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    /** Registers the font file with the SDK and uses the family it names. */
    public void setFontByFilePath(String fontPath) {
        this.fontPath = fontPath;
        // font becomes whatever family name the SDK's shared streaming context returns for the
        // file; the SDK caption's own font is not set here.
        this.font = NvsStreamingContext.getInstance().registerFontByFilePath(fontPath);
    }

    public int getAiCaptionOrigin() {
        return aiCaptionOrigin;
    }

    public void setAiCaptionOrigin(int aiCaptionOrigin) {
        this.aiCaptionOrigin = aiCaptionOrigin;
    }

    /**
     * The corners of the caption's box on the timeline picture (pixels, y upwards), about its
     * anchor: one line of its text at 40 x 60 pixels a character, scaled and turned as the caption.
     */
    public List<PointF> getCaptionBoundingVertices(int boundingType) {
        // Empty or null text counts as one character: "Hello" at scaleX 1.2 is 5 × 40 × 1.2 = 240
        // pixels wide, and at scaleY 1 the box is 60 high.
        float width = Math.max(1, text == null ? 0 : text.length()) * 40f * scaleX;
        return boxVertices(width, 60f * scaleY, rotation);
    }

    /** The corners of the caption's box on the timeline picture, where the caption stands. */
    public List<PointF> getBoundingRectangleVertices() {
        // A fresh list is built each call, so offsetting its points in place leaves no state
        // behind.
        List<PointF> list = getCaptionBoundingVertices(0);
        for (PointF p : list) {
            // Example: a corner at (-120, 30) with translation (50, -10) ends at (-70, 20).
            p.offset(translationX, translationY);
        }
        return list;
    }

    /**
     * Corners run top-left, bottom-left, bottom-right, top-right around the origin and are turned
     * counter-clockwise by rotation degrees, with y pointing up.
     */
    static List<PointF> boxVertices(float width, float height, float rotation) {
        double r = Math.toRadians(rotation);
        // Each corner is half the width and half the height from the centre, so the box is centred
        // on the anchor.
        float[][] corners = {{-width / 2, height / 2}, {-width / 2, -height / 2}, {width / 2, -height / 2}, {width / 2, height / 2}};
        List<PointF> list = new ArrayList<>();
        for (float[] c : corners) {
            // Standard rotation matrix: at 90 degrees the corner (-120, 30) goes to (-30, -120).
            list.add(new PointF((float) (c[0] * Math.cos(r) - c[1] * Math.sin(r)), (float) (c[0] * Math.sin(r) + c[1] * Math.cos(r))));
        }
        return list;
    }

    /** Where the caption's anchor stands on the timeline picture: x and y. */
    public float[] getTranslationInOutTimeline() {
        // A new array each call, so callers may change it freely.
        return new float[]{translationX, translationY};
    }

    /** The point the caption was first scaled about; null before any scaling. */
    public PointF getAnchorForScale() {
        return anchorForScale;
    }

    public void scaleCaption(float scale, PointF anchor) {
        if (anchorForScale == null) {
            anchorForScale = anchor;
        }
        // Scaling multiplies: two calls with 1.5 leave scaleX at 2.25, and a factor of 0 leaves
        // both at 0 for good; the translation is not changed.
        scaleX *= scale;
        scaleY *= scale;
    }

    public void translateCaption(PointF offset) {
        // Offsets add up: moving by (10, 0) twice puts the caption 20 further right.
        translationX += offset.x;
        translationY += offset.y;
    }

    public void rotateCaption(float angle) {
        // Angles add without wrapping, so 350 plus 20 is kept as 370, which boxVertices draws the
        // same as 10.
        rotation += angle;
    }

    /** Reads text, span and color from the SDK caption. */
    public void loadData() {
        NvsCaption caption = getObject();
        if (caption == null) {
            return;
        }
        // Only text, span and colour are read; every other style field keeps its current value.
        text = caption.getText();
        inPoint = caption.getInPoint();
        outPoint = caption.getOutPoint();
        NvsColor color = caption.getTextColor();
        // NvsColor's channels are copied into a new four-entry array in r, g, b, a order, the
        // layout setTextColor expects.
        textColor = new float[]{color.r, color.g, color.b, color.a};
    }

    /** Pushes the kept text and style to the SDK caption. */
    public void bindToTimeline() {
        NvsCaption caption = getObject();
        if (caption == null) {
            return;
        }
        // Clip affinity is switched off on the SDK caption each time, before the text and style
        // are pushed.
        caption.setClipAffinityEnabled(false);
        caption.setText(text);
        // Goes through the setters, so a null colour is skipped rather than sent.
        setTextColor(textColor);
        setLetterSpacing(letterSpacing);
    }

    @Override
    public LMeicamCaptionClip parseToLocalData() {
        // Writes the common clip data first through setCommonData, then each style field one to
        // one into the local copy.
        LMeicamCaptionClip local = new LMeicamCaptionClip();
        setCommonData(local);
        local.setText(text);
        local.setCaptionType(captionType);
        local.setFont(font);
        // Arrays and shadowOffset are passed by reference, so the saved object shares them with
        // this caption until either side replaces them.
        local.setTextColor(textColor);
        local.setLetterSpacing(letterSpacing);
        local.setScaleX(scaleX);
        local.setScaleY(scaleY);
        local.setRotation(rotation);
        local.setTranslationX(translationX);
        local.setTranslationY(translationY);
        local.setBackgroundColor(backgroundColor);
        local.setBackgroundRadius(backgroundRadius);
        local.setBubbleUuid(bubbleUuid);
        local.setCombinationAnimationDuration(combinationAnimationDuration);
        local.setCombinationAnimationUuid(combinationAnimationUuid);
        local.setFontPath(fontPath);
        local.setLineSpacing(lineSpacing);
        local.setMarchInAnimationDuration(marchInAnimationDuration);
        local.setMarchInAnimationUuid(marchInAnimationUuid);
        local.setMarchOutAnimationDuration(marchOutAnimationDuration);
        local.setMarchOutAnimationUuid(marchOutAnimationUuid);
        local.setOperationType(operationType);
        local.setOutlineColor(outlineColor);
        local.setOutlineWidth(outlineWidth);
        local.setRichWordUuid(richWordUuid);
        local.setStyleId(styleId);
        local.setTextAlignment(textAlignment);
        local.setBold(bold);
        local.setItalic(italic);
        local.setOutline(outline);
        local.setShadow(shadow);
        local.setShadowColor(shadowColor);
        local.setShadowOffset(shadowOffset);
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamCaptionClip local) {
        recoverCommonData(local);
        text = local.getText();
        captionType = local.getCaptionType();
        font = local.getFont();
        // A missing text colour, background colour, shadow colour or shadow offset leaves the
        // default in place instead of null.
        if (local.getTextColor() != null) {
            textColor = local.getTextColor();
        }
        letterSpacing = local.getLetterSpacing();
        scaleX = local.getScaleX();
        scaleY = local.getScaleY();
        rotation = local.getRotation();
        translationX = local.getTranslationX();
        translationY = local.getTranslationY();
        if (local.getBackgroundColor() != null) {
            backgroundColor = local.getBackgroundColor();
        }
        backgroundRadius = local.getBackgroundRadius();
        bubbleUuid = local.getBubbleUuid();
        combinationAnimationDuration = local.getCombinationAnimationDuration();
        combinationAnimationUuid = local.getCombinationAnimationUuid();
        fontPath = local.getFontPath();
        lineSpacing = local.getLineSpacing();
        marchInAnimationDuration = local.getMarchInAnimationDuration();
        marchInAnimationUuid = local.getMarchInAnimationUuid();
        marchOutAnimationDuration = local.getMarchOutAnimationDuration();
        marchOutAnimationUuid = local.getMarchOutAnimationUuid();
        operationType = local.getOperationType();
        outlineColor = local.getOutlineColor();
        outlineWidth = local.getOutlineWidth();
        richWordUuid = local.getRichWordUuid();
        styleId = local.getStyleId();
        textAlignment = local.getTextAlignment();
        bold = local.isBold();
        italic = local.isItalic();
        outline = local.isOutline();
        shadow = local.isShadow();
        if (local.getShadowColor() != null) {
            shadowColor = local.getShadowColor();
        }
        if (local.getShadowOffset() != null) {
            shadowOffset = local.getShadowOffset();
        }
        // Pushes the restored text, colour and letter spacing to the SDK caption, if one is bound.
        bindToTimeline();
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        if (nvsObject instanceof NvsCaption) {
            setObject((NvsCaption) nvsObject);
            // Overwrites text, span and colour with the SDK caption's values; captionType is not
            // recomputed for the new object.
            loadData();
        }
    }
}
