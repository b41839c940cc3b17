/*
 * View contract for a song list: single-song add and remove, whole-list load and update, clear,
 * play, stop, empty and refresh signals, and an int index.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.presenter.BaseView;

import java.util.List;

public interface PlaylistView extends BaseView {

    void onPlaylistAdd(SongInfo songInfo);

    void onPlaylistRemove(SongInfo songInfo);

    void onPlaylistClear();

    void onPlaylistLoaded(List<SongInfo> songs);

    void onPlaylistUpdate(List<SongInfo> songs);

    void onPlaylistPlay();

    void onPlaylistStop();

    void onPlaylistEmpty();

    void onPlaylistRefresh();

    void onPlaylistIndex(int index);
}
