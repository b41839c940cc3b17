package com.jalvetor.mutter.manage.bean

/**
 *互动游戏消息bean
 */
data class GamCardReceiveMessageBean(
    val backgroundColor: String?,
    val backgroundLucency: Int?,
    val backgroundUrl: String?,
    val children: List<ChildrenGame>,
    val frameColor: String?,
    val frameLucency: Int?,
    val frameThickness: Int?,
    val gravity: Int,
    val imgLeftUrl: String?,
    val radian:String?
)
