package com.veltatix.engine.command;

import java.io.Serializable;

/**
 * Base of the recorded edit commands: the tag of what it changed and its place in the order of
 * recording (set by CommandManager).
 */
public abstract class Command implements Serializable {
    private final String tag;
    private int index;

    public Command(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
