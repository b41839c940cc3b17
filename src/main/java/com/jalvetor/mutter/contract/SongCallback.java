/*
 * Song data operations: look up a song's index, fetch the song list, load local songs using an
 * Android Context, upload a song, and delete one. Index and list results are typed through
 * ApiObserver; upload uses BaseObserver<Object> and delete a raw ApiObserver.
 */
package com.jalvetor.mutter.contract;

import android.content.Context;

import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;

import java.util.List;

public interface SongCallback {

    void getSongIndex(SongInfo songInfo, ApiObserver<Integer> observer);

    void getSongList(ApiObserver<List<SongInfo>> observer);

    void loadLocalSongs(Context context, ApiObserver<List<SongInfo>> observer);

    void uploadSong(SongInfo songInfo, BaseObserver<Object> observer);

    void deleteSong(SongInfo songInfo, ApiObserver observer);
}
