/*
 * Accepts each voice chat message and does nothing with it.
 */
package com.jalvetor.mutter.ui.talk.view.message

import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage

/**
 * 空实现：接收消息但不做任何处理。
 */
internal object NoOpMessageHandler : (VoiceChatMessage) -> Unit {
    override fun invoke(message: VoiceChatMessage) {
    }
}
