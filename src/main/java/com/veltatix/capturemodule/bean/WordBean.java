package com.veltatix.capturemodule.bean;

/**
 * One displayed line of the teleprompter script, and whether it is the highlighted one.
 */
public class WordBean {
    private String word;
    private boolean select;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
