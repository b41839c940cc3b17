package com.jalvetor.mutter.manager;

import app.ktv.copyright.CopyrightedMusicManager;
import app.ktv.copyright.CopyrightedMusicManager2;
import app.playback.listener.CopyrightedSongCallback;
import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.utils.ToastUtils;

class CopyrightSongCallback implements CopyrightedSongCallback {
    final KtvSongDownloadManager manager;
    final String songId;
    final int resourceType;

    CopyrightSongCallback(KtvSongDownloadManager manager, String songId, int resourceType) {
        this.manager = manager;
        this.songId = songId;
        this.resourceType = resourceType;
    }

    @Override
    public void onCopyrightedSongResult(int errorCode, String errorMessage, KTVCopyrightedSong songInfo) {
        // An errorCode of 0 is success. The download result goes to a DownloadCallback, which
        // reads this object's fields.
        if (errorCode == 0) {
            CopyrightedMusicManager2.getInstance().downloadSong(this.songId, new DownloadCallback(this));
        } else if (CopyrightedMusicManager.isCopyrightErrorCode(errorCode)) {
            if (errorCode != 1017040
                    || FeedRoomManager.INSTANCE.getRoomNo() <= 0
                    || !FeedRoomManager.INSTANCE.isJoining())  {
                ToastUtils.showShortText(CopyrightedMusicManager.getErrorMessage(errorCode));
            }
            this.manager.reportSongError(this.songId, errorCode, this.resourceType);
            // notifyLoadError removes the song from downloading, so a later downloadFile call for
            // the same id is no longer rejected.
            this.manager.notifyLoadError(this.songId);
        } else {
            if (RoomController.getInstance().isInRoom() && RoomController.getInstance().getRoomType() == 16) {
                ToastUtils.showShortText("下载失败");
            }
            this.manager.notifyLoadError(this.songId);
        }
    }

}
