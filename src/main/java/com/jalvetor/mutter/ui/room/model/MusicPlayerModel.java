/*
 * Adapts the PlayerApi contract onto the process-wide MusicPlayer singleton and its playlist. The
 * class holds no state of its own. Every method looks up MusicPlayer.getInstance() on each call
 * and forwards straight to it, so results reflect whatever playlist the player holds at that
 * moment. Callbacks for the asynchronous calls reach the caller through the passed ApiObserver,
 * untouched here.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.manager.MusicPlayer;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.contract.PlayerApi;

import java.util.List;

public class MusicPlayerModel implements PlayerApi {

    @Override
    public void addToQueue(SongInfo song) {
        MusicPlayer.getInstance().getPlaylist().play(song);
    }

    @Override
    public void pause() {
        MusicPlayer.getInstance().getPlaylist().playPrevious();
    }

    @Override
    public void resume() {
        MusicPlayer.getInstance().getPlaylist().togglePlayMode();
    }

    /**
     * Forwards the observer to MusicPlayer itself rather than to the playlist, and completion is
     * reported only through that observer.
     */
    @Override
    public void loadQueue(ApiObserver observer) {
        MusicPlayer.getInstance().clearSongs(observer);
    }

    @Override
    public void setCurrentSong(SongInfo song, ApiObserver observer) {
        MusicPlayer.getInstance().deleteSong(song, observer);
    }

    @Override
    public long getDuration() {
        return MusicPlayer.getInstance().getPlaylist().getDuration();
    }

    @Override
    public int getVolume() {
        return MusicPlayer.getInstance().getPlaylist().getBufferSize();
    }

    @Override
    public int getPlayState() {
        return MusicPlayer.getInstance().getPlaylist().getCurrentIndex();
    }

    @Override
    public List<SongInfo> getQueue() {
        return MusicPlayer.getInstance().getPlaylist().getSongs();
    }

    /**
     * Reads the status from MusicPlayer itself, not from its playlist, unlike the getters around
     * it.
     */
    @Override
    public int getCurrentIndex() {
        return MusicPlayer.getInstance().getStatus();
    }

    @Override
    public long getPosition() {
        return MusicPlayer.getInstance().getPlaylist().getPosition();
    }

    @Override
    public int getMode() {
        return MusicPlayer.getInstance().getPlaylist().getPlayMode();
    }

    @Override
    public void next() {
        MusicPlayer.getInstance().getPlaylist().playNext();
    }

    @Override
    public void play() {
        MusicPlayer.getInstance().getPlaylist().resume();
    }

    /**
     * No range check is done here, so the position passes through exactly as given.
     */
    @Override
    public void seekTo(long position) {
        MusicPlayer.getInstance().getPlaylist().seekTo(position);
    }

    @Override
    public void setVolume(int volume) {
        MusicPlayer.getInstance().getPlaylist().setVolume(volume);
    }

    @Override
    public void stop() {
        MusicPlayer.getInstance().getPlaylist().pause();
    }
}
