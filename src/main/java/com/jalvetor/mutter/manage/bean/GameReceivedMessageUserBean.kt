/*
 * Immutable user record with a numeric id and a nullable nickname and head picture.
 */
package com.jalvetor.mutter.manage.bean

data class GameReceivedMessageUserBean(
    val userId:Int,
    val nickName: String?,
    val headPic: String?,
)
