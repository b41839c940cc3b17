package com.jalvetor.mutter.ui.personalcenter.event

/**
 * 上传音乐
 *
 */
class UploadMusicEvent {

    /**
     * 歌曲名
     */
    var songName: String? = null

    /**
     * 歌手名
     */
    var singer: String? = null

    /**
     * 歌曲封面路径
     */
    var cover: String? = null

    // 歌曲ID
    var songId: String? = null

    //排位
    var ranking = 0
}
