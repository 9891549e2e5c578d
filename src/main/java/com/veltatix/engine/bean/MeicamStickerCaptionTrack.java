/*
 * Keeps the caption, sticker and compound-caption clip wrappers of one timeline track in a list,
 * and can mirror additions and removals onto the wrapped NvsTimeline. Add paths either create the
 * SDK object first through the private addNvs* helpers and then wrap or bind it, or wrap an SDK
 * object that already sits on the timeline. The add paths that put a clip in the list finish in
 * addCaptionStick, which restamps z-value and index and re-sorts. Removal either edits only the
 * list or also deletes every SDK object at the same in point. parseToLocalData,
 * recoverFromLocalData and recoverFromTimelineData convert between these wrappers, the L* local
 * classes and objects found on the timeline.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineAnimatedSticker;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsTimelineCompoundCaption;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LClipInfo;
import com.veltatix.engine.local.LMeicamCaptionClip;
import com.veltatix.engine.local.LMeicamCompoundCaptionClip;
import com.veltatix.engine.local.LMeicamStickerCaptionTrack;
import com.veltatix.engine.local.LMeicamStickerClip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Track holding the captions, stickers and compound captions of a timeline
 */
public class MeicamStickerCaptionTrack extends TrackInfo<NvsTimeline>
        implements Cloneable, TimelineDataParserAdapter<LMeicamStickerCaptionTrack> {
    /**
     * Holds clips of all three kinds; the add and remove methods re-sort it with Collections.sort,
     * so getCaptionStickerClip(int) indexes the sorted order.
     */
    protected List<ClipInfo<?>> clipInfoList = new ArrayList<>();

    public MeicamStickerCaptionTrack(NvsTimeline timeline, int index) {
        // The fixed type string "stickerCaptionTrack" is handed to the parent with the timeline
        // and track index.
        super(timeline, "stickerCaptionTrack", index);
    }

    @Override
    void setIndex(int index) {
        super.setIndex(index);
        // Pushes the new track index into every clip so each clip's track index keeps matching the
        // track after it is moved.
        for (ClipInfo<?> clipInfo : clipInfoList) {
            clipInfo.setTrackIndex(index);
        }
    }

    public List<ClipInfo<?>> getClipInfoList() {
        // Returns the live list, not a copy, so outside changes skip the z-value restamp and
        // sorting that addCaptionStick does; reSort can restore the order.
        return clipInfoList;
    }

    void setClipInfoList(List<ClipInfo<?>> clipInfoList) {
        // Swaps the list reference as given, without restamping track indexes or sorting.
        this.clipInfoList = clipInfoList;
    }

    public ClipInfo<?> getCaptionStickerClip(long inPoint) {
        // Linear scan that needs an exact in-point match; if several clips share an in point, only
        // the first in list order is returned, and null if none match.
        for (ClipInfo<?> clipInfo : clipInfoList) {
            if (clipInfo.getInPoint() == inPoint) {
                return clipInfo;
            }
        }
        return null;
    }

    public ClipInfo<?> getCaptionStickerClip(int index) {
        // An index that CommonUtils.isIndexAvailable rejects gives null rather than an exception.
        if (CommonUtils.isIndexAvailable(index, clipInfoList)) {
            return clipInfoList.get(index);
        }
        return null;
    }

    public ClipInfo<?> removeStickerCaptionClip(long inPoint, boolean isRemoveNVSObject) {
        // Resolves the clip by in point first, so the clip overload below then works on that
        // stored instance; the clip comes back only if that removal reports success.
        ClipInfo<?> clipInfo = getCaptionStickerClip(inPoint);
        if (clipInfo == null) {
            return null;
        }
        if (removeStickerCaptionClip(clipInfo, isRemoveNVSObject)) {
            return clipInfo;
        }

        return null;
    }

    /**
     * @param clipInfo             Caption/sticker/CompoundCaption instance
     * @param isRemoveNVSObject Whether to remove the  Caption/sticker/CompoundCaption instance on the Timeline together
     * @return Boolean
     */
    public boolean removeStickerCaptionClip(ClipInfo<?> clipInfo, boolean isRemoveNVSObject) {
        if (clipInfo == null) {
            return false;
        }
        if (!isRemoveNVSObject) {
            // List-only path: try an equals-based removal first.
            boolean hasFound = clipInfoList.remove(clipInfo);
            if (!hasFound) {
                // Fallback for an instance not equal to the stored one: removes only the first
                // entry that has the same in point or the same create tag.
                for (int i = 0; i < clipInfoList.size(); i++) {
                    ClipInfo<?> clipInfo_1 = clipInfoList.get(i);
                    boolean sameInPoint = clipInfo_1.getInPoint() == clipInfo.getInPoint();
                    if (sameInPoint || clipInfo_1.sameCreateTag(clipInfo.getCreateTag())) {
                        hasFound = true;
                        clipInfoList.remove(i);
                        break;
                    }
                }
            }
            if (hasFound) {
                // Re-sorts only after a removal; on a miss the list is left untouched and the miss
                // is logged.
                Collections.sort(clipInfoList);
            } else {
                LogUtils.e("not find the target clip " + clipInfo);
            }
            return hasFound;
        }
        boolean isSuccess = false;
        NvsTimeline MeicamTimeline = getObject();
        if (MeicamTimeline == null) {
            LogUtils.e("removeStickerCaptionClip MeicamTimeline=null");
            return false;
        }

        ClipInfo<?> clipInfo_1;
        // Walks backwards so removing index i does not shift entries still to be visited. Every
        // clip with the same in point goes, not only the given one: with in points [0, 2000, 2000]
        // and a clip at 2000, indices 2 and then 1 are removed.
        for (int i = getClipCount() - 1; i >= 0; i--) {
            clipInfo_1 = clipInfoList.get(i);
            if (clipInfo_1.getInPoint() == clipInfo.getInPoint()) {
                clipInfoList.remove(i);
                // Picks the SDK removal call by wrapper type; a clip of any other type leaves the
                // list with no SDK call and still counts as success.
                if (clipInfo_1 instanceof MeicamCaptionClip) {
                    MeicamTimeline.removeCaption((NvsTimelineCaption) clipInfo_1.getObject());
                } else if (clipInfo_1 instanceof MeicamStickerClip) {
                    MeicamTimeline.removeAnimatedSticker((NvsTimelineAnimatedSticker) clipInfo_1.getObject());
                } else if (clipInfo_1 instanceof MeicamCompoundCaptionClip) {
                    MeicamTimeline.removeCompoundCaption((NvsTimelineCompoundCaption) clipInfo_1.getObject());
                }
                isSuccess = true;
            }
        }
        // Sorts even when nothing matched, so the list is left sorted whatever the outcome.
        Collections.sort(clipInfoList);
        return isSuccess;
    }

    public boolean removeStickerCaptionClip(ClipInfo<?> clipInfo) {
        // Default removal deletes the SDK object from the timeline as well.
        return removeStickerCaptionClip(clipInfo, true);
    }

    public boolean removeStickerCaptionClip_One(ClipInfo<?> clipInfo) {
        // List-only removal; the SDK object stays on the timeline.
        return removeStickerCaptionClip(clipInfo, false);
    }

    /**
     * @param clipInfo       Caption,sticker instance
     * @param isAddNVSObject To add a Caption,sticker instance to the Timeline
     * @return 返回添加实例 {@link MeicamCaptionClip},{@link MeicamStickerClip}
     */
    public ClipInfo<?> addCaptionSticker(ClipInfo<?> clipInfo, boolean isAddNVSObject) {
        // Without an SDK object the clip only gets the track index and joins the list. Otherwise
        // the call is dispatched by wrapper type, and any other type returns null with nothing
        // added.
        if (!isAddNVSObject) {
            clipInfo.setTrackIndex(getIndex());
            addCaptionStick(clipInfo);
            return clipInfo;
        } else if (clipInfo instanceof MeicamCaptionClip) {
            return addModularCaption((MeicamCaptionClip) clipInfo);
        } else if (clipInfo instanceof MeicamStickerClip) {
            return addSticker((MeicamStickerClip) clipInfo);
        } else if (clipInfo instanceof MeicamCompoundCaptionClip) {
            return addCompoundCaption((MeicamCompoundCaptionClip) clipInfo);
        }
        return null;
    }

    /**
     * Add default caption
     *
     * @param captionClip 添加字幕
     * @return 字幕实例
     */
    public MeicamCaptionClip addModularCaption(MeicamCaptionClip captionClip) {
        if (captionClip == null) {
            return null;
        }
        NvsTimelineCaption nvsTimelineCaption;
        // Only the exact value "modular" picks a modular caption; any other type, null included,
        // creates a normal caption.
        if ("modular".equals(captionClip.getCaptionType())) {
            nvsTimelineCaption = addNvsModularCaption(captionClip.getText(), captionClip.getInPoint(), captionClip.getOutPoint());
        } else {
            nvsTimelineCaption = addNvsNormalCaption(captionClip.getText(), captionClip.getInPoint(), captionClip.getOutPoint());
        }
        // If the timeline refused the caption, the wrapper is neither bound nor listed.
        if (nvsTimelineCaption == null) {
            return null;
        }
        // The SDK object and track index are set before bindToTimeline and before the clip joins
        // the list.
        captionClip.setObject(nvsTimelineCaption);
        captionClip.setTrackIndex(getIndex());
        captionClip.bindToTimeline();
        addCaptionStick(captionClip);
        return captionClip;
    }

    /**
     * Add default caption
     *
     * @param captionText Caption text
     * @param inPoint     In point
     * @param outPoint    Out point
     * @return 字幕实例
     */
    public MeicamCaptionClip addModularCaption(String captionText, long inPoint, long outPoint) {
        // Unlike the wrapper overload, this creates a fresh wrapper that reads its text and points
        // back from the new SDK caption.
        NvsTimeline MeicamTimeline = getObject();
        if (MeicamTimeline == null) {
            LogUtils.e("addModularCaption MeicamTimeline=null");
            return null;
        }

        NvsTimelineCaption nvsTimelineCaption = addNvsModularCaption(captionText, inPoint, outPoint);
        if (nvsTimelineCaption == null) {
            return null;
        }
        // Modular and normal captions share this wrapping step; neither path sets captionType on
        // the new wrapper.
        return addMeicamModularCaption(nvsTimelineCaption);
    }

    /**
     * Add default captions
     *
     * @param captionText Caption text
     * @param inPoint     In point
     * @param outPoint    Out point
     * @return 字幕实例
     */
    public MeicamCaptionClip addNormalCaption(String captionText, long inPoint, long outPoint) {
        NvsTimeline MeicamTimeline = getObject();
        if (MeicamTimeline == null) {
            LogUtils.e("MeicamTimeline=null");
            return null;
        }
        NvsTimelineCaption nvsTimelineCaption = addNvsNormalCaption(captionText, inPoint, outPoint);
        if (nvsTimelineCaption == null) {
            return null;
        }
        return addMeicamModularCaption(nvsTimelineCaption);
    }

    /**
     * Wraps an SDK caption already on the timeline: turns off clip affinity, copies its text and
     * points into a new wrapper, loads the rest with loadData, then lists it.
     */
    public MeicamCaptionClip addMeicamModularCaption(NvsTimelineCaption nvsTimelineCaption) {
        if (nvsTimelineCaption == null) {
            return null;
        }
        nvsTimelineCaption.setClipAffinityEnabled(false);
        MeicamCaptionClip captionClip = new MeicamCaptionClip(nvsTimelineCaption,
                nvsTimelineCaption.getText(), nvsTimelineCaption.getInPoint(), nvsTimelineCaption.getOutPoint());
        captionClip.loadData();
        captionClip.setTrackIndex(getIndex());
        addCaptionStick(captionClip);
        return captionClip;
    }

    private NvsTimelineCaption addNvsModularCaption(String captionText, long inPoint, long outPoint) {
        NvsTimeline MeicamTimeline = getObject();
        if (MeicamTimeline == null) {
            LogUtils.e("addNvsModularCaption MeicamTimeline=null");
            return null;
        }
        // The SDK takes a start and a duration, so the end point is converted: in 1,000,000 and
        // out 3,000,000 give a duration of 2,000,000.
        return MeicamTimeline.addModularCaption(captionText, inPoint, outPoint - inPoint);
    }

    private NvsTimelineCaption addNvsNormalCaption(String captionText, long inPoint, long outPoint) {
        NvsTimeline MeicamTimeline = getObject();
        if (MeicamTimeline == null) {
            LogUtils.e("addNvsModularCaption MeicamTimeline=null");
            return null;
        }
        // Same start-plus-duration conversion as the modular helper, passing null as the last
        // argument.
        return MeicamTimeline.addCaption(captionText, inPoint, outPoint - inPoint, null);
    }

    /**
     * Add CompoundCaption
     *
     * @param inPoint   In Point
     * @param outPoint  Out Point
     * @param styleDesc Compound subtitle rendering parameters
     * @return {@link MeicamCompoundCaptionClip}
     */
    public MeicamCompoundCaptionClip addCompoundCaption(long inPoint, long outPoint, String styleDesc) {
        NvsTimeline MeicamTimeline = getObject();
        if (MeicamTimeline == null) {
            LogUtils.e("addCompoundCaption MeicamTimeline=null");
            return null;
        }
        NvsTimelineCompoundCaption nvsTimelineCompoundCaption = addNvsCompoundCaption(inPoint, outPoint, styleDesc);
        // No null check is needed here because addMeicamCompoundCaption returns null for a null
        // SDK object.
        return addMeicamCompoundCaption(nvsTimelineCompoundCaption);
    }

    /**
     * Add NvsTimelineCompoundCaption
     *
     * @param nvsTimelineCompoundCaption compound captions
     * @return {@link MeicamCompoundCaptionClip}
     */
    public MeicamCompoundCaptionClip addMeicamCompoundCaption(NvsTimelineCompoundCaption nvsTimelineCompoundCaption) {
        if (nvsTimelineCompoundCaption == null) {
            return null;
        }
        nvsTimelineCompoundCaption.setClipAffinityEnabled(false);
        MeicamCompoundCaptionClip captionClip = new MeicamCompoundCaptionClip(nvsTimelineCompoundCaption,
                nvsTimelineCompoundCaption.getInPoint(), nvsTimelineCompoundCaption.getOutPoint(), nvsTimelineCompoundCaption.getCaptionStylePackageId());
        captionClip.setTrackIndex(getIndex());
        // Rebuilds the item list from the SDK object, clearing it first so it holds exactly
        // captionCount items.
        int captionCount = nvsTimelineCompoundCaption.getCaptionCount();
        captionClip.getCompoundCaptionItems().clear();
        for (int i = 0; i < captionCount; i++) {
            // Each sub-caption index i becomes one item with its text, its colour copied as a
            // float array in r, g, b, a order, and its font family.
            MeicamCompoundCaptionItem compoundCaptionItem = new MeicamCompoundCaptionItem(i, nvsTimelineCompoundCaption.getText(i));
            NvsColor nvsColor = nvsTimelineCompoundCaption.getTextColor(i);
            compoundCaptionItem.setTextColor(new float[]{nvsColor.r, nvsColor.g, nvsColor.b, nvsColor.a});
            compoundCaptionItem.setFont(nvsTimelineCompoundCaption.getFontFamily(i));
            captionClip.getCompoundCaptionItems().add(compoundCaptionItem);
        }
        addCaptionStick(captionClip);
        return captionClip;
    }

    public MeicamCompoundCaptionClip addCompoundCaption(MeicamCompoundCaptionClip meicamCompoundCaptionClip) {
        if (meicamCompoundCaptionClip == null) {
            return null;
        }
        // Re-creates the SDK object from the wrapper's saved in point, out point and style
        // description, then binds the existing wrapper to it.
        NvsTimelineCompoundCaption nvsTimelineCompoundCaption = addNvsCompoundCaption(meicamCompoundCaptionClip.getInPoint(),
                meicamCompoundCaptionClip.getOutPoint(), meicamCompoundCaptionClip.getStyleDesc());
        if (nvsTimelineCompoundCaption == null) {
            return null;
        }

        meicamCompoundCaptionClip.setObject(nvsTimelineCompoundCaption);
        meicamCompoundCaptionClip.setTrackIndex(getIndex());
        meicamCompoundCaptionClip.bindToTimeline();
        addCaptionStick(meicamCompoundCaptionClip);
        return meicamCompoundCaptionClip;
    }


    private NvsTimelineCompoundCaption addNvsCompoundCaption(long inPoint, long outPoint, String styleDesc) {
        NvsTimeline MeicamTimeline = getObject();
        if (MeicamTimeline == null) {
            LogUtils.e("addNvsCompoundCaption MeicamTimeline=null");
            return null;
        }
        return MeicamTimeline.addCompoundCaption(inPoint, outPoint - inPoint, styleDesc);
    }

    /**
     * Add animated sticker
     *
     * @param animatedStickerPackageId  animated sticker packagID
     * @param inPoint                   In Point
     * @param outPoint                  Out Point
     * @param isCustomAnimatedSticker   Whether it is a custom animation stickers
     * @param customAnimatedStickerPath   Animated sticker custom image folder address
     * @return 添加动画贴纸 {@link MeicamStickerClip}
     */
    public MeicamStickerClip addSticker(long inPoint, long outPoint, String animatedStickerPackageId, boolean isCustomAnimatedSticker, String customAnimatedStickerPath) {
        NvsTimeline MeicamTimeline = getObject();
        if (MeicamTimeline == null) {
            LogUtils.e("addSticker MeicamTimeline=null");
            return null;
        }
        NvsTimelineAnimatedSticker sticker = addNvsSticker(inPoint, outPoint, animatedStickerPackageId, isCustomAnimatedSticker, customAnimatedStickerPath);
        if (sticker == null) {
            return null;
        }

        sticker.setClipAffinityEnabled(false);
        // The wrapper is built from the arguments rather than read back from the new sticker.
        MeicamStickerClip stickerClip = new MeicamStickerClip(sticker, inPoint, outPoint, animatedStickerPackageId, isCustomAnimatedSticker, customAnimatedStickerPath);
        stickerClip.setTrackIndex(getIndex());
        addCaptionStick(stickerClip);
        return stickerClip;
    }

    public MeicamStickerClip addMeicamSticker(NvsTimelineAnimatedSticker sticker) {
        if (sticker == null) {
            return null;
        }
        sticker.setClipAffinityEnabled(false);
        // Custom-sticker data is not read from the SDK object, so a wrapped existing sticker is
        // always recorded as non-custom with a null image path.
        MeicamStickerClip stickerClip = new MeicamStickerClip(sticker, sticker.getInPoint(), sticker.getOutPoint(), sticker.getAnimatedStickerPackageId(), false, null);
        stickerClip.setTrackIndex(getIndex());
        addCaptionStick(stickerClip);
        return stickerClip;
    }

    public MeicamStickerClip addSticker(MeicamStickerClip meicamStickerClip) {
        if (meicamStickerClip == null) {
            return null;
        }
        // Re-creates the sticker on the timeline from the wrapper's saved fields, then binds the
        // same wrapper to it.
        NvsTimelineAnimatedSticker sticker = addNvsSticker(meicamStickerClip.getInPoint(), meicamStickerClip.getOutPoint(),
                meicamStickerClip.getPackageId(), meicamStickerClip.getIsCustomSticker(), meicamStickerClip.getCustomAnimatedStickerImagePath());
        if (sticker == null) {
            return null;
        }

        meicamStickerClip.setObject(sticker);
        meicamStickerClip.setTrackIndex(getIndex());
        meicamStickerClip.bindToTimeline();

        addCaptionStick(meicamStickerClip);
        return meicamStickerClip;
    }

    private NvsTimelineAnimatedSticker addNvsSticker(long inPoint, long outPoint, String animatedStickerPackageId, boolean isCustomAnimatedSticker, String customAnimatedStickerPath) {
        NvsTimeline MeicamTimeline = getObject();
        if (MeicamTimeline == null) {
            LogUtils.e("addNvsSticker MeicamTimeline=null");
            return null;
        }
        NvsTimelineAnimatedSticker sticker;
        // Custom stickers also pass the image folder path; both calls take in point plus duration.
        if (isCustomAnimatedSticker) {
            sticker = MeicamTimeline.addCustomAnimatedSticker(inPoint, outPoint - inPoint, animatedStickerPackageId, customAnimatedStickerPath);
        } else {
            sticker = MeicamTimeline.addAnimatedSticker(inPoint, outPoint - inPoint, animatedStickerPackageId);
        }
        return sticker;
    }

    private void addCaptionStick(ClipInfo<?> clipInfo) {
        // Appends first, then gives every clip the track's z-value and its position in the list
        // before the sort as its index, and only then sorts.
        clipInfoList.add(clipInfo);
        if (!clipInfoList.isEmpty()) {
            float zValue = getzValue();
            for (int i = 0; i < clipInfoList.size(); i++) {
                ClipInfo<?> itemClipInfo = clipInfoList.get(i);
                itemClipInfo.setZValue(zValue);
                itemClipInfo.setIndex(i);
            }
        }
        Collections.sort(clipInfoList);
    }

    @Override
    public int getClipCount() {
        // Counts the wrappers in the list, which drives the backward removal loop above.
        return clipInfoList.size();
    }


    @Override
    public LMeicamStickerCaptionTrack parseToLocalData() {
        // Converts each clip in list order, then applies setCommondData from the parent before
        // returning.
        LMeicamStickerCaptionTrack stickerCaptionTrack = new LMeicamStickerCaptionTrack(getIndex());
        for (ClipInfo<?> clipInfo : clipInfoList) {
            stickerCaptionTrack.getClipInfoList().add(clipInfo.parseToLocalData());
        }
        setCommondData(stickerCaptionTrack);
        return stickerCaptionTrack;
    }

    @Override
    public void recoverFromLocalData(LMeicamStickerCaptionTrack stickerCaptionTrack) {
        // Restores the show flag and volume, then re-creates each saved clip on the timeline and
        // applies its saved state. Clips the timeline refuses are skipped without a log here.
        setShow(stickerCaptionTrack.isShow());
        setVolume(stickerCaptionTrack.getVolume());
        MeicamCaptionClip captionClip;
        MeicamStickerClip animatedStickerClip;
        for (LClipInfo localClip : stickerCaptionTrack.getClipInfoList()) {
            if (localClip instanceof LMeicamCaptionClip) {
                LMeicamCaptionClip captionClipTL = (LMeicamCaptionClip) localClip;
                // Here only "normal" selects a normal caption and anything else becomes modular,
                // the reverse default of addModularCaption(MeicamCaptionClip).
                if ("normal".equals(captionClipTL.getCaptionType())) {
                    captionClip = addNormalCaption(captionClipTL.getText(), captionClipTL.getInPoint(), captionClipTL.getOutPoint());
                } else {
                    captionClip = addModularCaption(captionClipTL.getText(), captionClipTL.getInPoint(), captionClipTL.getOutPoint());
                }
                if (captionClip != null) {
                    captionClip.recoverFromLocalData(captionClipTL);
                }
            } else if (localClip instanceof LMeicamStickerClip) {
                LMeicamStickerClip animatedStickerClipTL = (LMeicamStickerClip) localClip;
                // Sticker creation passes the saved custom flag and image path so custom stickers
                // are re-created as custom.
                animatedStickerClip = addSticker(animatedStickerClipTL.getInPoint(), animatedStickerClipTL.getOutPoint(),
                        animatedStickerClipTL.getPackageId(), animatedStickerClipTL.isCustomSticker(), animatedStickerClipTL.getCustomanimatedStickerImagePath());
                if (animatedStickerClip != null) {
                    animatedStickerClip.recoverFromLocalData(animatedStickerClipTL);
                }
            } else if (localClip instanceof LMeicamCompoundCaptionClip) {
                LMeicamCompoundCaptionClip compoundCaptionClip = (LMeicamCompoundCaptionClip) localClip;
                // Compound captions are re-created from the saved style description before their
                // saved state is applied.
                MeicamCompoundCaptionClip compoundCaptionClip1 = addCompoundCaption(compoundCaptionClip.getInPoint(), compoundCaptionClip.getOutPoint(), compoundCaptionClip.getStyleDesc());
                if (compoundCaptionClip1 != null) {
                    compoundCaptionClip1.recoverFromLocalData(compoundCaptionClip);
                }
            }
        }
    }

    @Override
    public void recoverFromTimelineData(NvsObject object) {
        // Wraps an object already on the timeline without creating anything; object types other
        // than the three handled are ignored.
        if (object instanceof NvsTimelineCaption) {
            NvsTimelineCaption nvsTimelineCaption = (NvsTimelineCaption) object;
            MeicamCaptionClip captionClip = addMeicamModularCaption(nvsTimelineCaption);
            if (captionClip != null) {
                // captionType is set from the SDK flag here because addMeicamModularCaption does
                // not set it.
                if (nvsTimelineCaption.isModular()) {
                    captionClip.setCaptionType("modular");
                } else {
                    captionClip.setCaptionType("normal");
                }
                captionClip.recoverFromTimelineData(nvsTimelineCaption);
            }
        } else if (object instanceof NvsTimelineAnimatedSticker) {
            NvsTimelineAnimatedSticker animatedStickerTL = (NvsTimelineAnimatedSticker) object;
            MeicamStickerClip animatedStickerClip = addMeicamSticker(animatedStickerTL);
            if (animatedStickerClip != null) {
                animatedStickerClip.recoverFromTimelineData(animatedStickerTL);
            }
        } else if (object instanceof NvsTimelineCompoundCaption) {
            NvsTimelineCompoundCaption nvsTimelineCompoundCaption = (NvsTimelineCompoundCaption) object;
            MeicamCompoundCaptionClip compoundCaptionClip = addMeicamCompoundCaption(nvsTimelineCompoundCaption);
            if (compoundCaptionClip != null) {
                compoundCaptionClip.recoverFromTimelineData(nvsTimelineCompoundCaption);
            }
        }

    }

    public void reSort() {
        // Sorts only a non-empty list; meant for callers that changed in points through the live
        // list or clip setters.
        if (!CommonUtils.isEmpty(clipInfoList)) {
            Collections.sort(clipInfoList);
        }
    }
}
