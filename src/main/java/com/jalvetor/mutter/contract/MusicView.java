/*
 * View callbacks for music lists: an error state, loaded songs, an empty state, search results as
 * MusicBean items, and a newly added song.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.ui.room.bean.MusicBean;

import java.util.List;

public interface MusicView extends BaseView {
    void showMusicError();

    void showSongs(List<SongInfo> songs);

    void showEmptyMusic();

    void showMusicList(List<MusicBean> beans);

    void showSongAdded(SongInfo songInfo);
}
