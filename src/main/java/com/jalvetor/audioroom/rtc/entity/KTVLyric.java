/*
 * Gson-mapped lyric payload: a list of timed lines, each split into timed words, plus an
 * lrc_format string and a krc_format_offset. The annotated fields are filled from JSON.
 * hasKrcFormat and each line's realBeginTime carry no @SerializedName and are changed through
 * their setters after parsing.
 */
package com.jalvetor.audioroom.rtc.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KTVLyric {

    @SerializedName(value = "krc_format_offset")
    private long krcFormatOffset;
    @SerializedName(value = "lines")
    private List<LyricSingleLineModel> lines;
    @SerializedName(value = "lrc_format")
    private String lrcFormat;

    /**
     * Defaults to true; an instance built through the no-argument constructor, as Gson builds it
     * here, keeps true unless setHasKrcFormat changes it or the JSON has a hasKrcFormat key.
     */
    private boolean hasKrcFormat = true;

    public long getKrcFormatOffset() {
        return krcFormatOffset;
    }

    public List<LyricSingleLineModel> getLines() {
        return lines;
    }

    public String getLrcFormat() {
        return lrcFormat;
    }

    public boolean isHasKrcFormat() {
        return hasKrcFormat;
    }

    public void setHasKrcFormat(boolean hasKrcFormat) {
        this.hasKrcFormat = hasKrcFormat;
    }

    public void setKrcFormatOffset(long krcFormatOffset) {
        this.krcFormatOffset = krcFormatOffset;
    }

    public void setLines(List<LyricSingleLineModel> lines) {
        this.lines = lines;
    }

    public void setLrcFormat(String lrcFormat) {
        this.lrcFormat = lrcFormat;
    }

    /**
     * One lyric line: its begin time and duration, its full text and its word list. Only
     * realBeginTime has a setter, so the parsed fields cannot be changed after parsing.
     */
    public static class LyricSingleLineModel {
        /**
         * begin_time : 0
         * duration : 0
         * content : string
         * words : [{"offset":0,"duration":0,"word":"string"}]
         */

        @SerializedName(value = "begin_time")
        private long beginTime;
        @SerializedName(value = "duration")
        private long duration;
        @SerializedName(value = "content")
        private String content;
        @SerializedName(value = "words")
        private List<LyricWordsModel> words;
        /**
         * Starts at 0 and is independent of beginTime; nothing in this class derives one from the
         * other.
         */
        private long realBeginTime;

        public long getBeginTime() {
            return beginTime;
        }

        public String getContent() {
            return content;
        }

        public long getDuration() {
            return duration;
        }

        public long getRealBeginTime() {
            return realBeginTime;
        }

        public List<LyricWordsModel> getWords() {
            return words;
        }

        public void setRealBeginTime(long realBeginTime) {
            this.realBeginTime = realBeginTime;
        }
    }

    /**
     * One word within a line, with its own offset and duration; it has getters only, so its values
     * come solely from parsing.
     */
    public static class LyricWordsModel {
        /**
         * offset : 0
         * duration : 0
         * word : string
         */

        @SerializedName(value = "offset")
        private long offset;
        @SerializedName(value = "duration")
        private long duration;
        @SerializedName(value = "word")
        private String word;

        public long getDuration() {
            return duration;
        }

        public long getOffset() {
            return offset;
        }

        public String getWord() {
            return word;
        }
    }

}
