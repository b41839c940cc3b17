package app.rtc.zego;

import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;

/**
 * 媒体播放器调整播放位置后的回调
 */
class SeekToCallback implements IZegoMediaPlayerSeekToCallback {
    /**
     * 调整播放位置后的回调
     *
     * @param errorCode 结果码
     */
    @Override
    public void onSeekToTimeCallback(int errorCode) {

    }
}
