package com.jalvetor.mutter.ui.drifting.bean

/**
 * resourceType, userId, url and duration repeat fields of the nullable driftBottleInfo. Nothing
 * here keeps the two copies in step.
 */
class ChatDriftBottleMessage {


    /**
     * 资源内类型;0:语音, 1:纯文字,  2:纯歌名
     * [driftBottleInfo]  type
     */
    var resourceType = 0

    /**
     * 该组漂流瓶来源用户的id;
     */
    var userId = 0

    /** 所属漂流瓶类型
     * 1(0): 每日陌生人(view)
     * 2(1): 每日匹配(name)
     */
    var driftBottleType = 0

    /**
     * 音频
     */
    var url: String? = null

    /**
     * 多文本 dtext类型
     */
    var message: String? = null
    /**
     * 时长
     */
    var duration: Long = 0

    /** 存放全部内容
     * [resourceType] 0:语音, 1:纯文字,  2:纯歌名
     */
    var driftBottleInfo: ChatDriftBottleInfo? = null

}
