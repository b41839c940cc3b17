package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.MusicApi;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.manager.MusicPlayer;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.room.bean.MusicBean;

import java.util.List;

/**
 * Song search of the room's music screen (SongSearchPresenter, SearchMusicActivity): searches the
 * music library ("music_info_search") and adds or removes songs of the user's playlist kept by
 * MusicPlayer.
 */
public class SongSearchModelImpl implements MusicApi {

    @Override
    public void loadSongList(ApiObserver<List<SongInfo>> listener) {
        listener.onSuccess(MusicPlayer.getInstance().getPlaylist().getSongs());
    }

    @Override
    public void addSong(SongInfo songInfo, ApiObserver<Integer> listener) {
        MusicPlayer.getInstance().addSong(songInfo, listener);
    }

    /** Removes the playlist song with this id; nothing to remove still counts as done. */
    @Override
    public void removeSong(int songId, ApiObserver<Object> listener) {
        for (SongInfo song : MusicPlayer.getInstance().getPlaylist().getSongs()) {
            if (song.getId() == songId) {
                MusicPlayer.getInstance().deleteSong(song, listener);
                return;
            }
        }
        listener.onSuccess(null);
    }

    @Override
    public void searchMusic(String keyword, int page, ApiObserver<List<MusicBean>> listener) {
        RoomApiRequests.searchMusicInfo(keyword, page, listener);
    }
}
