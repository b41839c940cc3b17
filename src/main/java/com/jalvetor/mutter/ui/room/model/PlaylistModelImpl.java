package com.jalvetor.mutter.ui.room.model;

import android.content.Context;

import com.jalvetor.mutter.contract.SongCallback;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.manager.MusicPlayer;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;

import java.util.List;

/**
 * The room's background-music playlist (PlaylistPresenter, MusicActivity). Songs are kept per user
 * by MusicPlayer; the device's songs come from MusicPlayer.loadLocalSongs; a song is uploaded with
 * "music_info_save".
 */
public class PlaylistModelImpl implements SongCallback {

    /** Adds the song to the user's playlist. */
    @Override
    public void getSongIndex(SongInfo songInfo, ApiObserver<Integer> observer) {
        MusicPlayer.getInstance().addSong(songInfo, observer);
    }

    @Override
    public void getSongList(ApiObserver<List<SongInfo>> observer) {
        observer.onSuccess(MusicPlayer.getInstance().getPlaylist().getSongs());
    }

    @Override
    public void loadLocalSongs(Context context, ApiObserver<List<SongInfo>> observer) {
        MusicPlayer.getInstance().loadLocalSongs(context, observer);
    }

    @Override
    public void uploadSong(SongInfo songInfo, BaseObserver<Object> observer) {
        RoomApiRequests.uploadMusicInfo(songInfo, observer);
    }

    @Override
    public void deleteSong(SongInfo songInfo, ApiObserver observer) {
        MusicPlayer.getInstance().deleteSong(songInfo, observer);
    }
}
