/*
 * Sends chat, conversation and room operations to the IM providers kept in the shared `providers`
 * map. A config response fills that map with a "ronghub" entry, a "tencent" entry or both. Each
 * operation reads the current IMConfigInfoBean for every provider: writes keep providers that pass
 * needWrite, reads keep those that pass needExec, and a room join needs needWriteAndExec. Each
 * remaining provider gets the call, and the caller's callback is wrapped in a Guarded class that
 * re-checks needExec when the result arrives, so one caller callback can fire once per provider.
 * init requests the config; ConfigRequestObserver stores it, builds and connects the providers,
 * and retries after failures. Per-command send counts for the two IMs are kept here, and a timer
 * compares them and uploads them to the server.
 */
package com.jalvetor.mutter.im.manager

import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.im.bean.BaseConversation
import com.jalvetor.mutter.base.im.bean.BaseMessageBean
import com.jalvetor.mutter.base.im.bean.BaseMessageContent
import com.jalvetor.mutter.base.im.bean.IMConfigInfoBean
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.base.im.bean.RoomJoinInfoBean
import com.jalvetor.mutter.im.api.ImManager as ImProvider
import com.jalvetor.mutter.im.api.TencentImService
import com.jalvetor.mutter.im.callback.ImOperationListener
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.ui.cp.event.AgreeAddFriendEvent
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.PrefStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.im.RongImServiceManager
import kotlinx.coroutines.withContext

/**
 * IM统一管理器
 * 支持多种IM的管理，通过策略模式分别管理腾讯IM和融云IM，解耦并统一调用方式。
 */
object ImManager {

    // ========================================================================
    // 私有状态
    // ========================================================================

    private val providers: MutableMap<String, ImProvider> = mutableMapOf()

    /**
     * Config accepted last, from ConfigRequestObserver or setImConfigInfo. While it is null every
     * provider filter below rejects every provider, and every guarded callback drops its result.
     */
    private var imConfigInfo: IMConfigInfoBean? = null

    /**
     * Set to true by the first accepted config response or by setStarted. While true, initImSdk
     * does nothing and ConfigRequestObserver ignores further responses. requestIMConfig and
     * releaseAll set it back to false.
     */
    private var started: Boolean = false

    /** IM 数据上报定时器协程 */
    private var uploadJob: Job? = null

    /** 最后心跳时间（毫秒） */
    private var lastHeartbeatTime: Long = 0L

    /** 房间加入信息 */
    private var roomJoinInfo: RoomJoinInfoBean? = null

    /**
     * Stores the join info that leaveRoom later reads for the tencent group room id. leaveRoom
     * clears it again after each leave.
     */
    fun setRoomJoinInfo(info: RoomJoinInfoBean?) {
        roomJoinInfo = info
    }

    // ========================================================================
    // IM 统计上报
    // ========================================================================

    /** 上报结束时间（毫秒），0 表示未记录，此时使用开始时间 */
    internal var lastUploadTime: Long = 0L

    /** 统计开始时间，上报参数 startTime */
    private var reportStartTime: Long = 0L

    /** 是否已启动统计定时器（避免重复启动） */
    private var statisticsStarted: Boolean = false

    /** 各 IM 指令发送记录：commandId -> 发送次数 */
    private val tencentCounts = mutableMapOf<Int, Int>()
    /**
     * Counterpart of tencentCounts for "ronghub". Both maps are emptied only by resetState, so the
     * counts keep growing across report intervals rather than starting fresh each time.
     */
    private val rongCounts = mutableMapOf<Int, Int>()

    /**
     * 记录各IM的指令发送次数，用于对比两边发送行为是否一致。
     */
    fun recordSendResult(imType: String, commandId: Int?) {
        // A null command id is not counted. For example, recordSendResult("tencent", 5) called
        // twice leaves tencentCounts at {5:2}.
        commandId ?: return
        // Only the exact strings "tencent" and "ronghub" are counted; calls with any other imType
        // change nothing.
        when (imType) {
            "tencent" -> tencentCounts[commandId] = (tencentCounts[commandId] ?: 0) + 1
            "ronghub" -> rongCounts[commandId] = (rongCounts[commandId] ?: 0) + 1
        }
    }

    /** 对比两个 IM 的指令发送次数，不一致的指令随统计一起上报 */
    internal fun reportCountMismatch() {
        // The totals cover every send since the last resetState, because this method reads the
        // maps but never clears them.
        val txTotal = tencentCounts.values.sum()
        val ryTotal = rongCounts.values.sum()
        // 两边都没发，不需要上报
        if (txTotal == 0 && ryTotal == 0) return

        // Stays empty when the per-command counts agree, and is then sent as an empty detail
        // string below.
        val dataArray = JSONArray()
        // Per-command detail lists every command whose counts differ, even when the two totals
        // are equal: tencent {1:2} and rong {1:1, 2:1} both total 2, yet commands 1 and 2 are
        // listed.
        if (txTotal != ryTotal || tencentCounts != rongCounts) {
            // 以并集为准，双向遍历
            for (cmdId in (tencentCounts.keys + rongCounts.keys)) {
                // A command seen by only one IM reads as 0 on the other side. For example, tencent
                // {3:1} and rong {} add the entry {commandId:3, txNum:1, ryNum:0}.
                val ry = rongCounts[cmdId] ?: 0
                val tx = tencentCounts[cmdId] ?: 0
                if (ry != tx) {
                    dataArray.add(
                        JSONObject().apply {
                            put("commandId", cmdId)
                            put("txNum", tx)
                            put("ryNum", ry)
                        }
                    )
                }
            }
        }

        // reportStartTime is the moment the config was accepted in ConfigRequestObserver, not the
        // start of the current interval.
        val startTs = reportStartTime
        // This object only reads lastUploadTime and never assigns it. While it is 0, the end time
        // reported equals the start time.
        val endTs = if (lastUploadTime == 0L) startTs else lastUploadTime

        // A non-empty array is sent as its JSON text; an empty one is sent as an empty string.
        val dataStr = dataArray.takeIf { it.isNotEmpty() }
            ?.toString() ?: ""

        // Argument order is start, end, send time, rong total, tencent total, then mismatch
        // detail. EmptyApiObserver discards the outcome, so a failed upload is neither retried nor
        // tracked.
        ServerApi.uploadRoomImData(startTs, endTs, System.currentTimeMillis(), ryTotal, txTotal, dataStr, EmptyApiObserver())
    }

    /** 重置统计状态 */
    private fun resetState() {
        // Clears both count maps, cancels the upload coroutine and clears statisticsStarted so
        // startStatisticsTimer can run again. reportStartTime and lastUploadTime are not reset
        // here.
        tencentCounts.clear()
        rongCounts.clear()
        uploadJob?.cancel()
        uploadJob = null
        statisticsStarted = false
    }

    /**
     * started only becomes true once a response is handled. Two init calls made before the first
     * response therefore both send a request, and ConfigRequestObserver applies only the first
     * success.
     */
    private fun initImSdk(context: Context) {
        if (started) {
            // 避免重复初始化
            return
        }
        // The response is handled asynchronously in ConfigRequestObserver, which builds the
        // providers. Until then providers is empty and every operation here does nothing.
        ServerApi.getUserChatTokenV2("", ConfigRequestObserver(context))
    }

    // 初始化IM SDK
    fun init(context: Context) {
        initImSdk(context)
    }

    /**
     * userId.toInt() throws for a non-numeric id before anything is posted. isSelf chooses the
     * path: an own message goes through sendChatMessage with status SENT, and a message from the
     * other user goes through deliverMessage. The unread event is posted right after the provider
     * calls are started, not after they finish.
     */
    fun sendTextMessage(userId: String, content: String,isSelf : Boolean, timestamp: Long) {
        // 加好友事件通知
        EventBus.getDefault().post(AgreeAddFriendEvent(userId.toInt(), true))
        if (isSelf) {
            val history = CustomTalkHistoryBean.createSelfTextMessage(content,MessageSendStatus.SENT)
            val chatMessage = history.toChatMessage()
            sendChatMessage(userId,MessageSendStatus.SENT,chatMessage,timestamp,null)
        } else {
            val history = CustomTalkHistoryBean.createOtherTextMessage(content)
            val chatMessage = history.toChatMessage()
            deliverMessage(userId, chatMessage, timestamp, null)
        }
        // 未读消息数变更事件
        EventBus.getDefault().post(UnReadMessageNumEvent())
    }

    /**
     * Same flow as sendTextMessage, but builds gift content from giftId and giftNum with
     * toGiftMessage instead of text content.
     */
    fun sendGiftMessage(userId: String, giftId: Int, giftNum: Int,isSelf : Boolean, timestamp: Long) {
        // 加好友事件通知
        EventBus.getDefault().post(AgreeAddFriendEvent(userId.toInt(), true))
        if (isSelf) {
            val history = CustomTalkHistoryBean.createSelfGiftMessage(giftId, giftNum,MessageSendStatus.SENT)
            val chatMessage = history.toGiftMessage()
            sendChatMessage(userId,MessageSendStatus.SENT,chatMessage,timestamp, null)
        } else {
            val history = CustomTalkHistoryBean.createOtherGiftMessage(giftId, giftNum)
            val chatMessage = history.toGiftMessage()
            deliverMessage(userId, chatMessage, timestamp, null)
        }
        // 未读消息数变更事件
        EventBus.getDefault().post(UnReadMessageNumEvent())
    }

    /**
     * Stores two messages with the same timestamp. The safety tip goes first as an own system
     * message through sendChatMessage, then the friendship text goes as an incoming message
     * through deliverMessage. The friend event here carries false, while the text and gift paths
     * send true.
     */
    fun sendFriendTips(userId: Int, timestamp: Long) {
        // 加好友事件通知
        EventBus.getDefault().post(AgreeAddFriendEvent(userId, false))
        // 安全提示
        val safeTipContent = AppUtils.getString2(R.string.chat_safe_tip_s)
        val safeTips = CustomTalkHistoryBean.createSystemMessage(safeTipContent).toChatMessage()
        sendChatMessage(userId.toString(), MessageSendStatus.SENT, safeTips, timestamp, null)
        // 成功成为好友提示
        val becomeFriendContent = AppUtils.getString2(R.string.become_friend_tip_s)
        val becomeFriendTips = CustomTalkHistoryBean.createOtherTextMessage(becomeFriendContent).toChatMessage()
        deliverMessage(userId.toString(), becomeFriendTips, timestamp, null)
        // 未读消息数变更事件
        EventBus.getDefault().post(UnReadMessageNumEvent())
    }

    /**
     * 传达消息（聊天消息使用此方法）
     */
    fun deliverMessage(receiveUserId:String,message: BaseMessageContent,timestamp: Long, callback: ResultCallback<BaseMessageBean>?) {
        // ========== 自定义消息 ID 生成：普通/批量聊天消息 ==========
        if (message is BaseChatMessage) {
            // The receiver comes first and the own uid second, which is the reverse of
            // sendChatMessage, giving nanoTime_receiver_self. If getInstance() is null, the uid
            // part becomes the text "null".
            message.customMessageId = buildCustomMessageId(receiveUserId, UserSessionManager.getInstance()?.getUid().toString())
            // 将 customMessageId 写入消息 json
            try {
                // If jsonStr is not a JSON object, the exception is swallowed and jsonStr keeps
                // its old text, but customMessageId stays set on the message object.
                val jsonObj = org.json.JSONObject(message.jsonStr)
                jsonObj.put("customMessageId", message.customMessageId)
                message.jsonStr = jsonObj.toString()
            } catch (_: Exception) {}
        }

        // The config is read again for each provider. Providers that fail needWrite for "YT:IM"
        // receive nothing, and with no config the map is empty and the callback is never invoked.
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }

        for (entry in successfulImMap.entries) {
            // Each provider gets its own wrapper. A provider that passed needWrite but fails
            // needExec still stores the message, but its result never reaches the caller.
            entry.value.insertMessage(receiveUserId, message,timestamp, GuardedMessageCallback(entry, callback))
        }
    }

    /**
     * 群聊专用发送消息（使用 BaseGroupChatMessage 类型）
     * @param targetId 会话id（腾讯系IM：userId 单聊 | groupId 群里，融云：userId 都使用）
     * @param sendStatus 消息状态
     * @param message 消息内容
     * @param callback 回调函数
     */
    fun sendGroupMessage(targetId: String, sendStatus: MessageSendStatus, message: BaseMessageContent, callback: ResultCallback<BaseMessageBean>?) {
        // ========== 自定义消息 ID 生成：群聊消息 ==========
        if (message is BaseGroupChatMessage) {
            // Group ids put the own uid first and targetId second, the same order as
            // sendChatMessage.
            message.customMessageId = buildCustomMessageId(UserSessionManager.getInstance()?.getUid().toString(), targetId)
            // 将 customMessageId 写入消息 json
            try {
                val jsonObj = org.json.JSONObject(message.jsonStr)
                jsonObj.put("customMessageId", message.customMessageId)
                message.jsonStr = jsonObj.toString()
            } catch (_: Exception) {}
        }

        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }

        for (entry in successfulImMap.entries) {
            // Unlike sendChatMessage, this calls sendMessage without any timestamp, and results
            // come back through GuardedSendMessageCallback.
            entry.value.sendMessage(targetId, sendStatus, message, GuardedSendMessageCallback(entry, callback))
        }
    }

    /**
     * 发送聊天消息
     * @param targetId 会话id（腾讯系IM：userId 单聊 | groupId 群里，融云：userId 都使用）
     * @param sendStatus 消息状态
     * @param message 消息内容
     * @param callback 回调函数
     */
    fun sendChatMessage(targetId: String, sendStatus: MessageSendStatus, message: BaseMessageContent, timestamp: Long,callback: ResultCallback<BaseMessageBean>?) {
        // ========== 自定义消息 ID 生成：普通/批量聊天消息 ==========
        if (message is BaseChatMessage) {
            // For chat messages the own uid comes first and targetId second. The JSON write below
            // fails quietly in the same way as in deliverMessage.
            message.customMessageId = buildCustomMessageId(UserSessionManager.getInstance()?.getUid().toString(), targetId)
            // 将 customMessageId 写入消息 json
            try {
                val jsonObj = org.json.JSONObject(message.jsonStr)
                jsonObj.put("customMessageId", message.customMessageId)
                message.jsonStr = jsonObj.toString()
            } catch (_: Exception) {}
        }

        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
            .filter { (_, provider) ->
                val config = getImConfigInfo()
                val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                conf
            }

        for (entry in successfulImMap.entries) {
            // Own messages go through updateMessageContent with the caller's timestamp and the
            // given status, not through sendMessage.
            entry.value.updateMessageContent(targetId, sendStatus, message, timestamp, GuardedMessageResultCallback(entry, callback))
        }
    }

    /**
     * 发送聊天消息(立即发送)
     * @param targetId 会话id（腾讯系IM：userId 单聊 | groupId 群里，融云：userId 都使用）
     * @param sendStatus 消息状态
     * @param message 消息内容（可以是BaseChatMessage或BaseGroupChatMessage）
     * @param callback 回调函数
     */
    fun sendMessageNow(targetId: String, sendStatus: MessageSendStatus, message: BaseMessageContent, callback: ResultCallback<BaseMessageBean>?) {
        // Same as sendChatMessage, with the current wall-clock time used as the timestamp.
        sendChatMessage(targetId,sendStatus,message,System.currentTimeMillis(),callback)
    }

    /**
     * 发送简单文本消息（默认事件类型）
     * @param text 文本内容
     */
    fun sendText(text: String, timestamp: Long, callback: ResultCallback<BaseMessageBean>?) {
        // Sends the text with an empty jsonStr, an empty eventType and no push trigger.
        sendCustomMessage(text, "", "", false, timestamp, callback)
    }

    /**
     * 发送简单文本消息（默认事件类型,立即发送）
     * @param text 文本内容
     */
    fun sendTextNow(text: String, callback: ResultCallback<BaseMessageBean>?) {
        sendText(text, System.currentTimeMillis(), callback)
    }

    /**
     * 发送自定义消息
     * @param content 消息内容，为空时按空字符串发送
     * @param jsonStr 扩展字段（JSON字符串），为空时按空字符串发送
     * @param eventType 消息事件类型（自定义字段，用于区分不同类型的自定义消息），为空时按空字符串发送
     * @param shouldTriggerPush 是否触发推送
     * @param callback 回调函数（errCode：返回码，errMsg：错误信息）
     */
    fun sendCustomMessage(content: String?, jsonStr: String?, eventType: String?,
                          shouldTriggerPush: Boolean, timestamp: Long, callback: ResultCallback<BaseMessageBean>?) {
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        for (entry in successfulImMap.entries) {
            // Null content, jsonStr and eventType are replaced by empty strings, and every passing
            // provider receives the same arguments and timestamp.
            entry.value.sendCustomMessage(content ?: "", jsonStr ?: "", eventType ?: "", shouldTriggerPush, timestamp, GuardedMessageCallback(entry, callback))
        }
    }

    /**
     * 获取写执行开关状态
     * 仅当服务端返回 YT:IM=write_exec 时返回 true
     */
    fun isWriteExecEnabled(): Boolean {
        // Reads only the "YT:IM" value from the tencent sub-config; the ronghub sub-config is not
        // consulted. The result is false when there is no config or no tencent map.
        val imType = imConfigInfo?.config?.tencent?.get("YT:IM")
        return imType == "write_exec"
    }

    /**
     * IM 是否已初始化
     */
    fun isStarted(): Boolean {
        return started
    }

    /**
     * 判断心跳是否超时（超过 8s 视为过期）
     */
    fun isHeartbeatExpired(): Boolean {
        // A stored time of 0 means no heartbeat was recorded, and that counts as not expired. For
        // example, with last = 10_000, a current time of 18_001 gives 8001 > 8000, so it is
        // expired; at 18_000 it is not.
        return lastHeartbeatTime != 0L && System.currentTimeMillis() - lastHeartbeatTime > 8000L
    }

    /**
     * 加入房间：优先腾讯IM，其次融云；都不可用时回调错误
     */
    fun joinRoom(roomId: String, listener: ImOperationListener?) {
        // Tencent is tried first. If it passes needWriteAndExec on "YT:ROOM", it joins, and its
        // listener mirrors the join onto ronghub on success. ronghub joins first only when tencent
        // is missing or fails that check, and then mirrors onto tencent.
        val rongHubHelper = providers["ronghub"]
        val tencentHelper = providers["tencent"]
        when {
            tencentHelper != null && getImConfigInfo()?.needWriteAndExec(tencentHelper.getCurrentUserId(),"YT:ROOM") == true -> {
                // The tencent path goes through the server with groupId 0, and ronghub is passed
                // as the mirror target.
                joinTencentRoom(roomId, 0, tencentHelper, GuardedRoomJoinListener(tencentHelper, listener, rongHubHelper, roomId))
            }
            rongHubHelper != null && getImConfigInfo()?.needWriteAndExec(rongHubHelper.getCurrentUserId(),"YT:ROOM") == true -> {
                rongHubHelper.joinRoom(roomId,"", GuardedRoomJoinListener(rongHubHelper, listener, tencentHelper, roomId))
            }
            else -> {
                // Reached when neither provider exists or passes the check, including when no
                // config is loaded yet.
                val errorMsg = "-9 Im 请重新连接网络，或重新打开APP"
                listener?.onError(-9,errorMsg)
            }
        }
    }

    /**
     * 腾讯IM加入语聊房间
     * @param roomId 房间号
     * @param groupId 群号
     * @param it IM服务实现类
     * @param listener 连接房间回调
     */
    fun joinTencentRoom(roomId: String, groupId: Int, it: ImProvider, listener: ImOperationListener?) {
        // Asks the server through joinVoiceGroup, and hands the provider, roomId and listener to
        // JoinRoomCallback for the response.
        ServerApi.joinVoiceGroup(roomId, groupId, JoinRoomCallback(it, roomId, listener))
    }

    /**
     * 退出房间
     * @param roomId 房间号（腾讯IM使用加入信息中的群房间号）
     */
    fun leaveRoom(roomId: String, listener: ImOperationListener?) {
        // Leaving needs only needWrite on "YT:ROOM", not needExec. The same listener goes to every
        // passing provider, so it can be called once per provider.
        val successfulImMap = providers.filter { (_, provider) ->
            val config = getImConfigInfo()
            val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:ROOM")
            conf
        }
        for ((_, provider) in successfulImMap) {
            var roomId = roomId
            // The tencent provider leaves the group room id stored at join time. With no stored
            // info, the id becomes the text "null".
            if (provider.getCurrentUserId() == "tencent"){
                roomId = getRoomJoinInfo()?.groupRoomId.toString()
            }
            val imHelper = provider
            imHelper.leaveRoom(roomId, listener)
        }
        // 房间离开后清理加入信息，避免下次进入残留旧值
        roomJoinInfo = null
    }

    /** 断开全部IM的连接 */
    fun suspendAll() {
        // Calls connect() on every registered provider, with no config filter applied.
        for ((_, provider) in providers) {
            val imHelper = provider
            imHelper.connect()
        }
    }

    /** 释放全部IM，并重置初始化与统计状态 */
    fun releaseAll() {
        // After release, clearing the map makes every later operation a no-op until a new config
        // response arrives. Resetting started lets init request the config again. imConfigInfo is
        // kept.
        for ((_, provider) in providers) {
            val imHelper = provider
            imHelper.release()
        }
        providers.clear()
        started = false
        resetState()
    }

    /**
     * 设置私聊会话免打扰状态
     * @param targetId 會話ID（單聊时为对方userId）
     * @param blocked true：设置免打扰，false：取消免打扰
     * @param callback 回调函数
     */
    fun setTargetBlocked(targetId: String, blocked: Boolean, callback: ResultCallback<Boolean>?) {
        // Forwards to each provider's setSilent, and results come back through
        // GuardedStateCallback.
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            imHelper.setSilent(targetId, blocked, GuardedStateCallback(entry, callback))
        }
    }

    /**
     * 公告，置顶，移除
     * @param targetId 目标ID
     * @param content 执行公告列表
     * @param isRemove true：移除，false：取消移除
     * @param callback 回调函数
     */
    fun sendNotice(targetId: String, content: String, isRemove: Boolean, callback: ResultCallback<Boolean>?) {
        // Forwards to modifyConversation with the caller's content and isRemove flag unchanged.
        val successfulImMap = providers.filter { (_, provider) ->
            val config = getImConfigInfo()
            val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
            conf
        }
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            imHelper.modifyConversation(targetId, content, isRemove, GuardedFlagCallback(entry, callback))
        }
    }

    /**
     * Fire-and-forget: no callback exists, so failures in the providers are not reported back.
     */
    fun markReadUpTo(targetId: String, timeStamp: Long) {
        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行标记已读操作
        for ((_, provider) in successfulImMap) {
            val imHelper = provider
            imHelper.markRead(targetId, timeStamp)
        }
    }

    /**
     * 刪除指定会话的聊天记录
     * @param targetId 會話ID
     * @param callback 回调函数
     */
    fun deleteConversation(targetId: String, callback: ResultCallback<Boolean>?) {
        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行操作
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            // Forwards to markConversationRead, wrapping the caller's callback in
            // ConfigGatedImCallback1.
            imHelper.markConversationRead(targetId, ConfigGatedImCallback1(entry, callback))
        }
    }

    /**
     * 记录最后心跳时间
     * @param time 时间戳（毫秒）
     */
    fun setLastHeartbeatTime(time: Long) {
        lastHeartbeatTime = time
    }

    /**
     * 私聊会话置顶
     * @param id 会话ID
     * @param isTop 是否置顶（true：置顶，false：取消置顶）
     * @param callback 回调函数
     */
    fun setConversationTop(id: String, isTop: Boolean, callback: ResultCallback<Boolean>?) {
        // 排除当前场景被禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行设置私聊会话置顶状态操作
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            // Forwards to the provider's setConversationTop, wrapping the caller's callback in
            // ConfigGatedImCallback2.
            imHelper.setConversationTop(id, isTop, ConfigGatedImCallback2(entry, callback))
        }
    }


    /**
     * 查询指定会话的详细信息
     * @param targetId 會話ID
     */
    fun queryConversation(targetId: String, callback: ResultCallback<Boolean>?) {
        // 排除当前场景被禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行操作
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            // Forwards to deleteConversation2, wrapping the caller's callback in
            // ConfigGatedImCallback3.
            imHelper.deleteConversation2(targetId, ConfigGatedImCallback3(entry, callback))
        }
    }

    /**
     * 设置IM配置信息
     */
    fun setImConfigInfo(imConfig:IMConfigInfoBean?){
        // Replaces the config used by every filter and every guarded callback at once, including
        // callbacks still waiting for results from earlier calls.
        imConfigInfo = imConfig
    }

    /**
     * Setting true stops initImSdk and makes ConfigRequestObserver drop any response still
     * pending.
     */
    fun setStarted(isStart:Boolean){
        started = isStart

    }

    /**
     * 给消息体设置额外信息（Extra 是额外信息（类似消息上面设置小红点））
     * @param messageId 消息ID
     * @param extra 额外信息内容
     */
    fun sendExtraMessage(messageId: String?, extra: String) {
        // Same as sendExtra with no callback.
        sendExtra(messageId, extra, null)
    }

    /**
     * 给消息体设置额外信息（Extra 是额外信息（类似消息上面设置小红点））
     * @param messageId 消息ID
     * @param extra 额外信息内容
     */
    fun sendExtra(messageId: String?, extra: String, callback: ResultCallback<Boolean>?) {
        // A null or empty id returns at once, and the callback is never called.
        if (messageId == null || messageId.isEmpty()) return
        
        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 注意：extra 使用的是 messageId，其编码规则参考 encodeMessageId
        for (entry in successfulImMap.entries) {
            val provider = entry.value
            // The id is encoded per provider because encodeMessageId picks its rule from the
            // provider's type string.
            val encodedMessageId = encodeMessageId(messageId, provider.getCurrentUserId())
            provider.setDraft(encodedMessageId, extra, GuardedBooleanCallback(entry, callback))
        }
    }

    /**
     * 添加未读数量
     */
    fun addUnreadCount(addCount: Int) {
        // Local counter kept in PrefStore under the tencent key, whichever IM is active. A
        // negative addCount lowers it, with no lower bound.
        val key = TencentImService.RED_DOT_KEY
        val count = PrefStore.getInt(key) + addCount
        PrefStore.putInt(key, count)
    }



    /**
     * 设置某个会话的未读数量
     * @param messageId 消息ID
     * @param unreadCount 未读数量
     * @param callback 回调函数
     */
    fun setUnreadCount(messageId: String?, unreadCount: Int, callback: ResultCallback<Boolean>?) {
        // A null or empty id returns at once without calling the callback.
        if (messageId == null || messageId.isEmpty()) return
        
        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行设置未读数操作
        for (entry in successfulImMap.entries) {
            val provider = entry.value
            val encodedMessageId = encodeMessageId(messageId, provider.getCurrentUserId())
            provider.updateUnreadCount(encodedMessageId, unreadCount, GuardedBooleanResultCallback(entry, callback))
        }
    }


    /**
     * 更新消息
     * @param messageId
     * @param sendStatus
     */
    fun updateMessageStatus(messageId: String?, sendStatus: MessageSendStatus) {
        // A null or empty id returns at once. There is no callback, so provider failures are not
        // reported back.
        if (messageId == null || messageId.isEmpty()) return
        // 排除当前场景被禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        for ((_, provider) in successfulImMap) {
            val messageId1= encodeMessageId(messageId, provider.getCurrentUserId())
           val imHelper = provider
           imHelper.updateSendStatus(messageId1, sendStatus)
        }
    }

    /**
     * 判断用户当前登录和房间连接状态
     * @param targetId 用户ID
     * @param callback 回调函数，返回用户状态 (true：用户在线，false：用户离线)
     */
    fun checkUserOnline(targetId: String, callback: ResultCallback<Boolean>?) {
        // Forwards to the provider's removeConversation2 with targetId, and results come back
        // through GuardedBooleanCallback.
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            imHelper.removeConversation2(targetId,GuardedBooleanCallback(entry, callback))
        }
    }

    /**
     * 启动 IM 统计上报定时器（协程实现）
     * 所有IM均已登录后才启动
     */
    fun startStatisticsTimer() {
        // Returns silently if the timer is already running or any provider is not logged in; with
        // no providers, all() is true. statisticsStarted is set before the config checks, so a
        // missing config, disabled upload or invalid interval blocks later attempts until
        // resetState.
        if (statisticsStarted) return
        val allImLogged = providers.values.all { it.isLoggedIn() }
        if (!allImLogged) return
        statisticsStarted = true
        val config = imConfigInfo ?: return
        // 服务端关闭 IM 数据统计时不启动
        if (config.upLoadStatisticsData == false) {
            return
        }
        // The interval is in minutes. A null value returns here and a value of 0 or less returns
        // on the next line, in both cases leaving no timer.
        val interval = config.upLoadIntervalTime?.toLong() ?: return
        if (interval <= 0L) return // 无效时间间隔，不上报

        uploadJob?.cancel()
        // Runs on IO in GlobalScope until resetState cancels it. For example, an interval of 5
        // gives 300_000 ms, so the first report comes one full interval after start.
        uploadJob = GlobalScope.launch(Dispatchers.IO) {
            // 按配置的间隔（分钟）循环对比上报
            while (true) {
                // Reads from the config object captured at start, so a later setImConfigInfo does
                // not change the interval of a running timer.
                val intervalMin = config.upLoadIntervalTime?.toLong() ?: 0L
                delay(intervalMin * 60 * 1000)
                reportCountMismatch()
            }
        }
    }

    /**
     * 获取用户信息 (腾讯IM：群回车使用，查询群资料（人数、成员列表、群详情）| 融云：获取用户信息包含用户名和头像的url)
     * @param targetId 用户id(腾讯群id)
     * @param callback 回调函数，返回用户信息(腾讯群信息|融云用户信息)
     */
    fun queryUserInfo(targetId: String, callback: ResultCallback<Boolean>?) {
        // 排除当前场景被禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            // Forwards to the provider's recallMessage with targetId, and results come back
            // through GuardedBooleanResultCallback.
            imHelper.recallMessage(targetId, GuardedBooleanResultCallback(entry, callback))
        }
    }

    /**
     * 删除指定消息
     * @param messageId 消息ID
     * @param callback 回调函数
     */
    fun deleteMessage(messageId: String?, callback: ResultCallback<Boolean>?) {
        if (messageId == null || messageId.isEmpty()) return
        // A single id goes through the same per-provider encoding and filter as deleteMessages.
        val ids = arrayOf(messageId)
        deleteMessages(ids, callback)
    }

    /**
     * 设置会话消息通知
     * @param messageId 消息ID
     * @param isMuted 是否静音
     */
    fun setConversationMute(messageId: String?, isMuted: Boolean, callback: ResultCallback<Boolean>?) {
        if (messageId == null || messageId.isEmpty()) return
        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行设置消息通知操作
        for (entry in successfulImMap.entries) {
            val provider = entry.value
            val encodedMessageId = encodeMessageId(messageId, provider.getCurrentUserId())
            // Each provider receives the id encoded by its own rule, and results come back through
            // GuardedBooleanFlagCallback.
            provider.setMuted(encodedMessageId, isMuted, GuardedBooleanFlagCallback(entry, callback))
        }
    }

    /**
     * 删除指定消息
     * @param midList 消息ID列表
     * @param callback 回调函数
     */
    fun deleteMessages(midList: Array<String>, callback: ResultCallback<Boolean>?) {
        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行删除消息操作
        for (entry in successfulImMap.entries) {
            val provider = entry.value
            // 对消息ID列表中的每个messageId进行编码
            val encodedMessageIds = midList.map { messageId ->
                encodeMessageId(messageId, provider.getCurrentUserId())
            }.toTypedArray()

            provider.deleteMessages2(encodedMessageIds, GuardedBooleanAckCallback(entry, callback))
        }
    }

    /**
     * 生成自定义消息 ID：nanoTime_targetId_receiveUserId
     */
    fun buildCustomMessageId(targetId: String, receiveUserId: String): String {
        // Example: nanoTime 123456 with "10" and "20" gives "123456_10_20". nanoTime is a
        // monotonic counter, not wall-clock time, so it only separates ids made on this device.
        return "${System.nanoTime()}_${targetId}_${receiveUserId}"
    }

    /**
     * 加载会话列表
     * @param lastId 查询起始会话id
     * @param count 查询条数
     * @param callback 回调函数，返回会话列表（errCode：返回码，errMsg：错误信息，data：会话列表）
     */
    fun queryConversations(lastId: Long, count: Int, callback: ResultCallback<List<BaseConversation>>) {
        // Only a completely empty provider map produces a failure. If providers exist but none
        // passes needExec, the callback is never called.
        if (providers.isEmpty()) {
            callback.onFailure(-1, "IM服务未初始化")
            return
        }
        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    // Read paths filter with needExec rather than needWrite, so a provider can be
                    // written to without being read from, or the reverse.
                    val conf = config != null && config.needExec(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行操作
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            // Each passing provider delivers its own list separately; the lists are not merged
            // here.
            imHelper.loadConversations(lastId, count, GuardedConversationListCallback(entry, callback))
        }
    }

    /**
     * 获取最后心跳时间
     * @return 最后心跳时间戳（毫秒）
     */
    fun getLastHeartbeatTime(): Long {
        return lastHeartbeatTime
    }

    // ========================================================================
    // 消息/会话管理（统一调用各IM的具体实现）
    // ========================================================================

    fun getConversation(targetId: String, callback: ResultCallback<BaseConversation>?) {
        // Every passing provider answers separately through GuardedConversationCallback, so the
        // callback may fire more than once.
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needExec(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            imHelper.getConversation2(targetId, GuardedConversationCallback(entry, callback))
        }
    }


    fun getConversationDetail(targetId: String, callback: ResultCallback<BaseConversation>?) {
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needExec(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            imHelper.findConversation(targetId, GuardedConversationItemCallback(entry, callback))
        }
    }

    /**
     * 加载历史消息
     * @param targetId 目标ID
     * @param startId 查询起始消息id
     * @param count 查询条数
     * @param callback 回调函数，返回历史消息列表
     */
    fun loadHistoryMessages(targetId: String, startId: String, count: Int, callback: ResultCallback<List<BaseMessageBean>>?) {
        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needExec(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行操作
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            // Local history results come back through GuardedSortedMessageListCallback, while
            // loadMoreMessages uses GuardedMessageListCallback.
            imHelper.loadMessages(targetId, startId, count, GuardedSortedMessageListCallback(entry, callback))
        }
    }

    /**
     *  获取红点
     */
    fun getUnreadCount(): Int {
        // Reads only the local PrefStore counter kept by addUnreadCount, not any provider.
        val key = TencentImService.RED_DOT_KEY
        return PrefStore.getInt(key)
    }

    /**
     * 加载更多消息 | 融云：拉取历史消息
     * @param targetId 目标ID
     * @param startId 查询起始消息id
     * @param count 查询条数
     * @param callback 回调函数，返回历史消息列表
     */
    fun loadMoreMessages(targetId: String, startId: String, count: Int, callback: ResultCallback<List<BaseMessageBean>>?) {
        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needExec(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行操作
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            imHelper.loadHistory(targetId, startId, count, GuardedMessageListCallback(entry, callback))
        }
    }

    fun getImConfigInfo(): IMConfigInfoBean? {
        return imConfigInfo
    }

    /** Whether the server names Tencent IM as the main IM (false while no config is loaded). */
    fun isTencentIm(): Boolean {
        return imConfigInfo?.mainIM == IMConfigInfoBean.TENCENT
    }

    /**
     * 获取所有IM的登录状态
     * @return Map<String, Boolean> IM类型与登录状态的映射
     */
    fun getLoginStatus(): Map<String, Boolean> {
        // Keys are the provider key plus "_isLogin", for example "tencent_isLogin". A new map is
        // built on every call, and it is empty when there are no providers.
        val loginStatusMap = mutableMapOf<String, Boolean>()
        for ((imKey, provider) in providers) {
            loginStatusMap[imKey + "_isLogin"] = provider.isLoggedIn()
        }
        return loginStatusMap
    }

    /** 获取房间加入信息 */
    fun getRoomJoinInfo(): RoomJoinInfoBean? = roomJoinInfo

    /**
     * 获取用户信息 （融云：获取用户信息包含用户名和头像的url）
     * @param targetId 用户id
     * @param isUseServer true：从服务器获取，false：从内存中获取
     * @param callback 回调函数，返回用户信息
     */
    fun fetchUserInfo(targetId: String, isUseServer: Boolean, callback: ResultCallback<String>?) {
        // 排除当前场景被禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needWrite(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            // Forwards to the provider's getConversationId with targetId and isUseServer, and the
            // string result comes back through GuardedStringCallback.
            imHelper.getConversationId(targetId, isUseServer, GuardedStringCallback(entry, callback))
        }
    }

    fun getTotalUnread(callback: ResultCallback<Int>?) {
        // 先检查哪些IM的当前场景被禁用，排除禁用的IM
        val successfulImMap = providers
                .filter { (_, provider) ->
                    val config = getImConfigInfo()
                    val conf = config != null && config.needExec(provider.getCurrentUserId(), "YT:IM")
                    conf
                }
        // 对未禁用的IM执行操作
        for (entry in successfulImMap.entries) {
            val imHelper = entry.value
            // Each passing provider reports its own count separately; the counts are not summed
            // here.
            imHelper.getUnreadCount2(GuardedIntegerCallback(entry, callback))
        }
    }

    fun encodeMessageId(customMessageId: String, imType: String): String {
        // 编码规则：
        // - tencent: MessageIdUtil.getTencentMessageId(customMessageId)
        // - rong: MessageIdUtil.getRongMessageId(customMessageId).toString()
        return if (imType == "ronghub") {
            MessageIdUtil.getRongMessageId(customMessageId).toString()
        } else {
            MessageIdUtil.getTencentMessageId(customMessageId)
        }
    }




    private fun requestIMConfig(context: Context) {
        // Without a session token nothing happens, which ends the retry loop started in
        // ConfigRequestObserver.onError.
        if (!UserSessionManager.getInstance().hasToken()) {
            return
        }
        // Clearing started makes ConfigRequestObserver apply the next response, which rebuilds and
        // re-inits the providers.
        started = false
        ServerApi.getUserChatTokenV2("", ConfigRequestObserver(context))
    }

    fun connectAll() {
        // Connects every registered provider with no config check; ConfigRequestObserver calls it
        // after init.
        for (entry in providers) {
            entry.value.connect()
        }
    }

    /**
     * Called by GuardedRoomJoinListener to mirror a successful join onto the second provider,
     * always with a null listener.
     */
    fun joinRoom(roomId: String, retryCount: Int, provider: ImProvider, listener: ImOperationListener?) {
        // Tencent joins the group room that the server hands out for roomId; RongCloud joins the chat room itself.
        if (provider.getCurrentUserId() == "tencent") {
            joinTencentRoom(roomId, retryCount, provider, listener)
        } else {
            provider.joinRoom(roomId, "", listener)
        }
    }

    // Message callbacks: results are forwarded only when the provider is allowed to execute IM operations.
    class GuardedMessageCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<BaseMessageBean>?
    ) : ResultCallback<BaseMessageBean> {
        /**
         * needExec is checked when the result arrives, not when the call was sent, so a config
         * change in between decides whether the caller hears back. With no config, both success
         * and failure are dropped.
         */
        override fun onSuccess(result: BaseMessageBean?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onFailure(code, msg)
            }
        }
    }

    /**
     * Same guard as GuardedMessageCallback; sendGroupMessage uses it for results from sendMessage.
     */
    class GuardedSendMessageCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<BaseMessageBean>?
    ) : ResultCallback<BaseMessageBean> {
        override fun onSuccess(result: BaseMessageBean?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onFailure(code, msg)
            }
        }
    }

    /**
     * Same guard again; sendChatMessage uses it for results from updateMessageContent.
     */
    class GuardedMessageResultCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<BaseMessageBean>?
    ) : ResultCallback<BaseMessageBean> {
        override fun onSuccess(result: BaseMessageBean?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onFailure(code, msg)
            }
        }
    }

    // Room listeners: forward when the provider may execute room operations, then mirror the
    // operation on the target provider if it is allowed to write.
    class GuardedRoomQuitListener(
        private val provider: ImProvider,
        private val listener: ImOperationListener?,
        private val targetProvider: ImProvider?,
        private val roomId: String
    ) : ImOperationListener {
        /**
         * Errors are only forwarded, never mirrored, so the target provider stays in the room if
         * the first leave fails.
         */
        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(provider.getCurrentUserId(), "YT:ROOM") == true) {
                listener?.onError(code, msg)
            }
        }

        override fun onSuccess() {
            if (imConfigInfo?.needExec(provider.getCurrentUserId(), "YT:ROOM") == true) {
                listener?.onSuccess()
            }
            // The mirror leave passes a null listener, so the caller hears only from the first
            // provider.
            if (targetProvider != null) {
                if (imConfigInfo?.needWrite(targetProvider.getCurrentUserId(), "YT:ROOM") == true) {
                    targetProvider.leaveRoom(roomId, null)
                }
            }
        }
    }

    class GuardedRoomJoinListener(
        private val provider: ImProvider,
        private val listener: ImOperationListener?,
        private val targetProvider: ImProvider?,
        private val roomId: String
    ) : ImOperationListener {
        /**
         * A failed first join is only reported; the target provider is not tried as a fallback.
         */
        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(provider.getCurrentUserId(), "YT:ROOM") == true) {
                listener?.onError(code, msg)
            }
        }

        /**
         * Example: tencent passes needWriteAndExec and ronghub passes needWrite. Tencent joins,
         * the caller is notified, and then ronghub joins the same roomId through the joinRoom
         * overload with no listener.
         */
        override fun onSuccess() {
            if (imConfigInfo?.needExec(provider.getCurrentUserId(), "YT:ROOM") == true) {
                listener?.onSuccess()
            }
            if (targetProvider != null) {
                if (imConfigInfo?.needWrite(targetProvider.getCurrentUserId(), "YT:ROOM") == true) {
                    joinRoom(roomId, 0, targetProvider, null)
                }
            }
        }
    }

    /**
     * Used by sendExtra and checkUserOnline; it forwards only while the provider passes needExec
     * on "YT:IM".
     */
    class GuardedBooleanCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<Boolean>?
    ) : ResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onFailure(code, msg)
            }
        }
    }

    /**
     * Handles the token and config response requested by initImSdk and requestIMConfig. The
     * Context is kept to init providers and to retry after errors.
     */
    class ConfigRequestObserver(private val context: Context) : ApiObserver<IMConfigInfoBean>() {
        override fun onSuccess(bean: IMConfigInfoBean?) {
            // Only the first success after requestIMConfig resets started is applied. A later or
            // duplicate response is dropped, so providers and imConfigInfo stay as the first
            // response set them.
            if (started) {
                return
            }
            started = true
            imConfigInfo = bean
            // Rebuilds the map from this response alone, so a provider missing from the new config
            // is no longer reachable here.
            providers.clear()
            // An entry is added only when that IM's sub-config is non-null and non-empty. The map
            // keeps insertion order, so loops visit ronghub before tencent.
            if (!bean?.config?.ronghub.isNullOrEmpty()) {
                val rongCloudManager = RongImServiceManager.getInstance()
                providers["ronghub"] = rongCloudManager
            }
            if (!bean?.config?.tencent.isNullOrEmpty()) {
                providers["tencent"] = TencentImService.getInstance()
            }
            for (entry in providers) {
                // Every provider is inited before connectAll below connects them.
                entry.value.init(context)
            }
            // This becomes the startTs of every later report until the next accepted config.
            reportStartTime = System.currentTimeMillis()
            connectAll()
            // Report when either token is missing
            if (bean?.config?.ronghub.isNullOrEmpty() || bean?.config?.tencent.isNullOrEmpty()) {
                val params = EventParams()
                params.put("type", "get_token")
                params.put(
                    "errorMsg",
                    if (bean?.config?.ronghub.isNullOrEmpty()) "ronghub token is null" else "tencent token is null"
                )
                SensorsTracker.track("IM Fail Report", params)
            }
        }

        /**
         * Every failure is tracked. While a session token exists, a new request follows 4000 ms
         * later on the main thread, and each further failure schedules another one.
         */
        override fun onError(apiException: ApiException?) {
            val params = EventParams()
            params.put("type", "get_token")
            params.put("errorMsg", apiException?.extra ?: "")
            // A null exception gives code -1 and empty text fields.
            params.put("errorCode", apiException?.code ?: -1)
            params.put("message", apiException?.message ?: "")
            params.put("requestUrl", UrlUtils.getUrl("user_chat_token_v2"))
            SensorsTracker.track("IM Fail Report", params)
            if (UserSessionManager.getInstance().hasToken()) {
                // Retry the config request after a delay
                GlobalScope.launch {
                    delay(4000L)
                    withContext(Dispatchers.Main) {
                        requestIMConfig(context)
                    }
                }
            }
        }
    }

    /**
     * Used for fire-and-forget uploads: both success and error are ignored.
     */
    class EmptyApiObserver : ApiObserver<Any>() {
        override fun onError(apiException: ApiException?) {
        }

        override fun onSuccess(result: Any?) {
        }
    }

    /**
     * Used by setUnreadCount and queryUserInfo; it forwards only while the provider passes
     * needExec on "YT:IM".
     */
    class GuardedBooleanResultCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<Boolean>?
    ) : ResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onFailure(code, msg)
            }
        }
    }

    /**
     * Used by setTargetBlocked, with the same needExec check on "YT:IM" at result time.
     */
    class GuardedStateCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<Boolean>?
    ) : ResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onFailure(code, msg)
            }
        }
    }

    /**
     * Used by sendNotice, with the same needExec check on "YT:IM" at result time.
     */
    class GuardedFlagCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<Boolean>?
    ) : ResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.getCurrentUserId(), "YT:IM") == true) {
                callback?.onFailure(code, msg)
            }
        }
    }
}
