/*
 * Callback for the shared-resource fetch started by requestPlay. It keeps the manager, song id,
 * type and subType so a rejected fetch can be retried through downloadCopyrighted, and it passes
 * itself to RetryingDownloadCallback for the download step.
 */
package com.jalvetor.mutter.manager;

import app.playback.listener.CopyrightedSongCallback;

import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;
import com.jalvetor.mutter.utils.ToastUtils;

import app.ktv.copyright.CopyrightedMusicManager;

class RetryingFetchCallback implements CopyrightedSongCallback {
    final SongLoadManager manager;
    final String songId;
    final int type;
    final int subType;

    RetryingFetchCallback(SongLoadManager m, String id, int t, int st) {
        this.manager = m;
        this.songId = id;
        this.type = t;
        this.subType = st;
    }

    @Override
    public void onCopyrightedSongResult(int code, String msg, KTVCopyrightedSong song) {
        // 1017051 is handled like success here, so the download still starts.
        if (code == 0 || code == 1017051) {
            CopyrightedMusicManager.getInstance().downloadSong(songId, new RetryingDownloadCallback(this));
        } else {
            // These are the retry codes of RetryingDownloadCallback plus 1017050; here the toast
            // is shown before the retry begins.
            if (code == 1017013 || code == 1017014 || code == 1017015 ||
                    code == 1017044 || code == 1017045 || code == 1017034 || code == 1017050) {
                String error = CopyrightedMusicManager.getErrorMessage(code);
                ToastUtils.showShortText(error);
                manager.downloadCopyrighted(songId, type, subType);
            } else if (CopyrightedMusicManager.isCopyrightErrorCode(code)) {
                String error = CopyrightedMusicManager.getErrorMessage(code);
                ToastUtils.showShortText(error);
                manager.notifyLoadError(songId);
            } else {
                manager.notifyLoadError(songId);
            }
        }
    }
}
