/*
 * Carries a SongInfo and an int play state; the constructor takes the song first and the state
 * second.
 */
package com.jalvetor.mutter.manage.event;

import com.jalvetor.mutter.manage.bean.SongInfo;

/**
 * Des：歌曲变化
 */
public class SongChangedEvent {

    public int playState;
    public SongInfo songInfo;

    public SongChangedEvent(SongInfo songInfo, int playState) {
        this.playState = playState;
        this.songInfo = songInfo;
    }

}
