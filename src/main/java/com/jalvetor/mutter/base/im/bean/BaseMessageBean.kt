/*
 * Converts messages from the RongCloud and Tencent IM SDKs into one shared BaseMessageBean, and
 * serializes that bean to JSON. The companion object maps send statuses between RongCloud's
 * Message.SentStatus and MessageSendStatus, chooses the content payload by its concrete type, and
 * returns an all-default bean for null input. For Tencent, generateTencentToChat parses the custom
 * element's JSON, builds private or group chat content, then passes it to generateTencentToCustom,
 * which parses the same JSON again for status, time and extra fields. toJsonString writes the bean
 * out and embeds chat content carrying the bean's own customMessageId.
 */
package com.jalvetor.mutter.base.im.bean

import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage
import com.jalvetor.mutter.manage.api.message.chat.BaseGameRoomChatMessage
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage
import com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.utils.PrefStore
import com.tencent.imsdk.v2.V2TIMMessage

import io.rong.imlib.model.Message
import io.rong.message.TextMessage

import org.json.JSONException
import org.json.JSONObject

/**
 * With no arguments, a bean has SENT status and both timestamps set to the current clock; the
 * factory methods return such a bean when their input is null.
 */
data class BaseMessageBean(
    var targetId: String = "",
    var messageId: String = "",
    var senderUserId: String = "",
    var sentStatus: MessageSendStatus = MessageSendStatus.SENT,
    var receivedStatus: Int = 0,
    var receivedTime: Long = System.currentTimeMillis(), //  接收时间
    var sentTime: Long = System.currentTimeMillis(),  //  发送时间
    var extra: String = "",
    var isRead: Boolean = false,
    var customMessageId: String = "",
    var content: BaseMessageContent? = null
) {

    companion object {

        /**
         * 获取融云消息状态
         */
        fun getRongSendStatus(sentStatus: MessageSendStatus) =
            when (sentStatus) {
                // The reverse mapping below has no RECEIVED arm, so RECEIVED does not survive a
                // round trip and comes back as SENT; any status without an arm here falls back to
                // SENT.
                MessageSendStatus.SENT -> Message.SentStatus.SENT
                MessageSendStatus.FAILED -> Message.SentStatus.FAILED
                MessageSendStatus.SENDING -> Message.SentStatus.SENDING
                MessageSendStatus.READ -> Message.SentStatus.READ
                MessageSendStatus.RECEIVED -> Message.SentStatus.RECEIVED
                else -> Message.SentStatus.SENT
            }

        /**
         * 获取消息状态
         */
        fun generateRongSendStatus(sentStatus: Message.SentStatus) = when (sentStatus) {
            // Any RongCloud status not listed here, including RECEIVED, maps to SENT.
            Message.SentStatus.SENT -> MessageSendStatus.SENT
            Message.SentStatus.FAILED -> MessageSendStatus.FAILED
            Message.SentStatus.SENDING -> MessageSendStatus.SENDING
            Message.SentStatus.READ -> MessageSendStatus.READ
            else -> MessageSendStatus.SENT
        }

        /**
         * 复制一个融云的消息
         */
        fun generateRongToCustom(message: Message?): BaseMessageBean {
            // Null input gives a default bean rather than null, so callers always get an object.
            if (message == null) return BaseMessageBean()

            // The status is converted through its integer value via MessageSendStatus.setValue,
            // not through generateRongSendStatus.
            val sentStatus: MessageSendStatus = MessageSendStatus.setValue(message.sentStatus.value)
            // Custom message types pass through unchanged; a plain TextMessage is wrapped as a
            // system message that carries its text and the original sent time; any other content
            // becomes null.
            val content = when (val temp = message.content) {
                is BaseRoomMessage -> temp
                is BaseSystemMessage -> temp
                is BaseChatMessage -> temp
                is BaseGroupChatMessage -> temp
                is BaseGameRoomChatMessage -> temp
                is TextMessage -> CustomTalkHistoryBean.createSystemMessage(temp.content, "", "", message.sentTime, false).toSystemMessage()
                else -> null
            }
            // Only private and group chat content carry a customMessageId; all other content
            // leaves it empty, and a null id is turned into "" when the bean is built.
            val customId = when (message.content) {
                is BaseChatMessage -> {
                    (message.content as BaseChatMessage).customMessageId
                }
                is BaseGroupChatMessage -> {
                    (message.content as BaseGroupChatMessage).customMessageId
                }
                else -> ""
            }
            // receivedStatus keeps only the flag integer, while isRead is read from the same
            // received-status object.
            return BaseMessageBean(
                targetId = message.targetId,
                messageId = message.messageId.toString(),
                senderUserId = message.senderUserId,
                sentStatus = sentStatus,
                receivedStatus = message.receivedStatus.flag,
                receivedTime = message.receivedTime,
                sentTime = message.sentTime,
                extra = message.extra ?: "",
                isRead = message.receivedStatus.isRead,
                customMessageId = customId ?: "",
                content = content
            )
        }

        /**
         * 复制一个腾讯聊天消息
         */
        fun generateTencentToChat(message: V2TIMMessage?): BaseMessageBean {
            // Every field comes from the custom element's JSON, so a message without one yields a
            // default bean.
            if (message == null || message.customElem == null) return BaseMessageBean()

            // The element's bytes are decoded as UTF-8 and parsed as JSON; malformed data throws
            // JSONException out of this method.
            val customMessage =
                JSONObject(String(message.customElem.data))
            val fromUserId = customMessage.optString("fromUserId")
            val content = customMessage.optString("content")
            // The inner "content" string is passed as bytes to the chat message constructor;
            // optString gives "" when the key is absent.
            val originalContent = content.toByteArray()
            // A top-level customMessageId takes priority; only when it is empty is the id taken
            // from the chat message built below.
            var customId = customMessage.optString("customMessageId")

            // A null or empty groupID marks a private chat; any other value marks a group chat.
            val messageContent: BaseMessageContent?
            if (message.groupID.isNullOrEmpty()) {
                // 私聊
                val tempMessage = BaseChatMessage(originalContent)
                messageContent = tempMessage
                if (customId.isNullOrEmpty()) {
                    customId = tempMessage.customMessageId
                }
            } else {
                // 群聊
                val tempMessage = BaseGroupChatMessage(originalContent)
                messageContent = tempMessage
                if (customId.isNullOrEmpty()) {
                    customId = tempMessage.customMessageId
                }
            }

            // The target is the peer's userID for private chats and the groupID for groups; this
            // same value keys the read-receipt lookup in generateTencentToCustom.
            return generateTencentToCustom(
                message, if (message.groupID.isNullOrEmpty()) message.userID else message.groupID,
                message.sender, customId, messageContent
            )
        }

        /**
         * 复制一个腾讯消息
         */
        @Throws(JSONException::class)
        fun generateTencentToCustom(
            message: V2TIMMessage?,
            targetId: String?,
            senderUserId: String?,
            customMessageId: String?,
            content: BaseMessageContent?
        ): BaseMessageBean {
            // Same guard as generateTencentToChat, since this method is also public and parses the
            // element itself.
            if (message == null || message.customElem == null) return BaseMessageBean()

            val customMessage =
                JSONObject(String(message.customElem.data))
            // A missing sentStatus defaults to SENT's value.
            val sentStatus = customMessage.optInt("sentStatus", MessageSendStatus.SENT.value)
            // The Tencent timestamp is in seconds; when sentTime is missing it is converted to
            // milliseconds at the last millisecond of that second, e.g. 1700000000 becomes
            // 1700000000999.
            val sentTime =
                customMessage.optLong("sentTime", (message.timestamp * 1000) + 999)
            // The message counts as read when the receipt time stored under the target's key is
            // not earlier than the message timestamp.
            val isRead =
                PrefStore.getLong("TENCENT_RECEIPT_TIME_${targetId}") >= message.timestamp
            return BaseMessageBean(
                targetId = targetId ?: "",
                messageId = message.msgID ?: "",
                senderUserId = senderUserId ?: "",
                sentStatus = if (sentStatus == MessageSendStatus.FAILED.value) MessageSendStatus.FAILED else {
                    // FAILED outranks the receipt check; any other stored status is replaced by
                    // READ once the receipt covers the message. The received time is set equal to
                    // the resolved sent time.
                    if (isRead) MessageSendStatus.READ else MessageSendStatus.setValue(sentStatus)
                },
                receivedStatus = customMessage.optInt("receivedStatus"),
                receivedTime = sentTime,
                sentTime = sentTime,
                extra = customMessage.optString("extra"),
                isRead = isRead,
                customMessageId = customMessageId ?: "",
                content = content
            )
        }
    }

    /**
     * isRead is not written, and content is written only for private or group chat payloads. Any
     * exception, such as content JSON that cannot be parsed, yields an empty string instead of an
     * error.
     */
    fun toJsonString(): String {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("targetId", targetId)
            jsonObject.put("messageId", messageId)
            jsonObject.put("senderUserId", senderUserId)
            jsonObject.put("sentStatus", sentStatus.value)
            jsonObject.put("receivedStatus", receivedStatus)
            jsonObject.put("receivedTime", receivedTime)
            jsonObject.put("sentTime", sentTime)
            jsonObject.put("extra", extra)
            jsonObject.put("customMessageId", customMessageId)
            when (content) {
                is BaseChatMessage -> {
                    val contentTemp = content as? BaseChatMessage
                    // The content JSON is re-parsed so that its customMessageId is overwritten
                    // with the bean's value, and it is then stored as a nested string rather than
                    // an object; a null jsonStr becomes "", which fails to parse and makes the
                    // whole result "".
                    val messageObject = JSONObject(contentTemp?.jsonStr ?: "")
                    messageObject.put("customMessageId", customMessageId)
                    jsonObject.put("content", messageObject.toString())
                }
                is BaseGroupChatMessage -> {
                    val contentTemp = content as? BaseGroupChatMessage
                    // Same handling as the private chat branch, applied to group chat content.
                    val messageObject = JSONObject(contentTemp?.jsonStr ?: "")
                    messageObject.put("customMessageId", customMessageId)
                    jsonObject.put("content", messageObject.toString())
                }
            }
            jsonObject.toString()
        } catch (e: Exception) {
            ""
        }
    }

}
