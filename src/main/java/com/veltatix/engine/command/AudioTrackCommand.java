/*
 * Wraps edits to an audio track (adding, removing, copying and splitting clips) so that each one,
 * once it succeeds on the track, can be recorded through CommandUtil.saveOperate. Each record
 * carries a command name, an array of values for the reverse step, an array of the call's own
 * arguments, a track tag and an operation tag. getTag builds the track tag and getItByTag turns it
 * back into a track, so the two formats must stay in step. When the track returns null or false,
 * the method stops before anything is recorded.
 */
package com.veltatix.engine.command;

import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamAudioClip;
import com.veltatix.engine.bean.MeicamAudioTrack;
import com.veltatix.engine.bean.MeicamTimeline;

public class AudioTrackCommand {
    private static String TAG = "audioTrack";

    public static MeicamAudioClip addAudioClip(MeicamAudioTrack track, String path,
                                               long inPoint, long trimIn, long trimOut, boolean... needSaveOperation) {
        MeicamAudioClip audioClip = track.addAudioClip(path, inPoint, trimIn, trimOut);
        if (audioClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperation)) {
            String tag = getTag(track);
            // The operation tag appends the requested in-point to the track tag, so track 0 at
            // 5000 gives "audioTrack05000".
            String operateTag = tag + inPoint;
            CommandUtil.saveOperate("AddAudioClipCommand",
                    new Object[]{audioClip.getIndex(), true, new boolean[]{false}},
                    new Object[]{path, inPoint, trimIn, trimOut}, tag, operateTag);
        }
        return audioClip;
    }

    public static MeicamAudioClip removeAudioClip(MeicamAudioTrack track, int index, boolean fill,
                                                  boolean... needSaveOperation) {
        MeicamAudioClip clip = track.removeAudioClip(index, fill);
        if (clip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperation)) {
            String tag = getTag(track);
            String operateTag = tag + clip.getIndex();
            // The removed clip object, its in-point and its trims are kept so the reverse step can
            // put it back, while the original index and fill flag are kept to repeat the removal.
            CommandUtil.saveOperate("RemoveAudioClipCommand",
                    new Object[]{clip, clip.getInPoint(), clip.getTrimIn(), clip.getTrimOut(), new boolean[]{false}},
                    new Object[]{index, fill}, tag, operateTag);
        }
        return clip;
    }

    public static MeicamAudioClip addAudioClip(MeicamAudioTrack track, MeicamAudioClip audioClip,
                                               long inPoint, long trimIn, long trimOut, boolean... needSaveOperation) {
        MeicamAudioClip audioClip0 = track.addAudioClip(audioClip, inPoint, trimIn, trimOut);
        if (audioClip0 == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperation)) {
            String tag = getTag(track);
            // Unlike the path overload, this operation tag uses the passed clip's index rather
            // than the in-point.
            String operateTag = tag + audioClip.getIndex();
            CommandUtil.saveOperate("AddAudioClipCommand1",
                    new Object[]{audioClip0.getIndex(), true, new boolean[]{false}},
                    new Object[]{audioClip, inPoint, trimIn, trimOut}, tag, operateTag);
        }
        return audioClip0;
    }

    public static MeicamAudioClip copyClip(MeicamAudioTrack track, MeicamAudioClip audioClip,
                                           long inPoint, boolean... needSaveOperation) {
        MeicamAudioClip audioClip0 = track.copyClip(inPoint, audioClip);
        if (audioClip0 == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperation)) {
            String tag = getTag(track);
            // Copies and splits use the bare track tag as their operation tag, so repeated copies
            // on one track share a tag.
            String operateTag = tag;
            CommandUtil.saveOperate("CopyAudioClipCommand",
                    new Object[]{audioClip0.getIndex(), true, new boolean[]{false}},
                    new Object[]{audioClip, inPoint}, tag, operateTag);
        }
        return audioClip0;
    }

    public static boolean splitClip(MeicamAudioTrack track, int index, long splitPoint,
                                    boolean... needSaveOperation) {
        boolean success = track.splitClip(index, splitPoint);
        if (success && CommandUtil.needSaveOperate(needSaveOperation)) {
            String tag = getTag(track);
            String operateTag = tag;
            CommandUtil.saveOperate("AudioSplitCommand",
                    new Object[]{index},
                    new Object[]{index, splitPoint}, tag, operateTag);
        }
        return success;
    }

    /**
     * This method is package-private and records nothing; it only forwards the index to the track.
     */
    static void mergeClip(MeicamAudioTrack track, int index) {
        track.mergeVideoClip(index);
    }

    /**
     * The tag is TAG followed by the track index, for example "audioTrack3".
     */
    private static String getTag(MeicamAudioTrack track) {
        return TAG + track.getIndex();
    }

    /**
     * Reverses getTag. For "audioTrack3", replaceAll removes "audioTrack" and "3" is parsed. A tag
     * with no number left after the removal makes parseInt throw NumberFormatException. When the
     * current timeline has no track at that index, a newly appended track is returned instead of
     * null.
     */
    public static MeicamAudioTrack getItByTag(String tag) {
        int index = Integer.parseInt(tag.replaceAll(TAG, ""));
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        MeicamAudioTrack track = timeline.getAudioTrack(index);
        if (track == null) {
            track = timeline.appendAudioTrack();
        }
        return track;
    }
}
