package com.jalvetor.mutter.ui.drifting.bean

/**
 * 漂流瓶内容实体
 * @property type Int 资源内类型;0:语音, 1:纯文字
 * @property userId Int 该组漂流瓶来源用户的id
 * @property url String 音频
 * @property duration Long 音频时长，毫秒
 * @property texts ArrayList<String>?   纯文字数组;用换行符连接
 * @property songId String 歌曲id
 * @property songName String 歌曲名称
 * @property singerName String 歌手名称
 */
class ChatDriftBottleInfo {
    /**
     * 资源内类型;
     * 0:语音
     * 1:纯文字
     */
    var type = 0

    /**
     * 该组漂流瓶来源用户的id
     */
    var userId = 0

    /**
     * 音频
     */
    var url: String? = null

    /**
     * 时长
     */
    var duration: Long = 0

    /**
     * 数组;用换行符连接
     */
    var texts: ArrayList<String>? = null

    /**
     * 歌名id
     */
    var songId: String? = null
    /**
     * The song fields carry no type of their own. ChatDriftBottleMessage marks the song-only case
     * as resourceType 2, a value beyond this class's 0 and 1.
     */
    var songName: String? = null
    var singerName: String? = null

    /**id自定义(漂流瓶id)*/
    var id = 0
}
