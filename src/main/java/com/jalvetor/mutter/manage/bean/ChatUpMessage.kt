/*
 * Defaults describe an empty type 1 message with zero send time and duration.
 */
package com.jalvetor.mutter.manage.bean

class ChatUpMessage {
    var sendTime: Long = 0

    //1 文字 2语音
    var type = 1
    var duration = 0
    var content = ""
}
