package com.veltatix.engine.local;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved form of a caption and sticker track: its clips of every kind.
 */
public class LMeicamStickerCaptionTrack extends LTrackInfo {
    private List<LClipInfo> clipInfoList = new ArrayList<>();

    public LMeicamStickerCaptionTrack(int index) {
        super("stickerCaptionTrack", index);
    }

    public List<LClipInfo> getClipInfoList() {
        return clipInfoList;
    }
}
