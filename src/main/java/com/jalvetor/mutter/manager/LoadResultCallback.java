/*
 * Relays playback events for a song started by downloadSong back to SongLoadManager, reaching the
 * manager and song id through parent.parent.
 */
package com.jalvetor.mutter.manager;

import app.playback.listener.PlayCallback;

class LoadResultCallback implements PlayCallback {
    final SongFetchDownloadCallback parent;

    LoadResultCallback(SongFetchDownloadCallback p) {
        this.parent = p;
    }

    @Override
    public void onStart() {
        SongFetchCallback fetch = parent.parent;
        fetch.manager.notifyLoadError(fetch.songId);
    }

    @Override
    public void onStop() {
        SongFetchDownloadCallback dl = parent;
        // Flagging the song true first lets notifyLoadComplete clear its listeners and pending
        // entry once they have been called.
        dl.parent.manager.pendingSongs.put(dl.parent.songId, true);
        SongFetchCallback fetch = parent.parent;
        fetch.manager.notifyLoadComplete(fetch.songId);
    }
}
