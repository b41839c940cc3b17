/*
 * Declares the contract an IM backend implements. It covers lifecycle (init with an Android
 * Context, then release), login state and the current user id, and sending, recalling, deleting,
 * inserting and loading messages. It also covers listing and editing conversations, and joining or
 * leaving chat rooms. Most operations report back through a nullable ResultCallback typed to their
 * result, so a caller may pass null to ignore it. Room calls use ImOperationListener instead, and
 * connect, markRead and updateSendStatus take no callback at all.
 */
package com.jalvetor.mutter.im.api

import android.content.Context
import com.jalvetor.mutter.base.im.bean.BaseConversation
import com.jalvetor.mutter.base.im.bean.BaseMessageBean
import com.jalvetor.mutter.base.im.bean.BaseMessageContent
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.im.callback.ImOperationListener
import com.jalvetor.mutter.im.callback.ResultCallback

interface ImManager {

    fun init(context: Context)

    fun release()

    fun isLoggedIn(): Boolean

    fun getCurrentUserId(): String

    /**
     * Connects (logs in) with the token of the current IM config; ImManager.connectAll calls it for every IM.
     */
    fun connect()

    /**
     * messageType is typed MessageSendStatus, the same type that updateSendStatus and
     * updateMessageContent take; the sent message comes back as a BaseMessageBean.
     */
    fun sendMessage(conversationId:String, messageType:MessageSendStatus, messageContent:BaseMessageContent, resultCallback: ResultCallback<BaseMessageBean>?)

    fun sendCustomMessage(toUserId: String, businessType: String, msgBody: String, needNotification: Boolean, timestamp: Long, callback: ResultCallback<BaseMessageBean>?)

    /**
     * messageId is a Long here and in updateMessageContent, but a String in recallMessage and in
     * the load calls.
     */
    fun markRead(conversationId:String,messageId:Long)

    fun recallMessage(messageId: String,callback: ResultCallback<Boolean>?)

    /**
     * Both the array and each of its elements may be null.
     */
    fun deleteMessages2(messageIds: Array<out String?>?, callback: ResultCallback<Boolean>?)

    fun insertMessage(conversationId: String, content: BaseMessageContent, createTime: Long, callback: ResultCallback<BaseMessageBean>?)

    /**
     * Takes the same parameters as loadMessages: a conversation, a starting message id and a
     * count, with the page delivered as a list through the callback.
     */
    fun loadHistory(
        conversationId: String,
        startMessageId: String,
        count: Int,
        callback: ResultCallback<List<BaseMessageBean>>?
    )

    fun loadMessages(
        conversationId: String,
        startMessageId: String,
        count: Int,
        callback: ResultCallback<List<BaseMessageBean>>?
    )

    fun updateMessageContent(conversationId: String, messageType:MessageSendStatus,messageContent:BaseMessageContent, messageId: Long, callback: ResultCallback<BaseMessageBean>?)

    /**
     * Conversations are paged by a timestamp offset plus a count rather than by a conversation id.
     */
    fun loadConversations(offsetTimestamp: Long, count: Int,callback: ResultCallback<List<BaseConversation>>?)

    fun setConversationTop(conversationId: String, isTop:Boolean,callback: ResultCallback<Boolean>?)

    fun getConversationId(targetId: String, isGroup: Boolean, callback: ResultCallback<String>?)

    fun removeConversation2(conversationId: String, callback: ResultCallback<Boolean>?)

    fun updateUnreadCount(conversationId: String, time: Int, callback: ResultCallback<Boolean>?)

    fun updateSendStatus(conversationId: String,sendStatus:MessageSendStatus)

    fun getUnreadCount2(callback: ResultCallback<Int>?)

    fun setSilent(conversationId: String, isSilent:Boolean,callback: ResultCallback<Boolean>?)

    fun setMuted(conversationId: String, isMuted:Boolean,callback: ResultCallback<Boolean>?)
    /**
     * 加入聊天室
     */
    fun joinRoom(roomId: String, trulyRoomId: String, listener: ImOperationListener?)

    /**
     * 退出聊天室
     */
    fun leaveRoom(roomId: String, listener: ImOperationListener?)

    fun markConversationRead(conversationId: String, callback: ResultCallback<Boolean>?)

    fun findConversation(id: String, callback: ResultCallback<BaseConversation>?)

    fun deleteConversation2(id: String, callback: ResultCallback<Boolean>?)

    fun getConversation2(targetId: String, callback: ResultCallback<BaseConversation>?)

    fun setDraft(id: String, data: String, callback: ResultCallback<Boolean>?)

    fun modifyConversation(id:String,title: String, showBubble: Boolean, callback: ResultCallback<Boolean>?)
}
