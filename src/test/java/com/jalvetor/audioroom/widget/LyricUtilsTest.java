/*
 * Tests the lyric helpers: parsing LRC text into tags and timed lines, measuring progress through
 * a line's words, and finding the gap between two lines.
 */
package com.jalvetor.audioroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalvetor.audioroom.rtc.entity.KTVLyric;
import com.jalvetor.audioroom.widget.lyric.LyricData;
import com.jalvetor.audioroom.widget.lyric.LyricLine;
import com.jalvetor.audioroom.widget.lyric.LyricWord;

import org.junit.Test;

import java.util.ArrayList;

/** The KTV lyric view's data: LRC text parsed into timed lines, and how far into a line the singer is. */
public class LyricUtilsTest {

    @Test
    public void parsesLrcTagsAndTimedLines() {
        KTVLyric lyric = new KTVLyric();
        // Stamps are minutes:seconds.hundredths, so 00:01.50 gives 1500 ms and 01:23.45 gives
        // 60000 + 23000 + 450 = 83450 ms.
        lyric.setLrcFormat("[ti:Song]\r\n[ar:Singer]\r\n[offset:200]\r\n[00:01.50]first line\r\n"
                + "[01:23.45]second line\r\n[00:30.00]\r\n[0:1]short");
        LyricData data = LyricUtils.fromLrc(lyric);
        assertEquals("Song", data.title);
        assertEquals("Singer", data.artist);
        assertEquals(200, data.length);
        // the empty line and the malformed stamp are dropped
        assertEquals(2, data.lines.size());
        assertEquals("first line", data.lines.get(0).text);
        assertEquals(1500, data.lines.get(0).start);
        assertEquals(83450, data.lines.get(1).start);
    }

    @Test
    public void progressFollowsTheWordsOfALine() {
        LyricLine line = new LyricLine();
        line.start = 1000;
        line.words = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            LyricWord word = new LyricWord();
            word.start = i * 100;
            word.duration = i == 1 ? 50 : 100;
            line.words.add(word);
        }
        // Time 1125 is 125 ms into the line that starts at 1000, halfway through word 1 (100 to
        // 150), so progress is (1 + 0.5) / 4 = 0.375.
        assertEquals(0.375f, LyricUtils.getProgress(1125, line), 1e-6);
        // in the pause after word 1 the progress holds at the end of that word
        assertEquals(0.5f, LyricUtils.getProgress(1175, line), 1e-6);
        // At 400 ms all four words, the last of which ends at 300 + 100 = 400, are done.
        assertEquals(1f, LyricUtils.getProgress(1400, line), 1e-6);
    }

    @Test
    public void gapIsZeroWhenLinesOverlapOrIndexIsOutOfRange() {
        LyricData data = new LyricData();
        data.lines = new ArrayList<>();
        LyricLine a = new LyricLine();
        a.start = 0;
        a.duration = 1000;
        LyricLine b = new LyricLine();
        b.start = 1500;
        data.lines.add(a);
        data.lines.add(b);
        // Line a ends at 0 + 1000 and b starts at 1500, so the gap is 500; reversed indexes and
        // index 5, past the two lines, give 0.
        assertEquals(500, LyricUtils.getGap(data, 0, 1));
        assertEquals(0, LyricUtils.getGap(data, 1, 0));
        assertEquals(0, LyricUtils.getGap(data, 0, 5));
        assertNull(LyricUtils.filterByBeginTime(0, 10, null));
    }
}
