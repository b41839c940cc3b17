package com.jalvetor.mutter.ui.drifting.bean

/**查看内容
 * type 内容类型0语音 1文字 2纯歌名
 *  */
class DriftingBottlesContentInfo {
    /**
     * 资源内类型;0:语音, 1:纯文字
     */
    var type = 0

    /**
     * 数组;用换行符连接
     */
    var texts: ArrayList<String>? = null

    /**
     * 歌名id
     */
    var songId: String? = null
    /**
     * Filled for type 2, the song-only case in the class note.
     */
    var songName: String? = null
    var singerName: String? = null
}
