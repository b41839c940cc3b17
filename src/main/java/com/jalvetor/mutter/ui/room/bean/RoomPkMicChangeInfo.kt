package com.jalvetor.mutter.ui.room.bean

/**
 *pk麦位 增减，房间解散.
 */
class RoomPkMicChangeInfo {
    /**
     * 3 麦位增减 4 房间解散
     */
    var status: Int = -99

    /**
     * 房主id
     */
    var sponsorId: Int = 0

    /**
     * 对方房主id
     */
    var receiverId: Int = 0

    /**
     * PK发起房间 ==》主动方 房间id
     */
    var fromRoomId: Int = 0

    /**
     * 发起PK的房间 ==》主动方 房主id
     */
    var fromUserId: Int = 0

    /**
     * This is the receiving side, paired with fromRoomId and fromUserId. The fields match
     * RoomPkInfo except for toRoomSilentStatus.
     */
    var toRoomId: Int = 0

    var toUserId: Int = 0


    /**
     * 发起PK的房间 ==》主动方 房间pk时长
     */
    var duration: Int = 0

    var seconds: Int = 0

    /**
     * 0语音房 1游戏房 2心动游戏 3 娱乐房 4虚拟开黑房, 5纯聊
     */
    var toRoomType: Int = 0

    var fromUserAvatar: String? = null

    var toUserAvatar: String? = null

    /**
     * 发起PK的房间 ==》主动方 房间分数 10000000 代表¥10000
     */
    var fromRoomScore: Long = 0

    /**
     * Room details for each side are nullable and stay null until set.
     */
    var sourceRoomInfo: RoomInfo? = null
    var targetRoomInfo: RoomInfo? = null
    var fromSystem: Int = 0


    /**
     * 提示消息
     */
    var message: String? = null

    /**
     * 本地的时间，服务器时会换算
     */
    var localPkTime: Long = 0

    /**
     * 本地的PK时间
     */
    var localWaitTime: Long = 0

    /**
     * 请求方是否首次送礼
     */
    var firstSendGiftFromRoom: Boolean = false

    /**
     * 接收方是否首次送礼
     */
    var firstSendGiftToRoom: Boolean = false

    /**
     * 0可点赞 1非 2可送礼物
     */
    var addStatusTo: Int = 0

    var desc: String? = null

    /**
     * Contributor lists for each side may be null, not just empty.
     */
    var sourceContributeUsers: List<UserInfo>? = null
    var targetContributeUsers: List<UserInfo>? = null
    var addStatusFrom: Int = 0
    var toRoomScore: Long = 0

}
