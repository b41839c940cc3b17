/*
 * Builds room analytics events and sends each one through SensorsTracker.track as an EventParams
 * map. Room fields come either from a Room passed in or, through buildRoomParams, from the room
 * RoomController holds at call time, and roomTypeName turns numeric room types into labels.
 * Several events depend on earlier calls: setEnterFrom feeds reportJoinClick and reportRoomJoined,
 * reportMicUped stores the start time that reportMicUndered turns into a duration, and a
 * successful reportRoomJoined stores the join time that reportRoomExited measures from.
 * createMethod, exitType, isMicInvited and grabSingEnabled are each read by one event and then
 * reset. All of this state lives in plain object fields without synchronization.
 */
package com.jalvetor.mutter.analytics

import com.blankj.utilcode.util.ThreadUtils
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.game.bean.EventBeanCapture
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.manager.KtvSongPlayer
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.RoomUserManager
import com.jalvetor.mutter.ui.room.bean.KtvGrabMessageInfo
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo
import com.jalvetor.mutter.ui.room.bean.Mic
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo

object RoomStatistics {

    /**
     * Set only by a successful reportRoomJoined. While it is still 0, the exit duration equals the
     * current time in milliseconds.
     */
    private var roomJoinTime: Long = 0

    /**
     * Reads the controller's room fresh on every call. With no room, the owner id and vip level
     * become 0, the name becomes empty, the type becomes roomTypeName(0), which is the fallback
     * label, and the hot value and tag are put as null.
     */
    private fun buildRoomParams(): EventParams {
        return EventParams().apply {
            put("room_owner_id", RoomController.getInstance().getRoom()?.user?.uid ?: 0)
            put("room_id", RoomController.getInstance().roomId)
            put("room_name", RoomController.getInstance().getRoom()?.roomTitle ?: "")
            put("room_current_size", RoomController.getInstance()?.getRoom()?.onlineCount ?: 0)
            put("room_current_hvalue", RoomController.getInstance()?.getRoom()?.hot)
            put(
                "room_type",
                roomTypeName(RoomController.getInstance()?.getRoom()?.roomType ?: 0)
            )
            put("room_lable", RoomController.getInstance()?.getRoom()?.tagName)
            put("room_vip_level", RoomController.getInstance()?.getRoom()?.roomVipCard?.vipLevel ?: 0)
        }
    }

    /**
     * Carries params from buildParams/updateRoomParams or reportJoinClick into reportRoomJoined. A
     * failed join adds its keys to this very map, and then reportRoomJoined swaps in an empty one.
     */
    private var roomParams: EventParams = EventParams()
    private var enterFrom: String = ""
    private var joinEnterFrom: String = ""

    /**
     * Both copies are set because each is consumed separately: reportJoinClick clears
     * joinEnterFrom and reportRoomJoined clears enterFrom, so each event sends the source at most
     * once.
     */
    fun setEnterFrom(enterJoinFrom: String) {
        enterFrom = enterJoinFrom
        joinEnterFrom = enterJoinFrom
    }

    /**
     * Default exit reason. reportRoomExited sends the current value and then restores this
     * default, so setExitType only affects the next exit event.
     */
    private var exitType: String = "用户退房"

    fun setExitType(type: String) {
        exitType = type
    }

    /**
     * Adds room fields to a caller-built event. With a room and inRoom true, it overwrites the
     * room keys and sends. With inRoom false, it only marks in_room false and sends. With inRoom
     * true but a null room, nothing is sent. A null properties map is still passed to track.
     */
    fun reportEvent(room: Room?, eventBean: EventBeanCapture?, inRoom: Boolean) {
        if (eventBean == null) return
        if (room != null && inRoom) {
            eventBean.properties?.apply {
                put("room_owner_id", room.uid.toString())
                put("room_id", room.roomNo.toString())
                put("room_name", room.roomTitle)
                // Prefers the live user list size. When that list is null or empty, it falls back
                // to room.onlineCount; for example, 0 users with onlineCount 35 reports 35.
                val size = RoomUserManager.getInstance().users?.size
                if (size != null && size > 0) {
                    put("room_current_size", size)
                } else {
                    put("room_current_size", room.onlineCount)
                }
                put("room_current_hvalue", room.hot)
                put("room_type", roomTypeName(room.roomType))
                put("room_lable", room.tagName ?: "")
                put("in_room", inRoom)
            }
            SensorsTracker.track(eventBean.event, eventBean.properties)
        } else if (!inRoom) {
            eventBean.properties?.put("in_room", inRoom)
            SensorsTracker.track(eventBean.event, eventBean.properties)
        }
    }

    /**
     * Only non-empty strings and non-zero numbers become keys, so the default arguments add
     * nothing. For example, buildParams(roomName = "A", roomType = 3) yields only room_name and
     * the type label. The map also replaces roomParams, so later join events share it.
     */
    fun buildParams(
        roomOwnerId: String? = "",
        roomName: String? = "",
        onlineCount: Int = 0,
        roomValue: Long = 0,
        roomType: Int = 0,
        roomLabel: String? = "",
    ): EventParams {
        val params = EventParams()
        roomOwnerId?.takeIf { it.isNotEmpty() }?.let { params["room_owner_id"] = it }
        roomName?.takeIf { it.isNotEmpty() }?.let { params["room_name"] = it }
        onlineCount.takeIf { it != 0 }?.let { params["room_current_size"] = it }
        roomValue.takeIf { it != 0L }?.let { params["room_current_hvalue"] = it }
        roomType.takeIf { it != 0 }?.let { params["room_type"] = roomTypeName(it) }
        roomLabel?.takeIf { it.isNotEmpty() }?.let { params["room_lable"] = it }
        roomParams = params
        return params
    }

    /**
     * buildParams already stores its map in roomParams, and this assignment keeps that same
     * instance. No room_id is put, so reportJoinClick keeps these fields rather than discarding
     * them.
     */
    fun updateRoomParams(room: Room) {
        roomParams = buildParams(
            roomOwnerId = room.uid.toString(),
            roomName = room.roomTitle ?: "",
            onlineCount = room.onlineCount,
            roomValue = room.hot,
            roomType = room.roomType,
            roomLabel = room.tagName ?: "",
        )
    }

    /**
     * Set when an up-mic event is sent. A non-zero value marks an open mic session that
     * reportMicUndered will close.
     */
    var micStartTime: Long = 0
        private set
    /**
     * Read by the next reportMicUped for room_mike_type, then reset to false.
     */
    var isMicInvited = false
        private set

    /**
     * 主动上麦，邀请上麦传true
     */

    fun setMicInvitedValue(invited: Boolean) {
        isMicInvited = invited
    }

    /**
     * Chooses the room_under_type label in reportMicUndered. Values other than 0, 1 and 2 leave
     * that key unset. It is reset to 0 after every call.
     */
    var micUnderType: Int = 0

    /**
     * 0--主动下麦，1--跳麦，2--被动下麦
     */
    fun reportMicUndered(room: Room?, newMicIndex: Int?) {
        // takeIf on the object only gates on micStartTime, so nothing is sent without a prior
        // reportMicUped. Whether or not an event goes out, the start time and under type are
        // cleared afterwards, so a second down-mic call without a new up-mic sends nothing.
        takeIf { micStartTime != 0L }?.let {
            if (room == null) return@let
            val params = EventParams()
            params.put("room_owner_id", room.uid.toString())
            params.put("room_id", room.roomNo.toString())
            params.put("room_name", room.roomTitle)
            val size = RoomUserManager.getInstance().users?.size
            if (size != null && size > 0) {
                params.put("room_current_size", size)
            } else {
                params.put("room_current_size", room.onlineCount)
            }
            params.put("room_current_hvalue", room.hot)
            params.put("room_type", roomTypeName(room.roomType))
            params.put("room_lable", room.tagName ?: "")
            params.put("room_mic_id", newMicIndex?.toString())
            // An index of -1 marks the head mic. A null index gives false here and a null
            // room_mic_id.
            params.put("is_headmic", newMicIndex != null && newMicIndex == -1)
            when (micUnderType) {
                1 -> {
                    params.put("room_under_type", "跳麦")
                }
                2 -> {
                    params.put("room_under_type", "被动下麦")
                }
                0 -> {
                    params.put("room_under_type", "主动")
                }
            }
            // Milliseconds since reportMicUped; for example, up at 1000 and down at 61000 gives
            // 60000.
            params.put("session_duration", System.currentTimeMillis() - micStartTime)
            SensorsTracker.track("Room Mic Undered", params)
        }
        micStartTime = 0
        micUnderType = 0
    }

    /**
     * The start time is recorded only when room is non-null. isMicInvited is reset either way, so
     * an invitation applies to a single up-mic call.
     */
    fun reportMicUped(room: Room?, newMicIndex: Int?) {
        room?.let {
            micStartTime = System.currentTimeMillis()
            val params = EventParams()
            params.put("room_owner_id", it.uid.toString())
            params.put("room_id", it.roomNo.toString())
            params.put("room_name", it.roomTitle)
            val size = RoomUserManager.getInstance().users?.size
            if (size != null && size > 0) {
                params.put("room_current_size", size)
            } else {
                params.put("room_current_size", it.onlineCount)
            }
            params.put("room_current_hvalue", it.hot)
            params.put("room_type", roomTypeName(it.roomType))
            params.put("room_lable", it.tagName ?: "")
            params.put("room_mic_id", newMicIndex?.toString())
            params.put("is_headmic", newMicIndex != null && newMicIndex == -1)
            params.put("room_mike_type", if (isMicInvited) "邀请" else "主动")
            SensorsTracker.track("Room Mic Uped", params)
        }
        isMicInvited = false
    }

    /**
     * Any code not listed, including 0, maps to the fallback label, and codes 7, 8 and 9 share one
     * label.
     */
    fun roomTypeName(type: Int): String {
        val roomType = when (type) {
            1 -> "文本"
            2 -> "1V1"
            3 -> "6麦房"
            4 -> "10麦房"
            5 -> "9麦房"
            6 -> "电台房"
            7, 8, 9 -> "开黑房"
            10 -> "相亲房"
            11 -> "KTV"
            12 -> "大合唱"
            13 -> "拍卖房"
            14 -> "游戏房"
            15 -> "家族房"
            16 -> "抢唱房"
            17 -> "陪伴房"
            18 -> "哄睡房"
            19 -> "挂房房"
            20 -> "听歌房"
            21 -> "心动速配房"
            else -> "未知"
        }
        return roomType
    }

    /**
     * A map that already holds room_id is left over from an earlier click and gets replaced. A map
     * from buildParams has no room_id, so its room fields go out with this click and stay in
     * roomParams for a failed reportRoomJoined.
     */
    fun reportJoinClick(newRoomId: Int) {
        if (roomParams.containsKey("room_id")) {
            roomParams = EventParams()
        }
        roomParams?.run {
            // True only when already in a room whose id equals newRoomId. For example, being in
            // room 100 and clicking 100 gives true; clicking 200 gives false; not being in any
            // room gives false.
            put(
                "is_in_this_room",
                if (RoomController.getInstance().isInRoom) {
                    RoomController.getInstance().roomId == newRoomId
                } else {
                    false
                }
            )
            put("room_id", newRoomId)
            put("enter_from", joinEnterFrom)
            SensorsTracker.track("Room Join Click", this)
            joinEnterFrom = ""
        }
    }

    /**
     * On success, fresh params are built from the controller's current room. On failure, the
     * stored roomParams are reused, so the event carries whatever the click or buildParams left
     * there, plus the IM login status entries. Both paths clear enterFrom and roomParams.
     */
    fun reportRoomJoined(joinSuccess: Boolean, failCode: String) {
        val params = if (joinSuccess){
            buildRoomParams().apply {
                put("is_success", true)
                put("enter_from", enterFrom)
            }
        }else{
            roomParams.apply {
                put("is_success", false)
                put("fail_reason", failCode)
                put("enter_from", enterFrom)
                putAll(ImManager.getLoginStatus())
            }
        }
        SensorsTracker.track("Room Joined", params)
        enterFrom = ""
        roomParams = EventParams()
        // The join time is stamped only on success and after tracking, and reportRoomExited
        // measures its duration from it.
        if (joinSuccess) {
            roomJoinTime = System.currentTimeMillis()
        }
    }

    fun getJoinTime() = roomJoinTime

    /**
     * room_id is put even when null; the type and tag keys are added only when supplied.
     */
    fun reportAlterViewed(roomId: String?, roomType: Int?, roomTag: String? = null) {
        val params = EventParams()
        params.put("room_id", roomId)
        if (roomType != null) {
            params.put("room_type", roomTypeName(roomType))
        }
        if (roomTag != null) {
            params.put("room_tag", roomTag)
        }
        SensorsTracker.track("Room Alter Viewed", params)
    }

    /**
     * When message is null, the reason is the code followed by a fixed suffix; for example, code
     * 500 gives a reason starting with "500/".
     */
    fun reportRoomCreateFailed(roomTitle: String?, newRoomType: Int?, code: Int?, message: String?) {
        val failReason = message ?: "$code/网络异常"
        val params = EventParams()
        UserSessionManager.getInstance().user?.uid?.let {
            params["room_owner_id"] = it.toString()
        }
        params["room_name"] = roomTitle
        if (newRoomType != null) {
            params["room_type"] = roomTypeName(newRoomType)
        }
        params.put("is_success", false)
        params.put("fail_reason", failReason)
        // A null createMethod falls back to the fixed label. Both create reports clear
        // createMethod after sending.
        if (createMethod == null) {
            params.put("create_method", "自动创建")
        } else {
            params.put("create_method", createMethod)
        }
        SensorsTracker.track("Room Create", params)
        createMethod = null
    }

    /**
     * Set by callers before a create report and consumed by whichever of reportRoomCreateFailed or
     * reportRoomCreated runs next.
     */
    var createMethod: String? = null

    /**
     * room_name comes from titleContent rather than room.roomTitle, and there is no hot value or
     * live user count. createMethod is cleared even when room is null and nothing is sent.
     */
    fun reportRoomCreated(room: Room?, titleContent: String?) {
        if (room != null) {
            val params = EventParams()
            params.put("room_owner_id", room.uid.toString())
            params.put("room_id", room.roomNo.toString())
            params.put("room_name", titleContent)
            params.put("room_current_size", room.onlineCount)
            params.put("room_type", roomTypeName(room.roomType))
            params.put("room_lable", room.tagName ?: "")
            params.put("is_success", true)
            if (createMethod == null) {
                params.put("create_method", "自动创建")
            } else {
                params.put("create_method", createMethod)
            }
            SensorsTracker.track("Room Create", params)
        }
        createMethod = null
    }

    /**
     * Sent only while RoomController still reports being in a room, so it must run before the
     * controller leaves. The duration is now minus the join time; for example, joined at 10000 and
     * exiting at 70000 gives 60000.
     */
    fun reportRoomExited() {
        if (!RoomController.getInstance().isInRoom) return
        buildRoomParams().run {
            put("exit_type", exitType)
            put("duration", System.currentTimeMillis() - getJoinTime())
            SensorsTracker.track("Room Exited Client", this)
        }

        exitType = "用户退房"
    }

    /**
     * Nothing is sent outside a room. message is added only when non-empty, fail_reason only on
     * failure, and send_type only when non-null; the remaining keys come from the controller's
     * current room.
     */
    fun reportMsgSend(
        isOnMic: Boolean,
        msgType: String?,
        message: String?,
        sendType: String?,
        sendSuccess: Boolean,
        failReason: String?
    ) {
        if (!RoomController.getInstance().isInRoom) return
        buildRoomParams().run {
            put("is_on_mic", isOnMic)
            put("msg_type", msgType)
            if (!message.isNullOrEmpty()) {
                put("message", message)
            }
            put("is_success", sendSuccess)
            if (!sendSuccess) {
                put("fail_reason", failReason)
            }
            if (sendType != null) {
                put("send_type", sendType)
            }
            SensorsTracker.track("Room Msg Send", this)
        }

    }

    /**
     * Passing an empty message means no message key is added; the send type is fixed to one label.
     */
    fun reportDefaultMsgSend(
        isOnMic: Boolean,
        msgType: String?,
        sendSuccess: Boolean,
        failReason: String?
    ) {
        reportMsgSend(isOnMic, msgType, "", "正常", sendSuccess, failReason)
    }

    /**
     * Sent only inside a room, with the controller's current room fields plus the button name.
     */
    fun reportButtonClick(buttonName: String) {
        if (!RoomController.getInstance().isInRoom) return
        buildRoomParams().apply {
            put("button_name", buttonName)
            SensorsTracker.track("Room Button Click", this)
        }

    }

    /**
     * Uses the room passed in rather than the controller's room. in_room is always true,
     * game_robot is fixed, the game name goes under button_name, and game_id is added only when
     * non-null.
     */
    fun reportGameClicked(
        room: Room?,
        gameId: String?,
        gameName: String?
    ) {
        room?.run {
            val params = EventParams()
            params.put("room_owner_id", room.uid.toString())
            params.put("room_id", room.roomNo.toString())
            params.put("room_name", room.roomTitle)
            val size = RoomUserManager.getInstance().users?.size
            if (size != null && size > 0) {
                params.put("room_current_size", size)
            } else {
                params.put("room_current_size", room.onlineCount)
            }
            params.put("room_current_hvalue", room.hot)
            params.put("room_type", roomTypeName(room.roomType))
            params.put("room_lable", room.tagName ?: "")
            params.put("game_robot", "否")
            params.put("button_name", gameName)
            params.put("in_room", true)
            gameId?.let {
                params.put("game_id", gameId)
            }
            SensorsTracker.track("Room Game Clicked", params)
        }

    }

    /**
     * goods_type maps 2, 6, 11, 112 and 113 to labels and everything else to a fallback.
     * gift_cost_type takes the second label only for 11 and 113; for example, goodsType 6 gets the
     * box label and the first cost label.
     */
    fun reportGiftClick(giftId: String, goodsType: Int, giftName: String, giftCost: Int) {
        if (!RoomController.getInstance().isInRoom) return
        buildRoomParams().apply {
            put("gift_id", giftId)
            put(
                "goods_type", when (goodsType) {
                    2 -> "礼物"
                    6 -> "宝箱"
                    11 -> "银币礼物"
                    112 -> "契约"
                    113 -> "戒指"
                    else -> "其他"
                }
            )
            put("gift_name", giftName)
            put("gift_cost", giftCost)
            put("gift_cost_type", if (goodsType != 11 && goodsType != 113) "金币" else "银币")
            SensorsTracker.track("Room Gift Click", this)
        }
    }

    /**
     * Arms reportGrabSing so its next call with userStop false sends an event.
     */
    fun setGrabSingEnabledValue(enabled: Boolean) {
        grabSingEnabled = enabled
    }

    /**
     * Cleared at the end of every reportGrabSing call that gets past its first check.
     */
    private var grabSingEnabled = false

    /**
     * userId is put as given, including null.
     */
    fun reportGrabLight(userId: String?) {
        val params = EventParams()
        params.put("song_user_id", userId)
        SensorsTracker.track("Room Grab Light", params)
    }

    /**
     * Nothing is sent when room or info is null. room_user_count is added only when
     * visibleUserCount is non-null, and fail_reason only when failCode is non-null.
     */
    fun reportGrabClick(room: Room?, info: KtvGrabMessageInfo?, failCode: String?, success: Boolean) {
        if (room == null || info == null) return
        val params = EventParams()
        params.put("room_owner_id", room.uid.toString())
        params.put("room_id", room.roomNo.toString())
        params.put("room_type", roomTypeName(room.roomType))
        params.put("room_current_hvalue", room.getHot())

        RoomUserManager.getInstance().visibleUserCount?.let {
            params.put("room_user_count", it.toInt())
        }
        params.put("room_mic_user_count", RoomController.getInstance().micUsers.size)
        params.put("song_id", info.songId)
        params.put("song_name", info.songName)
        params.put("song_singer", info.singerName)
        if (failCode != null){
            params.put("fail_reason",failCode)
        }
        params.put("is_success", success)
        SensorsTracker.track("Room Grab Click", params)
    }

    /**
     * With userStop true, the event is sent regardless of the flag; otherwise the flag must be
     * armed. The flag is cleared afterwards even when room or info is null and nothing is sent.
     */
    fun reportGrabSing(room: Room?, info: KtvGrabMessageInfo?, userStop: Boolean) {
        if (!userStop && !grabSingEnabled) return
        if (room != null && info != null) {
            val params = EventParams()
            params.put("room_owner_id", room.uid.toString())
            params.put("room_id", room.roomNo.toString())
            params.put("room_type", roomTypeName(room.roomType))
            params.put("room_current_hvalue", room.getHot())
            RoomUserManager.getInstance().visibleUserCount?.let {
                params.put("room_user_count", it.toInt())
            }
            params.put("room_mic_user_count", RoomController.getInstance().micUsers.size)
            params.put("song_id", info.songId)
            params.put("song_name", info.songName)
            params.put("song_singer", info.singerName)
            params.put("song_duration", info.duration)
            // The player's start offset is capped at the song duration; for example, offset 250
            // with duration 200 reports 200.
            val sing = KtvSongPlayer.getInstance().startOffset
            params.put("sing_duration", if (sing > info.duration) info.duration else sing)
            params.put("sing_score", info.cantataScore)
            val scoreLevel = "C"
            // totalLevel values 5, 4, 3 and 2 map to B, A, S and SS; any other value, including 1,
            // reports C.
            params.put(
                "sing_score_level", when (info.totalLevel) {
                    5 -> "B"
                    4 -> "A"
                    3 -> "S"
                    2 -> "SS"
                    else -> scoreLevel
                }
            )
            params.put("sing_state", if (userStop) "演唱成功" else "切歌")
            SensorsTracker.track("Room Grab Sing", params)
        }
        setGrabSingEnabledValue(false)
    }

    fun reportGrabSongError(failReason: String?, failCode: String?, vendorId: String?, songId: String) {
        val params = EventParams()

        params.put("fail_reason", failReason)
        params.put("fail_code", failCode)
        params.put("vendor_Id", vendorId)
        params.put("song_id", songId)
        SensorsTracker.track("Room Grab Song Error", params)
    }

    /**
     * While this is null, reportSingGifViewed sends nothing. The stored value is reported under
     * the score key.
     */
    private var ktvSceneId: Int? = null

    fun getKtvSceneId() = ktvSceneId

    fun setKtvSceneId(sceneId: Int?) {
        ktvSceneId = sceneId
    }

    /**
     * Requires room, info and a non-null ktvSceneId. room_user_count is added only when
     * visibleUserCount is non-null.
     */
    fun reportSingGifViewed(room: Room?, info: KtvMessageInfo?) {
        if (room == null || info == null) return
        ktvSceneId ?: return
        val params = EventParams()
        params.put("room_owner_id", room.uid.toString())
        params.put("room_id", room.roomNo.toString())
        params.put("room_type", roomTypeName(room.roomType))
        params.put("room_current_hvalue", room.getHot())
        val visibleUserCount = RoomUserManager.getInstance().visibleUserCount
        visibleUserCount?.let {
            params.put("room_user_count", it.toInt())
        }
        params.put("room_mic_user_count", RoomController.getInstance().getMicUsers().size)
        params.put("song_id", info.songId)
        params.put("song_name", info.songName)
        params.put("song_singer", info.singerName)
        params.put("score", ktvSceneId)
        SensorsTracker.track("Room Sing Gif Viewed", params)
    }

    /**
     * Runs its work through ThreadUtils.runOnUiThread, so the controller and session reads happen
     * on the main thread. Nothing is sent for null info, no current room, or a mic id that is
     * neither positive nor -1.
     */
    fun reportRoomCpHeart(info: RoomCpInfo?) {
        ThreadUtils.runOnUiThread {
            if (info == null) return@runOnUiThread
            val room = RoomController.getInstance().room ?: return@runOnUiThread
            val myMicId = RoomController.getInstance().myMicId
            if (myMicId > 0 || myMicId == -1) {
                EventParams().apply {
                    put("room_owner_id", room.uid.toString())
                    put("room_id", room.roomNo.toString())
                    put("room_type", roomTypeName(room.roomType))
                    val size = RoomUserManager.getInstance().users?.size
                    if (size != null && size > 0) {
                        put("room_current_size", size)
                    } else {
                        put("room_current_size", room.onlineCount)
                    }
                    put("room_current_hvalue", room.hot)
                    // Copies the controller's mic list before counting seats with a user; a null
                    // list counts 0.
                    val heartList = ArrayList<Mic>()
                    RoomController.getInstance().mics?.let { heartList.addAll(it) }
                    var heartCount = 0
                    heartList.forEach { if (it.micUser != null) heartCount ++ }
                    put("room_mic_user_count", heartCount)
                    var heartStep = "心动选择"
                    var heartStepStatus = ""
                    // processType picks the step and status. Type 2 keeps the default step. Type 5
                    // takes the step from oldProcessType with the interrupted status. Any other
                    // value empties the step and leaves the status empty.
                    when (info.processType) {
                        1 -> {
                            heartStep = "嘉宾互动"
                            heartStepStatus = "开始"
                        }
                        2 -> {
                            heartStepStatus = "开始"
                        }
                        3 -> {
                            heartStep = "甜蜜告白"
                            heartStepStatus = "开始"
                        }
                        4 -> {
                            heartStep = "甜蜜告白"
                            heartStepStatus = "完成"
                        }
                        5 -> {
                            val previousStatus = when (info.oldProcessType) {
                                1 -> "嘉宾互动"
                                2 -> "心动选择"
                                3 -> "甜蜜告白"
                                4 -> "甜蜜告白"
                                else -> ""
                            }
                            heartStep = previousStatus
                            heartStepStatus = "中断"
                        }
                        else -> {
                            heartStep = ""
                        }
                    }
                    put("heart_step", heartStep)
                    put("heart_step_status", heartStepStatus)
                    info.interruptReason?.let {
                        put("heart_step_result", it)
                    }
                    info.roomRoundStr?.let {
                        put("heart_session", it)
                    }
                    // A mic id of -1 reports the first user type label; any positive id reports
                    // the second.
                    val userType = if (myMicId == -1) "主持" else "嘉宾"
                    put("user_type", userType)
                    // Stays "0" when no pair contains the current user. The scan checks only the
                    // first two users of each pair and stops at the first match, even if the
                    // partner slot is null.
                    var mutualUserId: String = "0"
                    info.matchUserList?.let { list ->
                        // the partner of the current user in a matched pair
                        for (roomCpMatchUserMicInfo in list) {
                            val userInfo1 = roomCpMatchUserMicInfo.userList?.getOrNull(0)
                            val userInfo2 = roomCpMatchUserMicInfo.userList?.getOrNull(1)
                            if (userInfo1 != null && userInfo1.userId == UserSessionManager.getInstance().uid) {
                                userInfo2?.let { mutualUserId = it.userId.toString() }
                                break
                            }
                            if (userInfo2 != null && userInfo2.userId == UserSessionManager.getInstance().uid) {
                                userInfo1?.let { mutualUserId = it.userId.toString() }
                                break
                            }
                        }
                    }
                    put("mutual_user_id", mutualUserId)
                    // The current user's heartbeat value from info, or 0 when info has no entry
                    // for that user.
                    put(
                        "heart_value",
                        info.getUserMicInfo(UserSessionManager.getInstance().uid)?.heartbeatValue
                            ?: 0L
                    )
                    SensorsTracker.track("Room Heart Clicked", this)
                }
            }
        }
    }

    /**
     * Ids and the numeric roomType are sent as given, without roomTypeName, and nullable strings
     * are put even when null.
     */
    fun reportRelationConfirm(
        targetId: Int,
        roomId: Int,
        roomType: Int,
        relationName: String?,
        contractTypeSubClass: String?,
        confirmResult :String?
    ) {
        val params = EventParams()
        params.put("target_id", targetId)
        params.put("room_id", roomId)
        params.put("room_type", roomType)
        params.put("relation_name", relationName)
        params.put("contract_type_subclass", contractTypeSubClass)
        params.put("confirm_result", confirmResult)
        SensorsTracker.track("Room Relation Confirm", params)
    }

}
