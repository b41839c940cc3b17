/*
 * Callback for the song request made by downloadSong: success chains into a download reported to
 * SongFetchDownloadCallback, and every failure shows a toast and then reports a load error for the
 * song.
 */
package com.jalvetor.mutter.manager;

import app.ktv.copyright.CopyrightedMusicManager;
import app.playback.listener.CopyrightedSongCallback;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;
import com.jalvetor.mutter.utils.ToastUtils;

class SongFetchCallback implements CopyrightedSongCallback {
    final SongLoadManager manager;
    final String songId;

    SongFetchCallback(SongLoadManager m, String id) {
        this.manager = m;
        this.songId = id;
    }

    @Override
    public void onCopyrightedSongResult(int code, String msg, KTVCopyrightedSong song) {
        // Only code 0 continues; 1017051, which the other fetch callbacks accept, counts as a
        // failure here.
        if (code == 0) {
            CopyrightedMusicManager.getInstance().downloadSong(songId, new SongFetchDownloadCallback(this));
        } else {
            if (CopyrightedMusicManager.isCopyrightErrorCode(code)) {
                String error = CopyrightedMusicManager.getErrorMessage(code);
                ToastUtils.showShortText(error);
                manager.notifyLoadError(songId);
            } else {
                ToastUtils.showShortText("下载失败，请重新点歌");
                manager.notifyLoadError(songId);
            }
        }
    }
}
