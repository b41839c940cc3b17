/*
 * Holds a nullable list of chat-up messages plus a target user id, which defaults to zero.
 */
package com.jalvetor.mutter.manage.bean

class SystemChatUpMessage {
    var messages: List<ChatUpMessage>? = null
    var toUserId = 0
}
