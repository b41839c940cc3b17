package com.jalvetor.mutter.manage.event

/**
 系统公告 广播
 */
data class SystemRoomNotificationEvent(
    //全局类型
    var globalType:Int,
    //公告文字
    var text:String?,
    var userLevelLimit:Int,
    var routingAddress:String?,//房间地址
    var goodsIcon:String?,//礼物图标
    var userAvatar:String?,//用户头像
    var toUserAvatar:String?//被赠送用户头像
)
