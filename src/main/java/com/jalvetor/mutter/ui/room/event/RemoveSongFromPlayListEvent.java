/*
 * Event carrying one SongInfo reference, stored as given by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.manage.bean.SongInfo;

public class RemoveSongFromPlayListEvent {
    public SongInfo songInfo;

    public RemoveSongFromPlayListEvent(SongInfo songInfo) {
        this.songInfo = songInfo;
    }
}
