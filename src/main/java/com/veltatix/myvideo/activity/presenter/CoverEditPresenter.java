/*
 * prepare must run first: it records the draft timeline and adds the cover-caption track that
 * every caption method later finds as the last track of the shown timeline. When the view switches
 * between the draft and the picture, show moves that track's captions across. Each caption change
 * is mirrored into mCoverData by record, keyed by the caption's id. resetTimeline, which saveCover
 * also calls, removes the track, puts the draft timeline back and releases the picture timeline.
 */
package com.veltatix.myvideo.activity.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jr.libbase.entity.ms.CaptionData;
import com.jr.libbase.entity.ms.ColorData;
import com.jr.libbase.entity.ms.CoverTemplateData;
import com.meicam.sdk.NvsRational;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.draft.DraftManager;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.NvsObject;
import com.veltatix.engine.local.LMeicamCaptionClip;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.myvideo.activity.iview.CoverEditView;
import com.veltatix.player.view.bean.TransformData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Edits the cover of the current (draft) timeline: a frame of it or an imported picture (its own
 * timeline), with captions on an extra last caption track of whichever timeline is shown; each cover
 * caption carries its id under the "attachment_key_is_cover_caption" attachment. Saving grabs the
 * cover, keeps the cover data as JSON beside the draft and writes the draft with the new cover.
 */
public class CoverEditPresenter extends Presenter<CoverEditView> {
    /**
     * The attachment value is the caption's id: a new UUID for a new caption, or the saved map key
     * when a caption is restored.
     */
    private static final String COVER_CAPTION = "attachment_key_is_cover_caption";
    /**
     * The timeline that was current at prepare; resetTimeline sets it to null, so any later
     * resetTimeline does nothing.
     */
    private MeicamTimeline mEditTimeline;
    /**
     * Null until a picture is imported; it is released when replaced and in resetTimeline.
     */
    private MeicamTimeline mCoverTimeline;
    /**
     * Replaced by the saved JSON in prepare and written out with Gson in saveCover, so its field
     * names make up the saved file's format.
     */
    private CoverData mCoverData = new CoverData();
    /**
     * Passes the asynchronous grab started in prepare to the view; it is registered in the
     * constructor and unregistered in onDestroy.
     */
    private final EngineCallbackObserver mObserver = new EngineCallbackObserver() {
        @Override
        public boolean isActive() {
            return getView() != null && getView().isActive();
        }

        @Override
        public void onImageGrabbedArrived(Bitmap bitmap, long time) {
            if (getView() != null) {
                getView().imageGrabbedArrived(bitmap);
            }
        }
    };

    /** The cover as kept beside the draft: frame or picture, its captions and their template. */
    public static class CoverData {
        /**
         * The frame time on the draft timeline; used for seeking and grabbing only when no picture
         * is shown.
         */
        private long coverPoint;
        /**
         * Follows whichever timeline is shown. prepare clears it when the saved picture cannot be
         * rebuilt.
         */
        private boolean importCover;
        private String coverFilePath;
        private TransformData cutData;
        private String coverPackageId = "";
        /**
         * A LinkedHashMap, so prepare restores captions in the order they were first recorded;
         * putting an existing id again keeps its place.
         */
        private Map<String, LMeicamCaptionClip> captionClipMap = new LinkedHashMap<>();
        /**
         * Ids from captionClipMap whose captions are template captions (aiCaptionOrigin 1).
         */
        private List<String> mouldCaptionIds = new ArrayList<>();

        public Map<String, LMeicamCaptionClip> getCaptionClipMap() {
            return captionClipMap;
        }
    }

    public CoverEditPresenter() {
        EngineCallbackManager.get().registerCallbackObserver(mObserver);
    }

    @Override
    public void onDestroy() {
        EngineCallbackManager.get().unregisterCallbackObserver(mObserver);
    }

    /** Reads the saved cover of the current timeline and shows it with its captions. */
    public void prepare() {
        mEditTimeline = EditorEngine.getInstance().getCurrentTimeline();
        // The file is read only when the path is set and names a regular file; if the JSON fails
        // to parse, the default CoverData stays.
        String config = mEditTimeline.getCoverDataConfigPath();
        if (!TextUtils.isEmpty(config) && new File(config).isFile()) {
            CoverData data = GsonUtils.fromJson(FileIOUtils.readFile2String(config, "utf-8"), CoverData.class);
            if (data != null) {
                mCoverData = data;
            }
        }
        if (mCoverData.importCover) {
            mCoverTimeline = makeCoverTimeline(mCoverData.coverFilePath, mCoverData.cutData);
            // If the picture is gone, the draft's frame is used instead.
            mCoverData.importCover = mCoverTimeline != null;
        }
        MeicamTimeline timeline = mCoverTimeline != null ? mCoverTimeline : mEditTimeline;
        // Uses the current track count as the index so the new track goes last, which is where
        // coverTrack looks.
        MeicamStickerCaptionTrack track = timeline.addStickCaptionTrack(timeline.getStickerCaptionTrackCount());
        for (Map.Entry<String, LMeicamCaptionClip> entry : mCoverData.captionClipMap.entrySet()) {
            // Each restored caption spans the whole shown timeline, from 0 to its duration.
            MeicamCaptionClip clip = track.addNormalCaption(entry.getValue().getText(), 0, timeline.getDuration());
            if (clip != null) {
                clip.recoverFromLocalData(entry.getValue());
                clip.setAiCaptionOrigin(mCoverData.mouldCaptionIds.contains(entry.getKey()) ? 1 : 0);
                // Reattaches the saved id so later record calls update this same map entry instead
                // of adding a new one.
                clip.setAttachment(COVER_CAPTION, entry.getKey());
            }
        }
        EditorEngine.getInstance().setCurrentTimeline(timeline);
        getView().notifyTimelineChanged();
        if (mCoverTimeline != null) {
            // The picture's frame arrives later, through mObserver; the draft is just moved to the
            // saved frame.
            EditorEngine.getInstance().grabImageFromTimelineAsync(mCoverTimeline, 0, new NvsRational(1, 1));
        } else {
            EditorEngine.getInstance().seekTimeline(mCoverData.coverPoint, 2);
        }
        getView().onPrepare(mCoverTimeline != null, mCoverData.coverPoint);
    }

    /**
     * Returns null for an empty or missing path, or when the timeline or clip cannot be made; a
     * half-built timeline is released. Uses the draft's resolution so the picture is framed to the
     * same shape.
     */
    private MeicamTimeline makeCoverTimeline(String path, TransformData cutData) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        MeicamTimeline timeline = EditorEngine.getInstance().createSingleClipTimelineExt(mEditTimeline.getVideoResolution());
        MeicamVideoClip clip = timeline == null ? null : timeline.getVideoTrack(0).appendVideoClip(path);
        if (clip == null) {
            if (timeline != null) {
                timeline.release();
            }
            return null;
        }
        if (cutData != null) {
            MeicamVideoFx fx = clip.findPropertyVideoFx();
            // Reuses the clip's property effect when it has one, otherwise appends one, then
            // applies the cut's single scale to both axes.
            if (fx == null) {
                fx = clip.appendFx("videoFx", MeicamVideoFx.SUB_TYPE_PROPERTY, "Property");
            }
            fx.setFloatVal("Scale X", cutData.getScale());
            fx.setFloatVal("Scale Y", cutData.getScale());
            fx.setFloatVal("Trans X", cutData.getTransX());
            fx.setFloatVal("Trans Y", cutData.getTransY());
            fx.setFloatVal("Rotation", cutData.getRotation());
        }
        return timeline;
    }

    public boolean haveFile() {
        return mCoverTimeline != null;
    }

    /** Makes the picked picture (cut as cutData says) the cover and shows it, captions moved over. */
    public void createCover(String path, TransformData cutData) {
        // If the picture cannot be loaded, nothing changes and the previous picture stays.
        MeicamTimeline timeline = makeCoverTimeline(path, cutData);
        if (timeline == null) {
            return;
        }
        MeicamTimeline old = mCoverTimeline;
        mCoverTimeline = timeline;
        mCoverData.coverFilePath = path;
        mCoverData.cutData = cutData;
        // Moves the captions before releasing the old picture timeline, because it may be the one
        // currently holding the cover track.
        show(timeline);
        if (old != null) {
            old.release();
        }
    }

    /** Shows the draft's frame (tab 0) or the imported picture (tab 1), taking the captions along. */
    public void swapTimeline(int position) {
        // Any position other than 1 means the draft. Nothing happens when no picture exists or the
        // target is already shown, so the caption track is never duplicated.
        MeicamTimeline timeline = position == 1 ? mCoverTimeline : mEditTimeline;
        if (timeline != null && timeline != EditorEngine.getInstance().getCurrentTimeline()) {
            show(timeline);
        }
    }

    /**
     * Clones every cover caption onto a new last track of the target, stretched to cover the whole
     * target; for example, a caption on a 10 s draft moved to a 4 s picture timeline gets in 0 and
     * out 4 s. It then empties the source track and drops it from the timeline being left.
     */
    private void show(MeicamTimeline timeline) {
        MeicamTimeline current = EditorEngine.getInstance().getCurrentTimeline();
        MeicamStickerCaptionTrack from = coverTrack();
        MeicamStickerCaptionTrack to = timeline.addStickCaptionTrack(timeline.getStickerCaptionTrackCount());
        // Loops over a copy because the clip list shrinks as clips are removed.
        for (ClipInfo<?> clip : new ArrayList<>(from.getClipInfoList())) {
            ClipInfo<?> copy = clip.clone();
            copy.setInPoint(0);
            copy.setOutPoint(timeline.getDuration());
            to.addCaptionSticker(copy, true);
            from.removeStickerCaptionClip(clip);
        }
        current.getStickerCaptionTrackList().remove(from);
        mCoverData.importCover = timeline == mCoverTimeline;
        EditorEngine.getInstance().setCurrentTimeline(timeline);
        getView().notifyTimelineChanged();
        EditorEngine.getInstance().seekTimeline(mCoverData.importCover ? 0 : mCoverData.coverPoint, 2);
    }

    /**
     * Precondition: the cover track is the shown timeline's last track; if any track were added
     * after it, that track would be used instead.
     */
    private MeicamStickerCaptionTrack coverTrack() {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        return timeline.findStickCaptionTrack(timeline.getStickerCaptionTrackCount() - 1);
    }

    public void setCoverPoint(long coverPoint) {
        mCoverData.coverPoint = coverPoint;
    }

    /** The clips of every caption track of the shown timeline that stand at that time. */
    public List<ClipInfo> findAllCaptionStickByTimelinePosition(long position) {
        List<ClipInfo> list = new ArrayList<>();
        for (MeicamStickerCaptionTrack track : EditorEngine.getInstance().getCurrentTimeline().getStickerCaptionTrackList()) {
            for (ClipInfo<?> clip : track.getClipInfoList()) {
                if (clip.getInPoint() <= position && position < clip.getOutPoint()) {
                    list.add(clip);
                }
            }
        }
        return list;
    }

    /**
     * Gives a non-null clip a new id, sets the template flag on normal captions, records it and
     * refreshes the frame by seeking. A null clip is passed back unchanged.
     */
    private <T extends ClipInfo<?>> T addCoverClip(T clip, int aiCaptionOrigin) {
        if (clip != null) {
            String id = UUID.randomUUID().toString();
            clip.setAttachment(COVER_CAPTION, id);
            if (clip instanceof MeicamCaptionClip) {
                ((MeicamCaptionClip) clip).setAiCaptionOrigin(aiCaptionOrigin);
            }
            record(clip);
            EditorEngine.getInstance().seekTimeline();
        }
        return clip;
    }

    /**
     * Types text into the caption being edited; with none, a new cover caption of that text is made
     * (with the font file, when given; a template caption when isMould) and handed to the view.
     */
    public void changeCaptionText(NvsObject<?> editFx, String text, String fontPath, boolean isMould) {
        // An existing caption is edited in place and re-recorded; no new id is made.
        if (editFx instanceof MeicamCaptionClip) {
            EditorEngine.getInstance().changeCaptionText((MeicamCaptionClip) editFx, text);
            record((MeicamCaptionClip) editFx);
            return;
        }
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        MeicamCaptionClip clip = coverTrack().addNormalCaption(text, 0, timeline.getDuration());
        // The font is set only when both the clip and a font path exist.
        if (clip != null && fontPath != null) {
            clip.setFontByFilePath(fontPath);
        }
        if (addCoverClip(clip, isMould ? 1 : 0) != null) {
            getView().onAddStickerCaptionPicFx(clip);
        }
    }

    /** A compound caption of the style package over the whole shown timeline, handed to the view. */
    public void addCompoundCaption(String packageId) {
        MeicamCompoundCaptionClip clip = coverTrack().addCompoundCaption(0, EditorEngine.getInstance().getCurrentTimeline().getDuration(), packageId);
        if (addCoverClip(clip, 0) != null) {
            getView().onAddStickerCaptionPicFx(clip);
        }
    }

    /** A template caption bearing the package as its bubble, named after it; selected when needSelect. */
    public void addCoverMouldCaption(AssetInfo assetInfo, boolean needSelect) {
        MeicamCaptionClip clip = coverTrack().addNormalCaption(assetInfo.getName(), 0, EditorEngine.getInstance().getCurrentTimeline().getDuration());
        if (clip != null) {
            clip.setBubbleUuid(assetInfo.getPackageId());
        }
        // The caption is recorded either way; needSelect only decides whether the view is told.
        if (addCoverClip(clip, 1) != null && needSelect) {
            getView().onAddStickerCaptionPicFx(clip);
        }
    }

    /** The template's captions as template captions of the cover; the last is selected when needSelect. */
    public void addCoverMouldCaptionNew(CoverTemplateData template, boolean needSelect) {
        MeicamCaptionClip last = null;
        long duration = EditorEngine.getInstance().getCurrentTimeline().getDuration();
        // Captions the track rejects are skipped; last ends as the final one added, and if none
        // were added, nothing is selected.
        for (CaptionData data : template.getCaptionList()) {
            MeicamCaptionClip clip = coverTrack().addNormalCaption(data.getText(), 0, duration);
            if (clip == null) {
                continue;
            }
            clip.setBubbleUuid(data.getBubblePackageId());
            clip.setRichWordUuid(data.getFlowerPackageId());
            if (!TextUtils.isEmpty(data.getFontPath())) {
                clip.setFontByFilePath(data.getFontPath());
            }
            // When the template gives no color, color() keeps the clip's current one; the same
            // holds for outline and background.
            clip.setTextColor(color(data.getTextColor(), clip.getTextColor()));
            clip.setBold(data.isBold());
            clip.setItalic(data.isItalic());
            clip.setShadow(data.isShadow());
            clip.setOutline(data.isOutline());
            clip.setOutlineWidth(data.getOutlineWidth());
            clip.setOutlineColor(color(data.getOutlineColor(), clip.getOutlineColor()));
            clip.setBackgroundColor(color(data.getBackgroundColor(), clip.getBackgroundColor()));
            clip.setBackgroundRadius(data.getBackgroundRadius());
            clip.setLetterSpacing(data.getLetterSpacing());
            clip.setLineSpacing(data.getLineSpacing());
            clip.setTextAlignment(data.getTextAlignment());
            clip.setRotation(data.getRotation());
            if (data.getScale() != null) {
                clip.setScaleX(data.getScale().getX());
                clip.setScaleY(data.getScale().getY());
            }
            if (data.getTranslation() != null) {
                clip.setTranslationX(data.getTranslation().getX());
                clip.setTranslationY(data.getTranslation().getY());
            }
            last = addCoverClip(clip, 1);
        }
        if (last != null && needSelect) {
            getView().onAddStickerCaptionPicFx(last);
        }
    }

    private static float[] color(ColorData color, float[] orElse) {
        // Packs the color as a float array of R, G, B, A.
        return color == null ? orElse : new float[]{color.getR(), color.getG(), color.getB(), color.getA()};
    }

    /** Removes the template captions of the cover. */
    public void deleterMouldCaption() {
        // Loops over a copy because deleteCaptionSicker removes from the list being walked.
        for (ClipInfo<?> clip : new ArrayList<>(coverTrack().getClipInfoList())) {
            if (clip instanceof MeicamCaptionClip && ((MeicamCaptionClip) clip).getAiCaptionOrigin() == 1) {
                deleteCaptionSicker(clip);
            }
        }
    }

    public void deleteCaptionSicker(ClipInfo<?> clip) {
        if (clip == null) {
            return;
        }
        coverTrack().removeStickerCaptionClip(clip);
        // Drops the id from the map and from the template list; a clip without an id leaves both
        // as they are.
        mCoverData.captionClipMap.remove(clip.getAttachment(COVER_CAPTION));
        mCoverData.mouldCaptionIds.remove(clip.getAttachment(COVER_CAPTION));
        EditorEngine.getInstance().seekTimeline();
    }

    /** Keeps the caption's state in the cover data (compound captions are not kept). */
    private void record(ClipInfo<?> clip) {
        // Only normal captions that carry a string id are kept. The id is taken out of the
        // template list and added back only when the flag is 1, so it appears at most once and
        // follows the current flag.
        Object id = clip == null ? null : clip.getAttachment(COVER_CAPTION);
        if (id instanceof String && clip instanceof MeicamCaptionClip) {
            mCoverData.captionClipMap.put((String) id, ((MeicamCaptionClip) clip).parseToLocalData());
            mCoverData.mouldCaptionIds.remove(id);
            if (((MeicamCaptionClip) clip).getAiCaptionOrigin() == 1) {
                mCoverData.mouldCaptionIds.add((String) id);
            }
        }
    }

    /**
     * Like the four methods below it, this only saves the clip's present state into the cover
     * data.
     */
    public void translateCaption(ClipInfo<?> clip) {
        record(clip);
    }

    public void rotationAndScaleCaption(ClipInfo<?> clip) {
        record(clip);
    }

    public void setTextAlignment(ClipInfo<?> clip) {
        record(clip);
    }

    public void changeParam(ClipInfo<?> clip) {
        record(clip);
    }

    public void onConfirm(ClipInfo<?> clip) {
        record(clip);
    }

    /** Whether the cover has a template caption. */
    public boolean isExitsCoverCaption() {
        for (ClipInfo<?> clip : coverTrack().getClipInfoList()) {
            if (clip instanceof MeicamCaptionClip && ((MeicamCaptionClip) clip).getAiCaptionOrigin() == 1) {
                return true;
            }
        }
        return false;
    }

    public String getCoverPackageId() {
        return mCoverData.coverPackageId;
    }

    public void setCoverPackageId(String coverPackageId) {
        mCoverData.coverPackageId = coverPackageId;
    }

    public CoverData getCoverData() {
        return mCoverData;
    }

    /** The timeline shown now, which holds the cover captions. */
    public MeicamTimeline getEditTimeline() {
        return EditorEngine.getInstance().getCurrentTimeline();
    }

    /** The timeline the cover picture comes from: the imported picture's, else the draft's. */
    public MeicamTimeline getCoverTimeline() {
        return mCoverData.importCover ? mCoverTimeline : mEditTimeline;
    }

    /** Takes the captions off and goes back to the draft's first frame. */
    public void reset() {
        // Clears each caption through deleteCaptionSicker so the map and template ids drop them
        // too; the shown timeline and any imported picture are left as they are.
        for (ClipInfo<?> clip : new ArrayList<>(coverTrack().getClipInfoList())) {
            deleteCaptionSicker(clip);
        }
        mCoverData.coverPoint = 0;
        mCoverData.coverPackageId = "";
    }

    /**
     * Grabs the cover as shown, keeps the cover data beside the draft and writes the draft (its cover
     * being the grab) without the cover captions.
     */
    public void saveCover() {
        MeicamTimeline current = EditorEngine.getInstance().getCurrentTimeline();
        // Records every caption first so the saved data holds their latest state.
        for (ClipInfo<?> clip : coverTrack().getClipInfoList()) {
            record(clip);
        }
        // Grabs from the shown timeline while the captions are still on it, so the cover image
        // includes them; the picture is grabbed at 0 and the draft at coverPoint.
        Bitmap cover = EditorEngine.getInstance().grabImageFromTimeline(current,
                mCoverData.importCover ? 0 : mCoverData.coverPoint, new NvsRational(1, 1));
        // Holds the draft timeline here because resetTimeline clears mEditTimeline and strips the
        // captions before the draft is written.
        MeicamTimeline timeline = mEditTimeline;
        resetTimeline();
        DraftManager.getInstance().updateDraft(timeline, timeline.getDuration(), cover, true);
        // Where the timeline names its cover data, else in the draft's folder, where the drafts page
        // looks for it when the draft is reopened.
        String config = TextUtils.isEmpty(timeline.getCoverDataConfigPath())
                ? DraftManager.getCoverConfigPath(timeline.getDraftDir())
                : timeline.getCoverDataConfigPath();
        // The path is stored on the timeline only if the file was written.
        if (FileIOUtils.writeFileFromString(config, GsonUtils.toJson(mCoverData))) {
            timeline.setCoverDataConfigPath(config);
        }
        getView().saveCoverFinish();
    }

    /** Takes the cover captions off and makes the draft's timeline current again (once). */
    public void resetTimeline() {
        // Reads the shown timeline before switching, so the cover track is removed from the
        // timeline that holds it.
        MeicamTimeline current = EditorEngine.getInstance().getCurrentTimeline();
        if (mEditTimeline == null) {
            return;
        }
        MeicamStickerCaptionTrack track = coverTrack();
        for (ClipInfo<?> clip : new ArrayList<>(track.getClipInfoList())) {
            track.removeStickerCaptionClip(clip);
        }
        current.getStickerCaptionTrackList().remove(track);
        EditorEngine.getInstance().setCurrentTimeline(mEditTimeline);
        mEditTimeline = null;
        if (mCoverTimeline != null) {
            // Released only after the draft timeline is current again.
            mCoverTimeline.release();
            mCoverTimeline = null;
        }
    }
}
