/*
 * Immutable set of per-user flags, mostly booleans, plus an integer globalReceive and the owning
 * userId; every field must be supplied on construction.
 */
package com.jalvetor.mutter.ui.room.bean

data class Setting(
    val addFriendPush: Boolean,
    val cpDisturb: Boolean,
    val disturb: Boolean,
    val followPush: Boolean,
    val friendMessagePush: Boolean,
    val globalReceive: Int,
    val init: Boolean,
    val initSex: Boolean,
    val nickNameState: Boolean,
    val onlineHidden: Boolean,
    val systemPush: Boolean,
    val track: Boolean,
    val userFirstJoinTips: Boolean,
    val userId: Int
)
