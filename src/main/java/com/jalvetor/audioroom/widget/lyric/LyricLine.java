/*
 * One lyric line: start time, duration, text and optional per-word timing for word-by-word
 * display.
 */
package com.jalvetor.audioroom.widget.lyric;

import java.util.List;

/**
 * 一行歌词
 */
public class LyricLine {
    /**
     * 行开始时间
     */
    public long start;
    /**
     * 行时长
     */
    public long duration;
    public String text;

    /**
     * 逐字显示
     */
    public List<LyricWord> words;

    @Override
    public String toString() {
        // Shows the text under the label content; the words list is left out of the output.
        return "LineInfo{" +
                "content='" + text + '\'' +
                ", start=" + start +
                ", duration=" + duration +
                '}';
    }
}
