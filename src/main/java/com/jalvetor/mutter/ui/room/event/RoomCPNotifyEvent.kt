/*
 * Immutable data class pairing two user ids and their avatars with one icon string; equality
 * compares all five values.
 */
package com.jalvetor.mutter.ui.room.event

data class RoomCPNotifyEvent(val userId: Int, val avatar: String, val toUserId: Int, val toAvatar: String, val icon: String )
