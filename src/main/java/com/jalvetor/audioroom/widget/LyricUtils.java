/*
 * Turns karaoke lyric data into LyricData, LyricLine and LyricWord objects and answers timing
 * questions about them. fromKrc copies the timings of each line and word from a KTVLyric and
 * subtracts the KRC offset from each line start. fromLrc splits the LRC text on CRLF and passes
 * each piece to parseLrcTag, which fills metadata fields or appends a timed line. getProgress
 * turns a playback time into the sung fraction of one line, and getGap measures the silence
 * between two lines. The two filter methods remove, in place, the KTVLyric lines that do not
 * overlap a time window.
 */
package com.jalvetor.audioroom.widget;

import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.audioroom.widget.lyric.LyricData;
import com.jalvetor.audioroom.widget.lyric.LyricLine;
import com.jalvetor.audioroom.widget.lyric.LyricWord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 歌词解析工具类
 */
public class LyricUtils {

    private static void parseLrcTag(LyricData data, String line) {
        if (line == null) {
            return;
        }
        // The position of the last ']' ends both the tag value and the timestamp, so text after a
        // later ']' starts after that one.
        int length = line.lastIndexOf("]");
        if (line.startsWith("[offset:")) {
            // The offset tag's value is stored in data.length.
            data.length = Long.parseLong(line.substring("[offset:".length(), length).trim());
        } else if (line.startsWith("[ti:")) {
            data.title = line.substring("[ti:".length(), length).trim();
        } else if (line.startsWith("[ar:")) {
            data.artist = line.substring("[ar:".length(), length).trim();
        } else if (line.startsWith("[al:")) {
            data.album = line.substring("[al:".length(), length).trim();
        } else if (line.startsWith("[by:")) {
            // 制作者标签，忽略
        } else {
            // A timed line needs at least "[mm:ss.xx" before its last ']'; shorter lines and lines
            // with no ']' (index -1) are dropped.
            if (length < 9) {
                return;
            }

            // A line is added only when something other than trailing whitespace follows the ']',
            // so empty timed lines such as "[00:10.00]" are skipped.
            if (line.trim().length() > length + 1) {
                LyricLine l = new LyricLine();
                l.text = line.substring(length + 1);
                // Only the first bracket's time is read, so a line carrying several timestamps is
                // added once, at its first time.
                l.start = parseTimestamp(line.substring(line.indexOf("["), length));
                data.lines.add(l);
            }
        }
    }


    public static float getProgress(long gMillSeconds, LyricLine lyricsLine) {
        float wordLeng = lyricsLine.words.size();
        float progress = 0f;
        final List<LyricWord> lyricWords = lyricsLine.words;
        long gTotal = 0;
        if (lyricWords.size() > 0) {
            LyricWord lyricWord = lyricWords.get(lyricWords.size() - 1);
            gTotal = lyricWord.start + lyricWord.duration;
        }
        // Word starts are compared with the time elapsed since the line began, so they are treated
        // as offsets within the line.
        long gProPT = gMillSeconds - lyricsLine.start;

        // Past the end of the last word the line counts as fully sung; with no words gTotal is 0,
        // so any time at or after the line start gives 1.0 and an earlier time gives 0.
        if (gProPT < gTotal) {
            for (int i = 0; i < lyricWords.size(); i++) {

                LyricWord lyricWord = lyricWords.get(i);
                if (gProPT >= lyricWord.start && gProPT <= lyricWord.start + lyricWord.duration) {
                    int f = i;//当前字索引

                    float w = 1f / wordLeng;//每个字所占的宽度
                    // With 4 words and the time halfway through the word at index 1: 1/4 + 0.25 *
                    // 0.5 = 0.375.
                    progress = (f / wordLeng) + (w * (gProPT - lyricWord.start) / lyricWord.duration);
                    break;
                } else if (i < lyricWords.size() - 1) {
                    LyricWord nextLyricWord = lyricWords.get(i + 1);
                    if (gProPT > lyricWord.start + lyricWord.duration && gProPT
                            < nextLyricWord.start) {//间隔了一个字 停顿的时候
                        // In a pause between words i and i+1, the bar stops at the end of word i.
                        // For example, a pause after the second of 4 words gives 0.5.
                        progress = (i + 1) / wordLeng;
                    }
                }

            }
        } else {
            progress = 1.0f;
        }

        return progress;
    }

    public static KTVLyric filterByBeginTime(long startTime, long endTime, KTVLyric mLyrics) {
        if (mLyrics == null || mLyrics.getLines() == null) {
            return null;
        }
        Iterator<KTVLyric.LyricSingleLineModel> iterator = mLyrics.getLines().iterator();
        while (iterator.hasNext()){
            KTVLyric.LyricSingleLineModel lyricSingleLineModel = iterator.next();
            // The overlap test is strict. A line from 1000 to 3000 is kept for the window
            // 2500–5000, but it is removed for the window 3000–5000.
            if (lyricSingleLineModel.getBeginTime() + lyricSingleLineModel.getDuration() > startTime && lyricSingleLineModel.getBeginTime() < endTime) {
                /**
                 * 歌词时间区间与规定区间有交集，在列表中保留该行歌词。交集的情况比较多，但可以找到一个评定规则：这一行歌词的开始时间和结束时间都不重合于所给的区间，
                 * 即结束时间都要大于最小时间，开始时间要小于结束时间即可，即可检出交集非空的情况。
                 * */
            } else {//去除不合理的歌词
                // Removing through the iterator changes the caller's KTVLyric list itself; the
                // same object is returned.
                iterator.remove();
            }
        }
        return mLyrics;
    }

    public static KTVLyric filterByRealBeginTime(long startTime, long endTime, KTVLyric mLyrics) {
        if (mLyrics == null || mLyrics.getLines() == null) {
            return null;
        }
        Iterator<KTVLyric.LyricSingleLineModel> iterator = mLyrics.getLines().iterator();
        while (iterator.hasNext()){
            KTVLyric.LyricSingleLineModel lyricSingleLineModel = iterator.next();
            // This is the same strict overlap test, but it uses the real begin time instead of the
            // begin time.
            if (lyricSingleLineModel.getRealBeginTime()+lyricSingleLineModel.getDuration() > startTime && lyricSingleLineModel.getRealBeginTime() < endTime) {
                /**
                 * 歌词时间区间与规定区间有交集，在列表中保留该行歌词。交集的情况比较多，但可以找到一个评定规则：这一行歌词的开始时间和结束时间都不重合于所给的区间，
                 * 即结束时间都要大于最小时间，开始时间要小于结束时间即可，即可检出交集非空的情况。
                 * */
            } else {//去除不合理的歌词
                iterator.remove();
            }
        }
        return mLyrics;
    }


    public static long getGap(LyricData lyricData, int index, int i) {
        final int lastIndex = index;
        long nextBeginTime = 0;
        long availableGap = 0;
        // An index out of range, or any other exception, leaves availableGap at 0.
        try {
            LyricLine currentLines = lyricData.lines.get(lastIndex);
            long currentEndTime = currentLines.start + currentLines.duration;

            LyricLine nextLine = lyricData.lines.get(i);
            nextBeginTime = nextLine.start;

            // If the current line starts at 1000 and lasts 2000, and the next line starts at 3500,
            // the gap is 500. Overlapping lines give a negative value, which is returned as 0.
            availableGap = nextBeginTime - currentEndTime;
        } catch (Exception e) {

        }
        return availableGap > 0 ? availableGap : 0;
    }

    /**
     * Reads a fixed "[mm:ss.xx" layout, with the two digits after the dot read as hundredths of a second.
     * "[01:23.45" gives 1*60000 + 23*1000 + 450 = 83450.
     */
    private static long parseTimestamp(String time) {
        long min = Long.parseLong(time.substring(1, 3));
        long sec = Long.parseLong(time.substring(4, 6));
        long mil = Long.parseLong(time.substring(7, 9));

        return sec * 1000 + mil * 10 + min * 60 * 1000;
    }

    public static LyricData fromKrc(KTVLyric lyricInfo) {
        LyricData lyricData = new LyricData();
        lyricData.lines = new ArrayList<LyricLine>();
        lyricData.length = 0;

        // The KRC offset replaces the 0 set above and is subtracted from each line start below.
        lyricData.length = lyricInfo.getKrcFormatOffset();
        List<KTVLyric.LyricSingleLineModel> lines = lyricInfo.getLines();
        // With no lines, the caller still gets a LyricData with an empty list and the offset set.
        if (lines == null){
            return lyricData;
        }

        for (int i = 0; i < lines.size(); i++) {
            KTVLyric.LyricSingleLineModel lyricSingleLineModel = lines.get(i);
            LyricLine lyricLine = new LyricLine();
            long beginTime = lyricSingleLineModel.getBeginTime();
            // 歌词行的开始时间减去 krc 偏移量
            lyricLine.start = beginTime - lyricData.length;
            lyricLine.duration = lyricSingleLineModel.getDuration();
            lyricLine.text = lyricSingleLineModel.getContent();
            lyricLine.words = new ArrayList<LyricWord>();
            List<KTVLyric.LyricWordsModel> words = lyricSingleLineModel.getWords();
            if (words != null) {
                for (int j = 0; j < words.size(); j++) {
                    KTVLyric.LyricWordsModel lyricWordsModel = words.get(j);
                    LyricWord lyricWord = new LyricWord();
                    // Word offsets are copied unchanged, unlike the line start, so they stay
                    // relative to their line, as getProgress expects.
                    lyricWord.start = lyricWordsModel.getOffset();

                    lyricWord.duration = lyricWordsModel.getDuration();
                    lyricWord.text = lyricWordsModel.getWord();
                    lyricLine.words.add(lyricWord);
                }
            }
            lyricData.lines.add(lyricLine);
        }

        return lyricData;
    }

    public static LyricData fromLrc(KTVLyric lyricInfo) {
        LyricData song = new LyricData();
        song.lines = new ArrayList<LyricLine>();

        // Only CRLF separates lines, so text that uses bare LF stays one token. parseLrcTag then
        // sees it as a single line and uses only its first timestamp.
        String[] LRC_TOKENS = lyricInfo.getLrcFormat().split("\r\n");
        for (int i = 0; i < LRC_TOKENS.length; i++) {
            String token = LRC_TOKENS[i];
            parseLrcTag(song, token);
        }

        return song;

    }
}
