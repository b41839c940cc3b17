package com.jalvetor.mutter.manager;

import app.ktv.copyright.CopyrightedMusicManager;
import app.playback.listener.DownloadListener3;

import com.jalvetor.mutter.utils.ToastUtils;

class RetryingDownloadCallback implements DownloadListener3 {
    final RetryingFetchCallback parent;

    RetryingDownloadCallback(RetryingFetchCallback p) {
        this.parent = p;
    }

    @Override
    public void onDownloadCallback(int code) {
        if (code == 0) {
            // Room type 11 or 15 calls topSong and 12 calls deleteSong, both with the current
            // resource and song ids; any other room type does nothing.
            int roomType = RoomController.getInstance().getRoomType();
            if (roomType == 11 || roomType == 15) {
                KtvSingingManager.getInstance().topSong(KtvSingingManager.getInstance().getResourceId(), KtvSingingManager.getInstance().getSongId());
            } else if (roomType == 12) {
                KtvSingingManager.getInstance().deleteSong(KtvSingingManager.getInstance().getResourceId(), KtvSingingManager.getInstance().getSongId());
            }
        } else {
            // For these six codes the retry starts before the toast, and no load error is sent, so
            // the song's listeners stay registered while the retry runs.
            if (code == 1017013 || code == 1017014 || code == 1017015 ||
                    code == 1017044 || code == 1017045 || code == 1017034) {
                parent.manager.downloadCopyrighted(parent.songId, parent.type, parent.subType);
                String error = CopyrightedMusicManager.getErrorMessage(code);
                ToastUtils.showShortText(error);
            } else if (CopyrightedMusicManager.isCopyrightErrorCode(code)) {
                String error = CopyrightedMusicManager.getErrorMessage(code);
                ToastUtils.showShortText(error);
                parent.manager.notifyLoadError(parent.songId);
            } else {
                parent.manager.notifyLoadError(parent.songId);
            }
        }
    }
}
