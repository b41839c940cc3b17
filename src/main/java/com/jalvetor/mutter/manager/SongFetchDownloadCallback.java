package com.jalvetor.mutter.manager;

import app.ktv.copyright.CopyrightedMusicManager;
import app.playback.listener.DownloadListener3;

import com.jalvetor.mutter.utils.ToastUtils;

/**
 * After a successful download the song is ordered, and LoadResultCallback decides how the pending
 * entry ends. Failures only show a message.
 */
class SongFetchDownloadCallback implements DownloadListener3 {
    final SongFetchCallback parent;

    SongFetchDownloadCallback(SongFetchCallback p) {
        this.parent = p;
    }

    @Override
    public void onDownloadCallback(int code) {
        if (code == 0) {
            KtvSingingManager.getInstance().orderSong(parent.songId, new LoadResultCallback(this));
        } else {
            if (CopyrightedMusicManager.isCopyrightErrorCode(code)) {
                String error = CopyrightedMusicManager.getErrorMessage(code);
                ToastUtils.showShortText(error);
            } else {
                ToastUtils.showShortText("下载失败，请重新点歌");
            }
        }
    }
}
