package com.jalvetor.mutter.im.api

import android.content.Context
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.im.manager.ImManager as ImManagerObject
import com.jalvetor.mutter.im.manager.MessageIdUtil
import com.jalvetor.mutter.base.im.bean.BaseConversation
import com.jalvetor.mutter.base.im.bean.BaseMessageBean
import com.jalvetor.mutter.base.im.bean.BaseMessageContent
import com.jalvetor.mutter.base.im.bean.IMConfigInfoBean
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.im.callback.ImOperationListener
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.im.callback.SuccessCallback
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.f.m1.message.system.ChatMessageHandler
import com.jalvetor.mutter.f.m1.message.system.RoomMessageDispatcher
import com.jalvetor.mutter.f.m1.message.system.GameWorldMessageHandler
import com.jalvetor.mutter.f.m1.message.system.GroupChatMessageHandler
import com.jalvetor.mutter.f.m1.message.system.SystemMessageHandler
import com.jalvetor.mutter.audioroom.log.AudioRoomLogger
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage
import com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage
import com.jalvetor.mutter.manage.event.RongCloudConnectedEvent
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.event.MessageReadEvent
import com.jalvetor.mutter.ui.talk.event.NewGroupMessageEvent
import com.jalvetor.mutter.ui.talk.event.RefreshConversationItemEvent
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.BitUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.PrefStore
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListFilter
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMLogListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import kotlin.text.Charsets

/**
 * 腾讯IM实现类
 */
class TencentImService : ImManager {

    private val sdkListener = object : V2TIMSDKListener() {
        override fun onKickedOffline() {
            super.onKickedOffline()
            LogUtils.trace("TencentIM", "onKickedOffline")
            if (isMainImAccount()) {
                AppUtils.showKickedOfflineDialog()
            }
        }

        override fun onUserSigExpired() {
            super.onUserSigExpired()
            requestTokenAfterDelay()
        }

        override fun onConnectFailed(code: Int, error: String?) {
            super.onConnectFailed(code, error)
            if (isMainImAccount()) {
                AudioRoomLogger.getInstance().onRongError("腾讯IM连接断开")
            }
            SensorsTracker.track(
                "IM Fail Report",
                EventParams().apply {
                    put("type", "tencent_connect")
                    put("errorMsg", error)
                    put("errorCode", code)
                }
            )
        }

        override fun onConnectSuccess() {
            super.onConnectSuccess()
        }

        override fun onConnecting() {
            super.onConnecting()
        }
        override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
            super.onSelfInfoUpdated(info)
        }
    }

    private val advancedMsgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            super.onRecvNewMessage(msg)
            if (msg?.customElem == null) return
            val data = (msg.customElem.data ?: ByteArray(0)).toString(Charsets.UTF_8)
            if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                LogUtils.trace("TencentIM", "onRecvNewMessageCustom", msg);
                val jsonObject = JSONObject(data)
                val content = jsonObject.optString("content").toByteArray(Charsets.UTF_8)
                val objectName = jsonObject.optString("objectName")
                val fromUserId = jsonObject.optString("fromUserId")
                val filterSelf = jsonObject.optBoolean("filterSelf")
                val msgType = jsonObject.optString("msgType")
                if (filterSelf && fromUserId == UserSessionManager.getInstance().uid.toString()) {
                    V2TIMManager.getMessageManager().deleteMessages(listOf(msg), null);
                    return
                }
                if (objectName == "YT:ROOM") {
                    val roomId = jsonObject.optString("roomId")
                    val message = BaseMessageBean.generateTencentToCustom(msg, roomId, fromUserId, "", BaseRoomMessage(content))
                    if (getImConfig()?.needExec(getCurrentUserId(), "YT:ROOM") == true) {
                        RoomMessageDispatcher().handle(message)
                    }
                } else if (objectName == "YT:SYSTEM" && msgType == "AVChatRoom") {
                    val roomId = jsonObject.optString("roomId")
                    val message = BaseMessageBean.generateTencentToCustom(msg, roomId, fromUserId, "", BaseSystemMessage(content))
                    if (getImConfig()?.needExec(getCurrentUserId(), "YT:ROOM") == true) {
                        SystemMessageHandler().handle(message)
                    }
                } else if (objectName == "YT:SYSTEM") {
                    val message = BaseMessageBean.generateTencentToCustom(msg, "", fromUserId, "", BaseSystemMessage(content))
                    val commandId = (message.content as? BaseSystemMessage)?.commandId
                    if (getImConfig()?.needExec(getCurrentUserId(), "YT:SYSTEM") == true || commandId == 20003 || commandId == 213) {
                        SystemMessageHandler().handle(message)
                    }
                } else if (objectName == "YT:IM") {
                    val message = BaseChatMessage(content)
                    val baseMsg = BaseMessageBean.generateTencentToCustom(msg, msg.userID ?: "", msg.sender ?: "", message.customMessageId, message)
                    MessageIdUtil.saveTencentMessageId(baseMsg.customMessageId, baseMsg.messageId)
                    if (getImConfig()?.needExec(getCurrentUserId(), "YT:IM") == true) {
                        ChatMessageHandler().handle(baseMsg)
                    }
                    val commandId = (baseMsg.content as? BaseChatMessage)?.commandId
                    val list = listOf<Int?>(30001, 50027, 301)
                    if (!list.contains(commandId)) {
                        ImManagerObject.recordSendResult(getCurrentUserId(), commandId)
                    }
                } else if (objectName == "YT:GROUP") {
                    val groupId = jsonObject.optString("groupId")
                    val message = BaseGroupChatMessage(content)
                    val baseMsg = BaseMessageBean.generateTencentToCustom(msg, groupId, msg.sender ?: "", message.customMessageId, message)
                    MessageIdUtil.saveTencentMessageId(baseMsg.customMessageId, baseMsg.messageId)
                    if (getImConfig()?.needExec(getCurrentUserId(), "YT:IM") == true) {
                        GroupChatMessageHandler().handle(baseMsg)
                    }
                    val commandId = (baseMsg.content as? BaseGroupChatMessage)?.commandId
                    ImManagerObject.recordSendResult(getCurrentUserId(), commandId)
                } else if (objectName == "YT:GAME_ROOM") {
                    val roomId = jsonObject.optString("roomId")
                    val message = BaseMessageBean.generateTencentToCustom(msg, roomId, fromUserId, "", BaseRoomMessage(content))
                    if (getImConfig()?.needExec(getCurrentUserId(), "YT:GAME_ROOM") == true) {
                        GameWorldMessageHandler().handle(message)
                    }
                }
            }
        }

        override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
            super.onRecvC2CReadReceipt(receiptList)
            LogUtils.trace("TencentIM", "onRecvC2CReadReceipt")
            receiptList?.forEach {
                PrefStore.putLong("TENCENT_RECEIPT_TIME_${it.userID}", it.timestamp)
            }
            if (getImConfig()?.needExec(getCurrentUserId(), "YT:IM") == true) {
                val receipt = receiptList?.get(receiptList.size - 1)
                EventBus.getDefault().post(MessageReadEvent(receipt?.userID ?: "", receipt?.timestamp ?: 0L))
            }
        }
    }

    private val conversationListener = object : V2TIMConversationListener() {
        override fun onConversationChanged(list: MutableList<V2TIMConversation>?) {
            super.onConversationChanged(list)
            if (getImConfig()?.needExec(getCurrentUserId(), "YT:IM") == true && list != null) {
                list.forEach { conversation ->
                    if (!conversation.groupID.isNullOrEmpty()) {
                        EventBus.getDefault().post(NewGroupMessageEvent(conversation.groupID))
                    } else {
                        EventBus.getDefault().post(RefreshConversationItemEvent(conversation.userID))
                    }
                }
            }
        }
    }

    private var joinRetried = false
    private var loggedIn = false

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { TencentImService() }
        fun getInstance() = instance
        val RED_DOT_KEY = "TENCENT_HELPER_RED_DOT" + UserSessionManager.getInstance().uid
    }

    override fun getCurrentUserId(): String {
        return "tencent"
    }

    private fun convertConversation(conversation: V2TIMConversation?, callback: ResultCallback<BaseConversation>?) {
        if (conversation == null) return
        callback?.onSuccess(BaseConversation.generateTencentConversation(conversation))
    }

    private fun convertConversationList(list: V2TIMConversationResult?, callback: ResultCallback<List<BaseConversation>>?) {
        if (list == null) return
        val result = mutableListOf<BaseConversation>()
        list.conversationList.forEach {
            if (it.userID == "administrator") return@forEach
            LogUtils.info("generateConversationList：${it.c2CReadTimestamp}")
            result.add(BaseConversation.generateTencentConversation(it, list.nextSeq))
        }
        callback?.onSuccess(result)
    }

    private fun getGroupHistory(targetId: String, count: Int, lastMsgList: MutableList<V2TIMMessage>?, b: ResultCallback<List<BaseMessageBean>>?) {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(targetId, count, lastMsgList?.getOrNull(0),
            object : V2TIMValueCallback<MutableList<V2TIMMessage>> {
                override fun onSuccess(msgList: MutableList<V2TIMMessage>?) {
                    val result = mutableListOf<BaseMessageBean>()
                    msgList?.forEach {
                        val data = it?.customElem?.data ?: return@forEach
                        if (data.isEmpty()) return@forEach
                        val json = data.toString(Charsets.UTF_8)
                        val jsonObject = JSONObject(json)
                        val fromUserId = jsonObject.optString("fromUserId")
                        val filterSelf = jsonObject.optBoolean("filterSelf")
                        if (filterSelf && fromUserId == UserSessionManager.getInstance().uid.toString()) {
                            return@forEach
                        }
                        result.add(BaseMessageBean.generateTencentToChat(it))
                    }
                    b?.onSuccess(result)
                }

                override fun onError(code: Int, desc: String?) {
                    b?.onFailure(code, desc)
                }

            })
    }

    private fun getConversationById(isGroup: Boolean, targetId: String, b: ResultCallback<BaseConversation>?) {
        val conversationID = if (isGroup) groupConversationId(targetId) else c2cConversationId(targetId)
        V2TIMManager.getConversationManager().getConversation(conversationID, object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(conversation: V2TIMConversation?) {
                conversation?.let {
                    convertConversation(it, b)
                }
            }

            override fun onError(code: Int, desc: String?) {
                b?.onFailure(code, desc)
            }
        })
    }

    private fun initSdk(context: Context) {
        val config = V2TIMSDKConfig()
        config.logLevel = 4
        config.logListener = object : V2TIMLogListener() {
            override fun onLog(logLevel: Int, logContent: String?) {
                super.onLog(logLevel, logContent)
            }
        }

        V2TIMManager.getInstance().addIMSDKListener(sdkListener)
        V2TIMManager.getInstance().initSDK(context, getImConfig()?.tencentAppId?.toInt() ?: 0, config)
    }

    private fun registerListeners() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener)

        V2TIMManager.getConversationManager().removeConversationListener(conversationListener)
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
    }

    private fun requestTokenAfterDelay() {
        if (!UserSessionManager.getInstance().hasToken()) return
        GlobalScope.launch(Dispatchers.IO) {
            // 延迟 4 秒
            delay(4000)
            ServerApi.getUserChatTokenV2("tencent", object : ApiObserver<IMConfigInfoBean>() {
                override fun onSuccess(data: IMConfigInfoBean?) {
                    if (data != null) {
                        getImConfig()?.token?.tencent = data.token?.tencent.toString()
                        connect()
                    }
                }

                override fun onError(error: ApiException) {
                    requestTokenAfterDelay()
                }
            })
        }
    }

    override fun loadMessages(targetId: String, startId: String, count: Int, b: ResultCallback<List<BaseMessageBean>>?) {
        if (startId.isNotEmpty() && startId != "0") {
            findMessagesByIds(listOf(startId)) { list ->
                getGroupHistory(targetId, count, list, b)
            }
        } else {
            getGroupHistory(targetId, count, mutableListOf(), b)
        }
    }

    override fun updateMessageContent(targetId: String, sendStatus: MessageSendStatus, content: BaseMessageContent, inTime: Long, c: ResultCallback<BaseMessageBean>?) {
        val baseMessage = content as? BaseChatMessage
        val customMessageId = baseMessage?.customMessageId
        val baseMsg = BaseMessageBean(targetId, senderUserId = UserSessionManager.getInstance().uid.toString(), sentStatus = sendStatus, receivedTime = inTime, customMessageId = customMessageId ?: "", content = content).toJsonString()
        val message = V2TIMManager.getMessageManager().createCustomMessage(baseMsg.toByteArray())
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message,
            targetId, UserSessionManager.getInstance().uid.toString(), object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(msg: V2TIMMessage?) {
                    MessageIdUtil.saveTencentMessageId(customMessageId, msg?.msgID)
                    msg?.run {
                        c?.onSuccess(BaseMessageBean.generateTencentToChat(this))
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    c?.onFailure(code, desc)
                }

            })
    }

    override fun loadConversations(offset: Long, count: Int, b: ResultCallback<List<BaseConversation>>?) {
        val filter = V2TIMConversationListFilter().apply {
            conversationType = V2TIMConversation.V2TIM_C2C
        }
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, offset, count,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(data: V2TIMConversationResult?) {
                    convertConversationList(data, b)
                }

                override fun onError(code: Int, desc: String) {
                    b?.onFailure(code, desc)
                }
            })
    }

    override fun markRead(targetId: String, time: Long) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(targetId, object : V2TIMCallback {
            override fun onSuccess() {
                LogUtils.trace("TencentIM", "markC2CMessageAsRead", true)
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.trace("TencentIM", "markC2CMessageAsRead_onError", "code:$code, desc:$desc")
            }
        })
    }

    fun getUnreadCount(targetId: String, b: ResultCallback<Int>?) {
        findConversation(targetId, object: ResultCallback<BaseConversation> {
            override fun onSuccess(data: BaseConversation?) {
                b?.onSuccess(data?.unreadMessageCount)
            }

            override fun onFailure(code: Int, msg: String?) {
                b?.onFailure(code, msg)
            }
        })
    }

    private fun isMainImAccount(): Boolean {
        return getImConfig()?.mainIM == getCurrentUserId()
    }

    fun getImConfig(): IMConfigInfoBean? {
        return ImManagerObject.getImConfigInfo()
    }

    override fun setConversationTop(messageId: String, isTop: Boolean, b: ResultCallback<Boolean>?) {
        updateUnreadCount(messageId, if (isTop) 111 else 222, b)
    }

    override fun release() {
        V2TIMManager.getInstance().removeIMSDKListener(sdkListener)
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener)
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                LogUtils.trace("TencentIM","logout_success")
                V2TIMManager.getInstance().unInitSDK()
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.trace("TencentIM","logout_failure, code:$code, desc:$desc")
            }

        })
    }

    override fun updateUnreadCount(messageId: String, receiveStatus: Int, b: ResultCallback<Boolean>?) {
        V2TIMManager.getMessageManager().findMessages(listOf(messageId), object: V2TIMValueCallback<MutableList<V2TIMMessage>> {
            override fun onSuccess(t: MutableList<V2TIMMessage>?) {
                t?.forEach { message ->
                    val json = message.customElem.data.toString(Charsets.UTF_8)
                    val jsonObject = JSONObject(json)
                    jsonObject.put("receivedStatus", receiveStatus)
                    message.customElem.setData(jsonObject.toString().toByteArray(Charsets.UTF_8))
                    V2TIMManager.getMessageManager().modifyMessage(message) { code, _, _ ->
                        b?.onSuccess(code == 0)
                    }
                }
            }

            override fun onError(code: Int, desc: String?) {
            }

        })
    }

    override fun getConversationId(targetId: String, inIsImportant: Boolean, b: ResultCallback<String>?) {
        getConversationById(inIsImportant, targetId, object : ResultCallback<BaseConversation> {
            override fun onSuccess(t: BaseConversation?) {
                b?.onSuccess(t?.draftText ?: "")
            }

            override fun onFailure(code: Int, msg: String?) {
                b?.onFailure(code, msg)
            }
        })
    }

    override fun setDraft(mid: String, extra: String, b: ResultCallback<Boolean>?) {
        V2TIMManager.getMessageManager().findMessages(listOf(mid), object: V2TIMValueCallback<MutableList<V2TIMMessage>> {
            override fun onSuccess(messages: MutableList<V2TIMMessage>?) {
                messages?.forEach {
                    val jsonObject = JSONObject(it.customElem.data.toString(Charsets.UTF_8))
                    jsonObject.put("extra", extra)
                    it.customElem.setData(jsonObject.toString().toByteArray(Charsets.UTF_8))
                    V2TIMManager.getMessageManager().modifyMessage(it) { code, _, _ ->
                        b?.onSuccess(code == 0)
                    }
                }
            }

            override fun onError(code: Int, desc: String?) {

            }
        })
    }

    override fun sendMessage(targetId: String, sendStatus: MessageSendStatus, content: BaseMessageContent, b: ResultCallback<BaseMessageBean>?) {
        val groupMessage = content as? BaseGroupChatMessage
        val customMessageId = groupMessage?.customMessageId
        val baseMsg = BaseMessageBean(targetId, senderUserId = UserSessionManager.getInstance().uid.toString(), sentStatus = sendStatus, receivedTime = System.currentTimeMillis(), customMessageId = customMessageId ?: "", content = content).toJsonString()
        val message = V2TIMManager.getMessageManager().createCustomMessage(baseMsg.toByteArray())
        V2TIMManager.getMessageManager().insertGroupMessageToLocalStorage(message,
            targetId, UserSessionManager.getInstance().uid.toString(), object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(msg: V2TIMMessage?) {
                    MessageIdUtil.saveTencentMessageId(customMessageId, msg?.msgID)
                    msg?.run {
                        b?.onSuccess(BaseMessageBean.generateTencentToChat(this))
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    b?.onFailure(code, desc)
                }

            })
    }

    override fun deleteConversation2(targetId: String, b: ResultCallback<Boolean>?) {
        val conversationID = groupConversationId(targetId)
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationID, 0, 0,
            object : V2TIMCallback {
                override fun onSuccess() {
                    b?.onSuccess(true)
                }

                override fun onError(code: Int, desc: String?) {
                    b?.onFailure(code, desc)
                }
            })
    }

    override fun updateSendStatus(messageId: String, sendStatus: MessageSendStatus) {
        V2TIMManager.getMessageManager().findMessages(listOf(messageId), object: V2TIMValueCallback<MutableList<V2TIMMessage>> {
            override fun onSuccess(t: MutableList<V2TIMMessage>?) {
                t?.forEach { message ->
                    val json = message.customElem.data.toString(Charsets.UTF_8)
                    val jsonObject = JSONObject(json)
                    jsonObject.put("sentStatus", sendStatus.value)
                    message.customElem.setData(jsonObject.toString().toByteArray(Charsets.UTF_8))
                    V2TIMManager.getMessageManager().modifyMessage(message) { _, _, _ -> }
                }
            }

            override fun onError(code: Int, desc: String?) {
            }

        })
    }

    override fun setMuted(id: String, isMuted: Boolean, b: ResultCallback<Boolean>?) {
        val clanConversationId = c2cConversationId(id)
        V2TIMManager.getConversationManager().pinConversation(clanConversationId, isMuted, object : V2TIMCallback {
            override fun onSuccess() {
                b?.onSuccess(true)
            }

            override fun onError(code: Int, desc: String?) {
                b?.onFailure(code, desc)
            }
        })
    }

    override fun init(context: Context) {
        initSdk(context)
        registerListeners()
    }

    override fun joinRoom(roomId: String, trulyRoomId: String, b: ImOperationListener?) {
        V2TIMManager.getInstance().joinGroup(roomId, "", object : V2TIMCallback {
            override fun onSuccess() {
                LogUtils.trace("TencentIM", "joinGroup_success：$roomId")
                b?.onSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.trace("TencentIM", "joinGroup_failure, code:$code, desc:$desc，roomId:$roomId")
                if (!joinRetried && (code == 10010 || code == 10015)) {
                    joinRetried = true
                    ImManagerObject.joinTencentRoom(trulyRoomId, 1, this@TencentImService, b)
                } else {
                    b?.onError(code, desc)
                }
            }

        })
    }

    override fun removeConversation2(targetId: String, b: ResultCallback<Boolean>?) {
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(targetId, object: V2TIMCallback {
            override fun onSuccess() {
                b?.onSuccess(true)
            }

            override fun onError(code: Int, desc: String) {
                b?.onFailure(code, desc)
            }
        })
    }

    override fun getConversation2(targetId: String, b: ResultCallback<BaseConversation>?) {
        getConversationById(false, targetId, b)
    }

    override fun isLoggedIn(): Boolean {
        return loggedIn
    }

    override fun connect() {
        loggedIn = false
        V2TIMManager.getInstance().login(UserSessionManager.getInstance().uid.toString(), getImConfig()?.token?.tencent.toString(), object : V2TIMCallback {
            override fun onSuccess() {
                LogUtils.trace("TencentIM","login_success")
                loggedIn = true
                if (isMainImAccount()) {
                    if (ImManagerObject.getLastHeartbeatTime() == 0L) {
                        ImManagerObject.setLastHeartbeatTime(System.currentTimeMillis())
                    }
                    HomeActivity.pendingRongConnect = true
                    EventBus.getDefault().post(RongCloudConnectedEvent())
                }
                ImManagerObject.startStatisticsTimer()
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.trace("TencentIM","login_failure, code:$code, desc:$desc")

                SensorsTracker.track(
                    "IM Fail Report",
                    EventParams().apply {
                        put("type", "tencent_login")
                        put("errorMsg", desc)
                        put("errorCode", code)
                    }
                )

                if (code == 6206 || code == 70001) {
                    requestTokenAfterDelay()
                }
            }
        })
    }

    override fun recallMessage(targetId: String, b: ResultCallback<Boolean>?) {
        V2TIMManager.getMessageManager().clearGroupHistoryMessage(targetId, object : V2TIMCallback {
            override fun onSuccess() {
                b?.onSuccess(true)
            }

            override fun onError(code: Int, desc: String) {
                b?.onFailure(code, desc)
            }

        })
    }

    override fun sendCustomMessage(text: String, imgUrl: String, linkUrl: String, inIsOffL: Boolean, inSendTime: Long, b: ResultCallback<BaseMessageBean>?) {
        val message = CustomTalkHistoryBean.createSystemMessage(text, imgUrl, linkUrl, inSendTime, inIsOffL)
        val baseMsg = BaseMessageBean("-8", senderUserId = "-8", content = message.toSystemMessage(), receivedTime = if (inSendTime == 0L) System.currentTimeMillis() else inSendTime).toJsonString()
        val v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(baseMsg.toByteArray())
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(v2TIMMessage,
            "-8", "-8", object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(msg: V2TIMMessage?) {
                    ImManagerObject.addUnreadCount(1)
                    EventBus.getDefault().post(RefreshConversationItemEvent("-8"))
                    EventBus.getDefault().post(UnReadMessageNumEvent())
                    b?.onSuccess(if (msg == null) null else BaseMessageBean.generateTencentToChat(msg))
                }

                override fun onError(code: Int, desc: String?) {
                    b?.onFailure(code, desc)
                }
            })
    }

    override fun insertMessage(receiveUserId: String, content: BaseMessageContent, inTime: Long, b: ResultCallback<BaseMessageBean>?) {
        val baseMessage = content as? BaseChatMessage
        val customMessageId = baseMessage?.customMessageId
        val baseMsg = BaseMessageBean(receiveUserId, senderUserId = receiveUserId, content = content, receivedTime = inTime, customMessageId = customMessageId ?: "").toJsonString()
        val msg = V2TIMManager.getMessageManager().createCustomMessage(baseMsg.toByteArray())
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(msg,
            receiveUserId, receiveUserId, object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(msg: V2TIMMessage?) {
                    MessageIdUtil.saveTencentMessageId(customMessageId, msg?.msgID)
                    msg?.run {
                        b?.onSuccess(BaseMessageBean.generateTencentToChat(this))
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    b?.onFailure(code, desc)
                }

            })
    }

    override fun loadHistory(targetId: String, startId: String, count: Int, b: ResultCallback<List<BaseMessageBean>>?) {
        if (startId.isNotEmpty() && startId != "0") {
            findMessagesByIds(listOf(startId)) { list ->
                loadC2cHistory(targetId, count, list, b)
            }
        } else {
            loadC2cHistory(targetId, count, mutableListOf(), b)
        }
    }

    private fun loadC2cHistory(targetId: String, count: Int, lastMsgList: MutableList<V2TIMMessage>?, b: ResultCallback<List<BaseMessageBean>>?) {
        if (targetId != "-8" && !BitUtils.hasTopNibble(targetId.toInt())) {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(targetId, count, lastMsgList?.getOrNull(0),
                object: V2TIMValueCallback<MutableList<V2TIMMessage>> {
                    override fun onSuccess(data: MutableList<V2TIMMessage>?) {
                        val result = mutableListOf<BaseMessageBean>()
                        data?.forEach {
                            result.add(BaseMessageBean.generateTencentToChat(it))
                        }
                        b?.onSuccess(result)
                    }

                    override fun onError(code: Int, desc: String?) {
                        b?.onFailure(code, desc)
                    }

                })
            return
        }
        // 系统会话与特殊ID只读取本地消息
        val option = V2TIMMessageListGetOption().apply {
            getType = V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG
            this.userID = targetId
            this.count = count
            lastMsg = lastMsgList?.getOrNull(0)
        }
        V2TIMManager.getMessageManager().getHistoryMessageList(option, object: V2TIMValueCallback<MutableList<V2TIMMessage>> {
            override fun onSuccess(data: MutableList<V2TIMMessage>?) {
                val result = mutableListOf<BaseMessageBean>()
                data?.forEach {
                    val message = BaseMessageBean.generateTencentToChat(it)
                    val hiddenCommands = listOf<Int?>(2048, 1024, 30001, 50027, 301)
                    if (message.content is BaseChatMessage && hiddenCommands.contains((message.content as? BaseChatMessage)?.commandId)) {
                        return@forEach
                    }
                    result.add(message)
                }
                b?.onSuccess(result)
            }

            override fun onError(code: Int, desc: String?) {
                b?.onFailure(code, desc)
            }

        })
    }

    override fun markConversationRead(targetId: String, b: ResultCallback<Boolean>?) {
        if (targetId == "-8") {
            PrefStore.putInt(RED_DOT_KEY, 0)
        }
        val conversationID = c2cConversationId(targetId)
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationID, 0, 0,
            object : V2TIMCallback {
                override fun onSuccess() {
                    b?.onSuccess(true)
                }

                override fun onError(code: Int, desc: String?) {
                    b?.onFailure(code, desc)
                }
            })
    }

    override fun findConversation(targetId: String, b: ResultCallback<BaseConversation>?) {
        getConversationById(true, targetId, b)
    }

    override fun modifyConversation(targetId: String, content: String, isGroup: Boolean, b: ResultCallback<Boolean>?) {
        val conversationID = if (isGroup) groupConversationId(targetId) else c2cConversationId(targetId)
        V2TIMManager.getConversationManager().setConversationDraft(conversationID, content, object : V2TIMCallback {
            override fun onSuccess() {
                b?.onSuccess(true)
            }

            override fun onError(code: Int, desc: String?) {
                b?.onFailure(code, desc)
            }
        })
    }

    override fun leaveRoom(roomId: String, b: ImOperationListener?) {
        joinRetried = false
        V2TIMManager.getInstance().quitGroup(roomId, object: V2TIMCallback {
            override fun onSuccess() {
                LogUtils.trace("TencentIM","leaveRoom_success：$roomId")
                if (getImConfig()?.needExec(getCurrentUserId(), "YT:ROOM") == true) {
                    b?.onSuccess()
                }
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.trace("TencentIM","leaveRoom_failure, code:$code, desc:$desc")
                if (getImConfig()?.needExec(getCurrentUserId(), "YT:ROOM") == true) {
                    b?.onError(code, desc);
                }
            }
        })
    }

    override fun getUnreadCount2(b: ResultCallback<Int>?) {
        val filter = V2TIMConversationListFilter()
        filter.conversationType = V2TIMConversation.V2TIM_C2C
        V2TIMManager.getConversationManager().getUnreadMessageCountByFilter(filter, object: V2TIMValueCallback<Long> {
            override fun onSuccess(unreadCount: Long?) {
                val count1 = (unreadCount as Number).toLong().toInt() + ImManagerObject.getUnreadCount()
                FriendManager.getInstance()
                    .fetchGroupList { bean: GroupListBean? ->
                        handleGroupList(
                            bean,
                            b,
                            count1,
                        )
                    }
            }

            override fun onError(code: Int, desc: String) {

            }
        })
    }

    private fun handleGroupList(bean: GroupListBean?, b: ResultCallback<Int>?, count1: Int) {
        if (bean != null) {
            getUnreadCount(bean.clanChatId, object : ResultCallback<Int> {
                override fun onSuccess(count: Int?) {
                    var unreadCount = count ?: 0
                    if (unreadCount > 0) {
                        if (bean.memberGroupNotice == 2) {
                            unreadCount = 1
                        }

                    }
                    b?.onSuccess(count1 + unreadCount)
                }

                override fun onFailure(code: Int, msg: String?) {
                }
            })
        } else {
            b?.onSuccess(count1)
        }
    }

    override fun setSilent(targetId: String, isSilent: Boolean, b: ResultCallback<Boolean>?) {
        V2TIMManager.getConversationManager().deleteConversation(c2cConversationId(targetId), object: V2TIMCallback {
            override fun onError(code: Int, desc: String) {
                b?.onFailure(code, desc)
            }

            override fun onSuccess() {
                b?.onSuccess(true)
            }

        })
        if (isSilent) {
            removeConversation2(targetId, null)
        }
    }

    override fun deleteMessages2(ids: Array<out String?>?, b: ResultCallback<Boolean>?) {
        findMessagesByIds(ids?.toList()) { list ->
            deleteMessagesCallback(b, list)
        }

    }

    private fun deleteMessagesCallback(b: ResultCallback<Boolean>?, list: MutableList<V2TIMMessage>?) {
        V2TIMManager.getMessageManager().deleteMessages(list, object: V2TIMCallback {
            override fun onSuccess() {
                b?.onSuccess(true)
            }

            override fun onError(code: Int, desc: String?) {
                b?.onFailure(code, desc)
            }

        })
    }

    private fun findMessagesByIds(ids: List<String?>?, c: SuccessCallback<MutableList<V2TIMMessage>>?) {
        V2TIMManager.getMessageManager().findMessages(ids, object : V2TIMValueCallback<MutableList<V2TIMMessage>> {
            override fun onSuccess(msgList: MutableList<V2TIMMessage>?) {
                c?.onSuccess(msgList)
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.trace("TencentIM","findMessages_failure, code:$code, desc:$desc")
            }

        })
    }

    private fun c2cConversationId(targetId: String): String = "c2c_$targetId"

    private fun groupConversationId(targetId: String): String = "group_$targetId"

}
