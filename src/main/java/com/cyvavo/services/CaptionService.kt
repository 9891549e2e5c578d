/*
 * Builds captions on an editing timeline. addCaption chooses an existing sticker-caption track or
 * adds a new one, then wraps a new NvsCaption in a MeicamCaptionClip with its out point capped at
 * the timeline duration. It copies the model's styling onto the clip and adds the clip to the
 * track as a modular caption. The private addText instead creates an empty modular caption with
 * fixed styling directly on the underlying NvsTimeline. It then rebuilds that caption into a new
 * track at an index chosen by EditorEngine.
 */
package com.cyvavo.services

import android.graphics.PointF
import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimeline
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.bean.ClipInfo
import com.veltatix.engine.bean.MeicamCaptionClip
import com.veltatix.engine.bean.MeicamStickerCaptionTrack
import com.veltatix.engine.bean.MeicamTimeline
import com.veltatix.engine.bean.MeicamVideoTrack
import com.veltatix.engine.bean.NvsObject
import com.veltatix.engine.db.DbManager

class CaptionService {

    /**
     * Returns null only for a null timeline; otherwise it returns the newly built clip.
     */
    fun addCaption(timeLine: MeicamTimeline?, captionModle: CaptionModel): MeicamCaptionClip? {
        if (timeLine == null) {
            return null
        }
        var meicamCaptionClip: MeicamCaptionClip? = null
        val stickerCaptionTrackCount = timeLine.stickerCaptionTrackCount
        // With 2 tracks, trackIndex 1 reuses track 1, while -1 or 2 adds a new track at index 2;
        // with no tracks, any index adds track 0.
        val captionTrack: MeicamStickerCaptionTrack? = if (stickerCaptionTrackCount == 0 || captionModle.trackIndex==-1 || captionModle.trackIndex >= stickerCaptionTrackCount.toInt()) {
            val track = timeLine.addStickCaptionTrack(stickerCaptionTrackCount.toInt(), false)
            track
        } else {
            val track = timeLine.stickerCaptionTrackList[captionModle.trackIndex] as MeicamStickerCaptionTrack
            track
        }
        val caption = NvsCaption()
        // Only the end is capped. For example, trimOut 12000 on a timeline of duration 10000 ends
        // at 10000, while trimIn is used as given.
        val outPoint = if (captionModle.trimOut>timeLine.duration) timeLine.duration else captionModle.trimOut
        val captionClip = MeicamCaptionClip(caption, captionModle.content, captionModle.trimIn , outPoint )
        meicamCaptionClip = captionClip
        captionClip.setTranslationY(captionModle.fontOffsetY)
        captionClip.setTranslationX(captionModle.fontOffsetX)
        captionClip.setBold(captionModle.isBold)
        captionClip.setScaleX(captionModle.scaleX)
        captionClip.setScaleY(captionModle.scaleY)
        captionClip.setLetterSpacing(captionModle.letterSpacing)
        captionClip.setItalic(captionModle.isItalic)
        captionClip.setTextColor(captionModle.textColor)
        val font = captionModle.fontFamily
        // A non-empty fontFamily is used as an asset key, and that asset's path becomes the font
        // file; setFont below still receives the raw fontFamily either way.
        if (font.isNotEmpty()) {
            captionClip.setFontByFilePath(DbManager.get().assetDao.getAsset(font).assetPath)
        }
        captionClip.setFont(captionModle.fontFamily)
        val bgColor = captionModle.backgroundColor
        // Arrays with fewer than four values, including the empty default, leave the background
        // unset.
        if (bgColor!=null && bgColor.count()>3){
            captionClip.setBackgroundColor(bgColor)
        }
        val shadowColor = captionModle.shadowColor
        if (shadowColor!=null && shadowColor.count() > 3) {
            captionClip.setShadow(true)
            captionClip.setShadowColor(shadowColor)
            captionClip.setShadowOffset(PointF(captionModle.shadowOffsetX, captionModle.shadowOffsetY))
        }
        // The radius is set even when no background colour was applied.
        captionClip.setBackgroundRadius(captionModle.backgroundRadius)

        captionClip.setCaptionType("modular")
        captionClip.setRotation(captionModle.rotation)

        val textAlignment = captionModle.textAlignment
        // -1 is the model's unset value, so the alignment is only applied when one was given.
        if (textAlignment != -1) {
            captionClip.setTextAlignment(textAlignment)

        }
        val outlineWidth = captionModle.outlineWidth
        // A zero width skips the outline entirely, so outlineColor is ignored in that case.
        if (outlineWidth != 0f) {
            captionClip.setOutline(true)
            captionClip.setOutlineWidth(outlineWidth)
            captionClip.setOutlineColor(captionModle.outlineColor)

        }
        captionClip.setOperationType(captionModle.operationType)
        captionTrack?.addModularCaption(captionClip)
        return meicamCaptionClip
    }

    private fun addText(timeLine: MeicamTimeline?, videoTrack: MeicamVideoTrack) {
        timeLine ?: return
        // The caption is created on the SDK timeline behind the wrapper, with empty text from in
        // point 0 to out point 20000000.
        val captionObject =
            ((timeLine as NvsObject<*>).getObject() as NvsTimeline)
                .addModularCaption("", 0, 20000000)
        captionObject.setTextVerticalAlignment(1)

        captionObject.setTextColor(NvsColor(0f, 241f, 245f, 1f))
        captionObject.setLetterSpacing(2f)
        captionObject.setFontSize(28f)
        // Text and points are read back from the created caption, so the wrapper matches what the
        // SDK placed.
        val captionClip = MeicamCaptionClip(
            captionObject,
            captionObject.getText(),
            captionObject.getInPoint(),
            captionObject.getOutPoint()
        )
        val captionClipList: ArrayList<ClipInfo<*>> = ArrayList()
        captionClipList.add(captionClip)
        // The list holds one clip. It gets a new track at the index EditorEngine computes from its
        // in and out points, takes the clip's z value, and is then rebuilt from the clip's SDK
        // object.
        for (clipInfo in captionClipList) {
            val inPoint: Long = clipInfo.getInPoint()
            val outPoint: Long = clipInfo.getOutPoint()
            val index: Int = EditorEngine.getTrackIndex(timeLine, inPoint, outPoint)
            val captionTrack: MeicamStickerCaptionTrack =
                timeLine.addStickCaptionTrack(index, false)
            captionTrack.setZValue(clipInfo.getZValue())
            captionTrack.recoverFromTimelineData(clipInfo.getObject() as com.meicam.sdk.NvsObject)
        }
    }



}
