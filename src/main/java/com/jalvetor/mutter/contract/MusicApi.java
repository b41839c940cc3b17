/*
 * Declares song list operations: load the list, add a song (answered with an Integer), remove one
 * by song id, and search music by keyword and page.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.ui.room.bean.MusicBean;

import java.util.List;

public interface MusicApi {
    void loadSongList(ApiObserver<List<SongInfo>> listener);

    void addSong(SongInfo songInfo, ApiObserver<Integer> listener);

    void removeSong(int songId, ApiObserver<Object> listener);

    void searchMusic(String kw, int page, ApiObserver<List<MusicBean>> listener);
}
