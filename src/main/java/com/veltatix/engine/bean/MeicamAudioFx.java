package com.veltatix.engine.bean;

/**
 * An effect on an audio track's clip (a voice change); desc names it.
 */
public class MeicamAudioFx {
    private final String desc;

    public MeicamAudioFx(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
