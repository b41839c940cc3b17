/*
 * Searches, adds, removes and lists songs through a SongSearchModelImpl held as MusicApi, and
 * reports results to every attached MusicView. It implements no callback interface, so callers use
 * its four public methods directly. searchSongs and addSong share showMusicError for failures, and
 * deleteSong reports nothing to the view.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.MusicApi;
import com.jalvetor.mutter.contract.MusicView;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.ui.room.bean.MusicBean;
import com.jalvetor.mutter.ui.room.model.SongSearchModelImpl;

import java.util.List;

public class SongSearchPresenter extends BasePresenter<MusicView> {

    /**
     * Assigned in the constructor.
     */
    MusicApi songSearchModel;

    public SongSearchPresenter(MusicView view) {
        super(view);
        songSearchModel = new SongSearchModelImpl();
    }

    public void searchSongs(String mTitle, int pageId) {
        // Title and page id are passed to the model as given, so paging is left to the caller.
        songSearchModel.searchMusic(mTitle, pageId,
                new ApiObserver<List<MusicBean>>() {
                    @Override
                    public void onSuccess(List<MusicBean> data) {
                        eachView(view -> view.showMusicList(data));
                    }

                    @Override
                    public void onError(ApiException e) {
                        eachView(view -> view.showMusicError());
                    }
                });
    }

    public void deleteSong(int userId) {
        // Both outcomes are ignored, so a view gets no call after a delete; loadSongs fetches the
        // list again.
        songSearchModel.removeSong(userId, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(Object object) {

            }
        });
    }

    public void addSong(final SongInfo songInfo) {

        songSearchModel.addSong(songInfo, new ApiObserver() {
            @Override
            public void onSuccess(Object object) {
                // Success reports the same SongInfo that was passed in, not data from the
                // response.
                eachView(view -> view.showSongAdded(songInfo));

            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showMusicError());
            }
        });
    }

    public void loadSongs() {


        songSearchModel.loadSongList(new ApiObserver<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> data) {
                // Success hands the list on; failure shows the empty music state without error
                // details.
                eachView(view -> view.showSongs(data));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showEmptyMusic());
            }
        });

    }
}
