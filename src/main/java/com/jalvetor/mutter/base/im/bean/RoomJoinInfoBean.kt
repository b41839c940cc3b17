package com.jalvetor.mutter.base.im.bean

/**
 * 点击聊天室进入房间接口
 */
data class RoomJoinInfoBean(
    val roomId: Int?,
    val groupRoomId: String?,
    //是否需要开启上传埋点数据开关
    val upLoadStatisticsData: Boolean?,//"upLoadStatisticsData": true,
    //埋点上传时间间隔
    val upLoadIntervalTime: Int?//"upLoadIntervalTime": 2
)
