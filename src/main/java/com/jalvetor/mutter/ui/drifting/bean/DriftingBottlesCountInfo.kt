package com.jalvetor.mutter.ui.drifting.bean

/** 剩余瓶子数量*/
class DriftingBottlesCountInfo {
    /**当前未读数量*/
    var unreadCount: Int = 0

    /**总数量*/
    var driftBottleTotalNum: Int = 0
}
