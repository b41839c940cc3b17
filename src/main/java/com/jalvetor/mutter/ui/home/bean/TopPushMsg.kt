package com.jalvetor.mutter.ui.home.bean

/**
 * 推送消息
 */
class TopPushMsg {
    //通知唯一id
    var id = ""

    //通知标题
    var title = ""

    //通知正文
    var content = ""
}
