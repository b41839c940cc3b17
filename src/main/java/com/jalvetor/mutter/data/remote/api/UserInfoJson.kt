package com.jalvetor.mutter.data.remote.api

import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo

/**
 * The user snapshot that requests send as their user-info parameter: the same JSON string RoomApiRequests builds.
 */
fun UserInfo.toUserJsonString(): String = RoomApiRequests.toUserJsonString(this)
