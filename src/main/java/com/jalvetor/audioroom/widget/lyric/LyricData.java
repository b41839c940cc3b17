/*
 * Holds a song's lyric lines, a total length and the song's title, artist and album.
 */
package com.jalvetor.audioroom.widget.lyric;

import java.util.List;

public class LyricData {
    public List<LyricLine> lines;
    public long length;

    //歌曲信息
    public String title;
    public String artist;
    public String album;
}
