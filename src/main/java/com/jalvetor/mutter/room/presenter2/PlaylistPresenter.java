/*
 * Maps each song callback to one call on a PlaylistModelImpl held as SongCallback and forwards the
 * outcome to every attached PlaylistView. Song-specific calls capture the SongInfo they were given
 * and hand that same object back to the view on success. List calls pass the model's list through.
 * Failures carry no details except in onSongNext, which passes the error code.
 */
package com.jalvetor.mutter.room.presenter2;

import android.content.Context;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.PlaylistView;
import com.jalvetor.mutter.contract.SongCallback;
import com.jalvetor.mutter.contract.SongPlayerCallback;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.ui.room.model.PlaylistModelImpl;

import java.util.List;

public class PlaylistPresenter extends BasePresenter<PlaylistView> implements SongPlayerCallback {

    /**
     * Assigned in the constructor and shared by all five callbacks.
     */
    SongCallback playlistModel;

    public PlaylistPresenter(PlaylistView view) {
        super(view);
        playlistModel = new PlaylistModelImpl();

    }

    @Override
    public void onSongEnd(SongInfo songInfo) {
        // onSongEnd asks the model to deleteSong; success reports the song to onPlaylistAdd and
        // failure calls onPlaylistRefresh.
        playlistModel.deleteSong(songInfo, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onPlaylistAdd(songInfo));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onPlaylistRefresh());
            }
        });
    }

    @Override
    public void onSongStart(SongInfo songInfo) {

        // onSongStart looks up the song with getSongIndex; the returned data is not read, and
        // success alone sends the song to onPlaylistRemove.
        playlistModel.getSongIndex(songInfo, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onPlaylistRemove(songInfo));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onPlaylistStop());
            }
        });
    }

    @Override
    public void onSongPause() {

        // onSongPause fetches the whole list; success hands it to onPlaylistUpdate and failure
        // calls onPlaylistClear.
        playlistModel.getSongList(new ApiObserver<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> data) {
                eachView(view -> view.onPlaylistUpdate(data));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onPlaylistClear());
            }
        });
    }

    @Override
    public void onSongPlayerInit(Context context) {

        // The Context is passed to the model to load local songs; success delivers the list and
        // failure calls onPlaylistPlay.
        playlistModel.loadLocalSongs(context, new ApiObserver<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> data) {
                eachView(view -> view.onPlaylistLoaded(data));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onPlaylistPlay());
            }
        });
    }

    @Override
    public void onSongNext(SongInfo songInfo) {
        // Uses BaseObserver instead of ApiObserver; success calls onPlaylistEmpty and failure
        // passes the error code to onPlaylistIndex.
        playlistModel.uploadSong(songInfo, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                eachView(view -> view.onPlaylistEmpty());
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onPlaylistIndex(e.getCode()));
            }
        });
    }
}
