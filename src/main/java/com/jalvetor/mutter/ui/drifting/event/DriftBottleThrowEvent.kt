package com.jalvetor.mutter.ui.drifting.event

/**
 * 抛出飘流瓶
 *
 */
class DriftBottleThrowEvent {

    var clickNumber = 0 //点击
    var content: String? = null //文案或者歌词内容
    var path: String? = null//语音云端地址
    /**
     * Default 0 is outside the listed display types 1 to 5, so an unset event carries no listed
     * display type.
     */
    var type = 0 //对方收到后的展示类型 1.纯语音 2.语音加文案 3.语音加图片 4-语音加封面加歌词（纯语音）5.语音加封面加歌词加音频歌词页面
    var recordDuration: Long = 0 //语音时长
    var changeNumber = 0 //封面圖片点击修改
    var recordNumber: Int = 0 //歌词页面清除重录按钮次数，录音页面临时断点次数
    var message: String? = null // 发送语音的时候才会有
    var songID: String? = null //选歌
    var operateDuration: Long = 0 //用户抛出飘流瓶操作时长-从点击文本框(无论是否输入)，语音，图片等开始计时，直到结束(包括发送和取消)
    var duration: Long = 0//抛出飘流瓶时长-从进入扔飘流瓶页面到确认抛出(点击抛出),到这里的时长

}
