/*
 * Converts conversations from two IM SDKs, RongCloud's Conversation and Tencent's
 * V2TIMConversation, into one BaseConversation model that embeds a BaseMessageBean for the latest
 * message. Each factory returns a default-valued instance on null input. The Rong path builds the
 * message bean itself from the conversation's fields and maps the latest message content by its
 * type. The Tencent path delegates to BaseMessageBean.generateTencentToChat and copies times and
 * statuses back from that bean.
 */
package com.jalvetor.mutter.base.im.bean

import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.tencent.imsdk.v2.V2TIMConversation
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage

/**
 * Every field has a default, so an empty instance can stand in for missing or unusable input.
 */
data class BaseConversation(
    var targetId: String = "", //userId or groupId
    var senderUserId: String = "",
    var unreadMessageCount: Int = 0,
    var receivedStatus: Int = 0,
    var sentStatus: MessageSendStatus = MessageSendStatus.SENT,
    var receivedTime: Long = 0,
    var sentTime: Long = 0,
    var isTop: Boolean = false,
    var draftText: String? = "",
    var latestMessage: BaseMessageBean? = null,
    var nextSeq: Long = 0
) {
    companion object {
        fun generateRongConversation(conversation: Conversation?): BaseConversation {
            if (conversation == null) return BaseConversation()
            val status = MessageSendStatus.setValue(conversation.sentStatus.value)
            var message: BaseMessageContent? = null
            var customMessageId = ""
            // Only the two custom chat types carry a customMessageId; plain TextMessage content is
            // wrapped as a system message stamped with the current time, and a null or other
            // content type leaves message null.
            conversation.latestMessage.let {
                when (it) {
                    is BaseChatMessage -> {
                        message = it
                        customMessageId = it.customMessageId ?: ""
                    }
                    is BaseGroupChatMessage -> {
                        message = it
                        customMessageId = it.customMessageId ?: ""
                    }
                    is TextMessage -> {
                        message =
                            CustomTalkHistoryBean.createSystemMessage(
                                it.content, "", "",
                                System.currentTimeMillis(), false
                            )
                                .toSystemMessage()
                    }
                    else -> {
                    }
                }
            }

            // extra is always left empty for these conversations.
            val baseMessageBean = BaseMessageBean(
                targetId = conversation.targetId,
                messageId = conversation.latestMessageId.toString(),
                senderUserId = conversation.senderUserId,
                sentStatus = status,
                receivedStatus = conversation.receivedStatus.flag,
                receivedTime = conversation.receivedTime,
                sentTime = conversation.sentTime,
                extra = "",
                isRead = conversation.receivedStatus.isRead,
                customMessageId,
                message
            )
            // Arguments follow constructor order, so the last one puts sentTime into nextSeq for
            // Rong conversations.
            return BaseConversation(
                conversation.targetId,
                conversation.senderUserId,
                conversation.unreadMessageCount,
                conversation.receivedStatus.flag,
                status,
                conversation.receivedTime,
                conversation.sentTime,
                conversation.isTop,
                conversation.draft,
                baseMessageBean,
                conversation.sentTime
            )
        }

        fun generateTencentConversation(
            conversation: V2TIMConversation?,
            nextSeq: Long = 0
        ): BaseConversation {
            // A conversation with neither a group ID nor a user ID is treated like null and yields
            // the empty default.
            if (conversation == null || (conversation.groupID.isNullOrEmpty() && conversation.userID.isNullOrEmpty())) return BaseConversation()
            val baseMessageBean = BaseMessageBean.generateTencentToChat(conversation.lastMessage)

            // The group ID wins when present, so a conversation carrying both IDs is keyed by the
            // group; for example, groupID "g1" with userID "u1" gives targetId "g1".
            return BaseConversation(
                targetId = if (conversation.groupID.isNullOrEmpty()) conversation.userID else conversation.groupID,
                baseMessageBean.senderUserId,
                conversation.unreadCount,
                baseMessageBean.receivedStatus,
                baseMessageBean.sentStatus,
                baseMessageBean.receivedTime,
                baseMessageBean.sentTime,
                conversation.isPinned,
                conversation.draftText,
                baseMessageBean,
                nextSeq
            )
        }
    }
}
