/*
 * Holds a room's CP game state: seated users, match groups, pairs, popups and a numeric
 * processType phase. The lookup helpers scan userList, or the nested userList of each
 * matchUserList entry, and return the first hit or null. The phase checks compare processType with
 * 1, 2 and 3.
 */
package com.jalvetor.mutter.ui.room.bean

/**
 * CP相关信息
 */
class RoomCpInfo {
    // 用户选择麦位的map
    var userChooseMicMap:Map<String, Int>? = null

    // 用户麦位信息列表
    var userList:MutableList<RoomCpUserMicInfo>? = null
    var mvpUser:RoomCpUserMicInfo? = null

    // cp游戏信息
    var matchUserList:MutableList<RoomCpMatchUserMicInfo>? = null

    // 是否跟踪cp游戏
    var trackFlag:Boolean = false

    // 房间轮次描述  默认第一轮
    var roomRoundStr:String? = null

    // cp游戏：匹配成功 处理流程 不能清除
    var processType:Int = 0
    var oldProcessType :Int = 0

    // Toast文本
    var toastContent:String? = null

    // 匹配次数
    var matchCount:Int = 0

    // 巡场cp对
    var relationList:MutableList<HeartbeatRelationBean>? = null

    // 打断原因
    var interruptReason: String? = null

    // 当用户当处于CP匹配成功，并被跟踪时，修改值为true，且每一次轮次都需要检查一次，否则匹配成功后会一直跟踪登录用户
    var matchSuccessFlag: Boolean? = false

    // 匹配成功的情侣对
    var relationBindPopUpsList: MutableList<RoomCPRelationBindPopUpsVo>? = null

    // CP匹配成功 - 当前的情侣对
    var relationBindPopUpsVo: RoomCPRelationBindPopUpsVo? = null


    /**
     * Linear search that returns the first user whose userId matches. Returns null when the list
     * is null or has no match.
     */
    fun getUserMicInfo(userId:Int) : RoomCpUserMicInfo? {
        if (userList != null) {
            return userList!!.firstOrNull { it.userId == userId }
        }

        return null
    }

    /**
     * Scans groups in list order and the users within each group, and returns the first userId
     * match. Groups with a null userList are skipped.
     */
    fun getUserMicInfoFromMatchUserList(userId:Int) : RoomCpUserMicInfo? {
        if (matchUserList != null) {
            for (index in matchUserList!!.indices) {
                if (matchUserList!![index].userList != null) {
                    for (userIndex in matchUserList!![index].userList!!.indices) {
                        if (matchUserList!![index].userList!![userIndex].userId == userId) {
                            return matchUserList!![index].userList!![userIndex]
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Same scan as getUserMicInfoFromMatchUserList, but it compares micIndex with micId, so the
     * first group that holds that index wins.
     */
    fun getUserMicInfoFromMatchUserListMicId(micId:Int) : RoomCpUserMicInfo? {
        if (matchUserList != null) {
            for (index in matchUserList!!.indices) {
                if (matchUserList!![index].userList != null) {
                    for (userIndex in matchUserList!![index].userList!!.indices) {
                        if (matchUserList!![index].userList!![userIndex].micIndex == micId) {
                            return matchUserList!![index].userList!![userIndex]
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * 是否处于 CP游戏 - 进行中
     * @return
     */
    fun isGamePlayIng() : Boolean {
        // True only for phases 1, 2 and 3. Phase 0 and any other value count as not playing.
        return processType == 1 || processType == 2 || processType == 3
    }

    // 房间CP处于游戏流程状态的 1 状态
    fun isProcessStep1() : Boolean {
        return processType == 1
    }

    // 房间CP处于游戏流程状态的 2 状态
    fun isProcessStep2() : Boolean {
        return processType == 2
    }
    // 房间CP处于游戏流程状态的 1、2 状态
    fun isProcessStep12() : Boolean {
        // Same result as isProcessStep1() || isProcessStep2().
        return processType == 1 || processType == 2
    }

    // 房间CP处于游戏流程状态的 3 状态
    fun isProcessStep3() : Boolean {
        return processType == 3
    }
}
