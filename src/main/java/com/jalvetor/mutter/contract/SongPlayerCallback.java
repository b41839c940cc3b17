/*
 * Player callbacks: an init that takes an Android Context, plus start, next, pause and end
 * notifications for songs.
 */
package com.jalvetor.mutter.contract;

import android.content.Context;

import com.jalvetor.mutter.manage.bean.SongInfo;

public interface SongPlayerCallback {

    void onSongStart(SongInfo songInfo);

    void onSongNext(SongInfo songInfo);

    void onSongPause();

    void onSongEnd(SongInfo songInfo);

    void onSongPlayerInit(Context context);
}
