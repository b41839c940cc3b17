package com.jalvetor.mutter.manager;

import app.ktv.copyright.CopyrightedMusicManager;
import app.ktv.copyright.LoadStateNotifier;
import app.playback.listener.DownloadListener3;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.utils.ToastUtils;

class DownloadCallback implements DownloadListener3 {
    final CopyrightSongCallback callback;

    DownloadCallback(CopyrightSongCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDownloadCallback(int code) {
        if (code == 0) {
            // Setting TRUE lets notifyLoadComplete clear the listeners and drop the entry once
            // completion arrives. A FALSE entry would keep them.
            this.callback.manager.downloading.put(this.callback.songId, Boolean.TRUE);
            LoadStateNotifier.getInstance().updateProgress(this.callback.songId, 1.0F);
        } else if (CopyrightedMusicManager.isCopyrightErrorCode(code)) {
            if (code != 1017040
                    || FeedRoomManager.INSTANCE.getRoomNo() <= 0
                    || !FeedRoomManager.INSTANCE.isJoining()) {
                ToastUtils.showShortText(CopyrightedMusicManager.getErrorMessage(code));
            }
            // Failures on this path report the error but do not call notifyLoadError. The
            // downloading entry and the listeners are left in place.
            this.callback.manager.reportSongError(this.callback.songId, code, this.callback.resourceType);
        } else if (RoomController.getInstance().isInRoom() && RoomController.getInstance().getRoomType() == 16) {
            ToastUtils.showShortText("下载失败");
        }
    }
}
