/*
 * Declares a player with transport controls plus queries for the queue, current index, position,
 * duration, mode and play state. Of these, loadQueue and setCurrentSong report through untyped
 * observers.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.manage.bean.SongInfo;

import java.util.List;

public interface PlayerApi {
    void play();

    void pause();

    void stop();

    void next();

    void seekTo(long time);

    void setVolume(int volume);

    int getVolume();

    List<SongInfo> getQueue();

    int getCurrentIndex();

    long getPosition();

    long getDuration();

    int getMode();

    void addToQueue(SongInfo song);

    void loadQueue(ApiObserver listener);

    void setCurrentSong(SongInfo song, ApiObserver listener);

    int getPlayState();

    void resume();
}
