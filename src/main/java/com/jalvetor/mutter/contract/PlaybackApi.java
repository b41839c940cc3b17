/*
 * Declares playback control: play a given song or the current one, pause, resume, stop, skip,
 * seek, volume, queueing and release.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.manage.bean.SongInfo;

public interface PlaybackApi {
    void playSong(SongInfo song);

    void pause();

    void resume();

    void stop();

    void next();

    void seekTo(long time);

    void setVolume(int volume);

    int getVolume();

    void addSong(SongInfo song);

    void play();

    void release();
}
