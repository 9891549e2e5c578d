/*
 * Holds a recognition result as a list of Words and turns it into timed Text segments through
 * getText. Each Words has a start value, candidate Word entries and a belongInPoint group key.
 * getText walks ws in order and reads only the first candidate of each entry. It appends that
 * string to the current Text and opens a new one when the group key changes, after punctuation
 * followed by a gap, or when length or interval limits are reached. Which strings count as
 * punctuation depends on Utils.isZh().
 */
package com.veltatix.speaker.bean;

import android.text.TextUtils;

import com.veltatix.base.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Speech implements Serializable {
    private List<Integer> rg;
    private String pgs;
    private int sn;
    private boolean ls;
    private int bg;
    private int ed;
    private List<Words> ws;
    /**
     * Cap on a segment's String length in UTF-16 chars. getText checks it as current length plus
     * the next word's length, and as current length alone.
     */
    private final int MAX_TEXT_NUM = 13;

    public List<Integer> getRg() {
        return rg;
    }

    public void setRg(List<Integer> rg) {
        this.rg = rg;
    }

    public String getPgs() {
        return pgs;
    }

    public void setPgs(String pgs) {
        this.pgs = pgs;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public boolean isLs() {
        return ls;
    }

    public void setLs(boolean ls) {
        this.ls = ls;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getEd() {
        return ed;
    }

    public void setEd(int ed) {
        this.ed = ed;
    }

    public List<Words> getWs() {
        return ws;
    }

    public void setWs(List<Words> ws) {
        this.ws = ws;
    }

    /**
     * Returns null when ws is null, otherwise a possibly empty list. Example of the length rule: a
     * Text of 11 characters followed by a 3-character word gives 11 + 3 = 14, which exceeds 13, so
     * a new Text is started at the current word's start.
     */
    public  List<Text> getText(){
        if(ws != null){
            List<Text> textList = new ArrayList<>();
            String w;
            Text text = null;
            // Group key of the Text being filled. A Words with a different belongInPoint opens a
            // new Text, and so does the first non-empty word, because text is still null then.
            long billInAllTime = 0;
            for(int i = 0 ; i < ws.size() ; i ++){
                Words words = ws.get(i);
                if(words.cw != null){
                    w = words.cw.get(0).w;
                    // Punctuation at index 0 is dropped so no segment starts with it. Later
                    // punctuation is appended to the open Text.
                    if(i == 0 && isPunctuation(w)){
                        continue;
                    }
                    if(!TextUtils.isEmpty(w)){
                        if(text == null || words.getBelongInPoint() != billInAllTime){
                            text = createText(words);
                            textList.add(text);
                            billInAllTime = words.getBelongInPoint();
                        }
                        text.appendText(w);
                        if(words.bg>0){
                            // The interval becomes the distance from the Text's start to this
                            // word's start. For example, Text bg 1000 and word bg 520 give 5200 -
                            // 1000 = 4200. A word with bg 0 leaves the previous interval, which is
                            // 800 right after createText.
                            text.interval = (words.bg * 10) -  text.bg;
                        }
                        if(isPunctuation(w) && i < ws.size() - 1){
                            Words nextWords = ws.get( i + 1);
                            long curTextEnd = text.getBg() + text.interval;
                            // A gap of 800 or more between this Text's end and the next word's
                            // start closes the Text at the punctuation and opens the next Text at
                            // the next word's start.
                            if(nextWords != null && (nextWords.bg * 10) -  curTextEnd >= 800){
                                if(text.interval < 800){
                                    text.interval = 800;
                                }
                                text = createText(nextWords);
                                textList.add(text);
                            }else{
                                // Without such a gap, a Text that already spans 800 or more is
                                // still split here, and the new Text starts at the punctuation's
                                // own start.
                                if(text.interval*1000 >= 800*1000){
                                    text = createText(words);
                                    textList.add(text);
                                }
                            }
                        }else{
                            // The last word only raises the interval to the 800 floor; no new Text
                            // is made.
                            if(i == ws.size() - 1){
                                if(text.interval < 800){
                                    text.interval = 800;
                                }
                            }else{
                                String nextWord = "";
                                Words nextWords =  ws.get( i + 1);
                                if(nextWords != null && nextWords.getCw() != null) {
                                    nextWord = nextWords.getCw().get(0).w;

                                    // Skipping here keeps a following punctuation mark in the same
                                    // Text, because this word never reaches the split checks
                                    // below.
                                    if (isPunctuation(nextWord)) {
                                        continue;
                                    }
                                }
                                // nextWord is null only when the next candidate's w is null, which
                                // makes this false. A belongInPoint change marks a sentence end,
                                // and the group-key check at the top of the loop then opens the
                                // next Text.
                                boolean isNewSentence = (nextWord != null && nextWords.belongInPoint != words.belongInPoint) ;
                                if(isNewSentence && text.interval < 800){
                                    text.interval = 800;
                                }
                                int currentWordNum = text.text.length();
                                // Splits before a word that would push the Text past MAX_TEXT_NUM.
                                // The new Text takes the current word's start, even though that
                                // word was already appended to the old Text.
                                if(!isNewSentence && !TextUtils.isEmpty(nextWord) && nextWord.length() + currentWordNum > MAX_TEXT_NUM){
                                    text = createText(words);
                                    textList.add(text);
                                }else if(!isNewSentence && (currentWordNum >= MAX_TEXT_NUM ||  text.interval >= 4000)) {
                                    //当前字符个数不少于13个，或时长达到4秒，则进行切割
                                    text = createText(words);
                                    textList.add(text);
                                }
                            }
                        }
                    }
                }
            }
            return textList;
        }
        return null;
    }

    /**
     * Starts an empty segment at ten times the word's bg, with the 800 minimum interval. The
     * caller adds it to the list and appends the text.
     */
    private Text createText(Words words){
        Text text = new Text();
        text.bg = (words.bg * 10);
        text.interval = 800;
        return text;
    }

    /**
     * Matches whole strings only. With Utils.isZh() true it accepts the full-width comma, ASCII
     * comma, full-width period and full-width question mark. Otherwise it accepts the ASCII comma,
     * period and question mark. Null never matches.
     */
    public boolean isPunctuation(String w) {
        if(Utils.isZh()){
            if("，".equals(w)||","
                    .equals(w)||"。".equals(w)||"？".equals(w)){
                return true;
            }
        }else{
            if(","
                    .equals(w)||"."
                    .equals(w)||"?".equals(w)){
                return true;
            }
        }
        return false;
    }
    /**
     * Null-tolerant overload that checks the Word's w string.
     */
    public boolean isPunctuation(Word word){
        if(word == null){
            return false;
        }
        return isPunctuation(word.w);
    }

    public static class Words implements Serializable {
        private int bg;
        private List<Word> cw;
        /**
         * Group key that getText compares between neighbouring Words; equal values keep words in
         * the same Text.
         */
        private long belongInPoint;

        public int getBg() {
            return bg;
        }

        public void setBg(int bg) {
            this.bg = bg;
        }

        public List<Word> getCw() {
            return cw;
        }

        public void setCw(List<Word> cw) {
            this.cw = cw;
        }
        /**
         * Looks only at the first candidate in cw.
         */
        public boolean isEmpty(){
            return (cw == null || cw.get(0) == null || TextUtils.isEmpty(cw.get(0).w)) ? true : false;
        }

        public long getBelongInPoint() {
            return belongInPoint;
        }

        public void setBelongInPoint(long belongInPoint) {
            this.belongInPoint = belongInPoint;
        }

        @Override
        public String toString() {
            return "Words(bg=" + bg +",cw1=" + (cw == null ? "" : cw.get(0).toString()) +",belongInPoint="+belongInPoint+ ")";
        }
    }

    public static class Word implements Serializable{
        private float sc;
        private String w;

        public float getSc() {
            return sc;
        }

        public void setSc(float sc) {
            this.sc = sc;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        @Override
        public String toString() {
            return "Word(sc=" + sc +",w=" + w +")";
        }
    }

    public static class Text implements Serializable{
        private StringBuilder text = new StringBuilder();
        private long bg;
        /**
         * Span from bg to the start of the latest word, raised to 800 at segment and sentence
         * ends.
         */
        private long interval;

        public String getText() {
            return text.toString();
        }

        public void appendText(String text) {
            this.text.append(text);
        }

        public long getBg() {
            return bg;
        }

        public void setBg(long bg) {
            this.bg = bg;
        }

        public long getInterval() {
            return interval;
        }

        /**
         * Sum of start and interval, which is the segment's end point on the same scale as bg.
         */
        public long getDuration(){
            return bg + interval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "Text(bg=" + bg +",interval=" + interval +",w=" + text.toString() +")";
        }
    }

}
