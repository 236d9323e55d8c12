/*
 * Holds one recognition result as parsed from the recognizer's JSON output, with its times,
 * sequence number, last-part flag and word slots. Each Words slot carries a list of candidate Word
 * entries, a start time and a group value called belongInPoint. getText turns the slots into Text
 * chunks for display, each with a start time, scaled by 10 from word times, and an interval in
 * milliseconds. A new chunk starts when the group changes, when a pause after punctuation reaches
 * 0.8s, when the text would pass MAX_TEXT_NUM characters, or when the interval reaches 4s.
 */
package com.veltatix.speaker.bean;

import android.text.TextUtils;

import com.veltatix.base.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Speech implements Serializable {

    /*
    the begin time of the speech
     */
    private int bg;
    /*
    the end time of the speech
     */
    private int ed;

    private int sn;
    /*
    Whether it is the last part of the voice
     */
    private boolean ls;

    /**
     * Word slots in order; only the first candidate of each slot is used.
     */
    private List<Words> ws;

    /**
     * Character limit for one Text chunk.
     */
    private final int MAX_TEXT_NUM = 13;


    /**
     * Starts an empty chunk at the word's time times 10, with a default interval of 800; for a
     * word bg of 150 that gives bg 1500 and interval 800.
     */
    private Text createText(Words w) {
        Text text = new Text();
        text.bg = w.bg * 10;
        text.interval = 800;
        return text;
    }

    public int getBg() {
        return bg;
    }

    public int getEd() {
        return ed;
    }

    public int getSn() {
        return sn;
    }

    /**
     * 获取分组后的识别文本内容
     */
    public List<Text> getText() {
        // Returns null when ws is null, and an empty list when every slot is skipped.
        if (ws != null) {
            List<Text> texts = new ArrayList<>();
            Text text = null;
            // 由于语音分组，同一个点，也会出现形成两个text，
            // 需要将它们合成到一个text上去
            long beforeBelongInPoint = 0;
            for (int i = 0; i < ws.size(); i++) {
                Words word = ws.get(i);
                if (word.cw == null) {
                    continue;
                }
                String currentWord = word.cw.get(0).w;
                // Only punctuation in slot 0 is dropped; if slot 0 has no candidates, punctuation
                // in slot 1 is kept.
                if (i == 0 && isPunctuation(currentWord)) {
                    // 过滤最前面的标点符号
                    continue;
                }

                if (TextUtils.isEmpty(currentWord)) {
                    continue;
                }

                if (text == null || word.getBelongInPoint() != beforeBelongInPoint) {
                    text = createText(word);
                    texts.add(text);
                    beforeBelongInPoint = word.getBelongInPoint();
                }

                text.appendText(currentWord);

                // The interval stretches to this word's start; for a chunk at 1500 and a word bg
                // of 300, the interval becomes 3000 - 1500 = 1500, while a bg of 0 leaves it
                // unchanged.
                if (word.bg > 0) {
                    text.interval = word.bg * 10 - text.bg;
                }

                // After punctuation, look ahead: for a chunk at 1000 with interval 1200 (ending at
                // 2200) and a next word at bg 310 (3100), the gap of 900 reaches 800, so a new
                // chunk opens at 3100 and the next iteration appends that word to it.
                if (isPunctuation(currentWord) && i < ws.size() - 1) {
                    Words nextWord = ws.get(i + 1);
                    if (nextWord != null) {
                        long nextWordBeginTime = nextWord.bg * 10;
                        long currTextDuration = text.getBg() + text.interval;
                        if (nextWordBeginTime - currTextDuration >= 800) {
                            // 与下一个词间隔不小于0.8s，那么就不在这一个text上添加了
                            if (text.interval < 800) {
                                text.interval = 800;
                            }
                            text = createText(nextWord);
                            texts.add(text);
                            beforeBelongInPoint = nextWord.getBelongInPoint();
                            continue;
                        }
                    }

                    // This test amounts to an interval of at least 800, which opens a new chunk at
                    // the punctuation word's time.
                    if (text.interval * 1000 >= 800000L) {
                        // 如果这个词间隔太长，就重新创建个text
                        text = createText(word);
                        texts.add(text);
                    }
                    continue;
                }

                // The last word keeps its chunk's interval at no less than 800.
                if (i == ws.size() - 1) {
                    if (text.interval < 800) {
                        text.interval = 800;
                    }
                    continue;
                }

                Words nextWords = ws.get(i + 1);
                String nextWord = "";
                if (nextWords != null && nextWords.getCw() != null) {
                    nextWord = nextWords.getCw().get(0).w;
                    // When the next slot is punctuation, the remaining checks are skipped so the
                    // mark joins this chunk.
                    if (isPunctuation(nextWord)) {
                        continue;
                    }
                }

                if (nextWord != null) {
                    if (nextWords.belongInPoint != word.belongInPoint) {
                        // 不是同一个时间点，间隔小于0.8s时补足0.8s
                        if (text.interval < 800) {
                            text.interval = 800;
                        }
                    }
                }

                int currentLength = text.text.length();
                // With 12 characters and a next word of 2, 14 exceeds 13, so an empty chunk opens
                // at the current word's time and takes the next word.
                if (!TextUtils.isEmpty(nextWord) && nextWord.length() + currentLength > MAX_TEXT_NUM) {
                    text = createText(word);
                    texts.add(text);
                    continue;
                }

                // 如果当前已达到MAX_TEXT_NUM个字时，或者间隔4s了，就不再添加了
                if (currentLength >= MAX_TEXT_NUM || text.interval >= 4000L) {
                    text = createText(word);
                    texts.add(text);
                }
            }
            return texts;
        }
        return null;
    }

    public List<Words> getWs() {
        return ws;
    }

    public boolean isLs() {
        return ls;
    }

    /**
     * 是否标点符号
     */
    public boolean isPunctuation(String word) {
        if (Utils.isZh()) {
            return "，".equals(word) || ",".equals(word) || "。".equals(word) || "？".equals(word);
        } else {
            return ",".equals(word) || ".".equals(word) || "?".equals(word);
        }
    }

    /**
     * Treats a null word as not punctuation.
     */
    public boolean isPunctuation(Word word) {
        if (word == null) {
            return false;
        }
        return isPunctuation(word.w);
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setEd(int ed) {
        this.ed = ed;
    }

    public void setLs(boolean ls) {
        this.ls = ls;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setWs(List<Words> ws) {
        this.ws = ws;
    }

    public static class Words implements Serializable {
        /**
         * 候选词 取 cw 第一个，其他的作为备用字段
         */
        private List<Word> cw;
        /**
         * 当前词在音频中的开始时间
         */
        private int bg;

        /**
         * Slots with equal values are merged into one chunk by getText.
         */
        private long belongInPoint;


        public long getBelongInPoint() {
            return belongInPoint;
        }

        public int getBg() {
            return bg;
        }

        public List<Word> getCw() {
            return cw;
        }

        public boolean isEmpty() {
            // True when there is no first candidate or its text is empty; a non-null cw must hold
            // at least one entry.
            return cw == null || cw.get(0) == null || TextUtils.isEmpty(cw.get(0).w);
        }

        public void setBelongInPoint(long belongInPoint) {
            this.belongInPoint = belongInPoint;
        }

        public void setBg(int bg) {
            this.bg = bg;
        }

        public void setCw(List<Word> cw) {
            this.cw = cw;
        }

        @Override
        public String toString() {
            return "Words" +
                    "(bg=" + bg +
                    ",cw1=" + (cw == null ? "" : cw.get(0).toString()) +
                    ",belongInPoint=" + belongInPoint +
                    ')';
        }
    }

    public static class Word implements Serializable {

        private String w;

        private float sc;

        public float getSc() {
            return sc;
        }

        public String getW() {
            return w;
        }

        public void setSc(float sc) {
            this.sc = sc;
        }

        public void setW(String w) {
            this.w = w;
        }

        @Override
        public String toString() {
            return "Word(" +
                    "sc=" + sc +
                    ",w=" + w + ')';
        }
    }


    /**
     * A display chunk of joined words, with a start time and an interval; getDuration returns bg +
     * interval, the chunk's end time.
     */
    public static class Text implements Serializable {

        private StringBuilder text = new StringBuilder();
        private long bg;
        private long interval;

        public void appendText(String text) {
            this.text.append(text);
        }

        public long getBg() {
            return bg;
        }

        public long getDuration() {
            return bg + interval;
        }

        public long getInterval() {
            return interval;
        }

        public String getText() {
            return text.toString();
        }

        public void setBg(long bg) {
            this.bg = bg;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "Text(" +
                    "bg=" + bg +
                    ",interval=" + interval +
                    ",w=" + text.toString() + ')';
        }
    }

}
