/*
 * Room home data: queue coin amount, a lead message, a single common message and a message list.
 */
package com.jalvetor.mutter.ui.home.bean

class ChatRoomHomeInfo {
    /**
     * 排队音浪
     */
    var roomLeadCoin: Int = 0
    var chatRoomLeadMessageBean: ChatCommonMessageBean? = null
    var chatCommonMessageBean: ChatCommonMessageBean? = null
    /**
     * Null rather than empty when unset.
     */
    var chatCommonMessageBeanList: List<ChatCommonMessageBean>? = null

}
