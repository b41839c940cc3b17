package com.jalvetor.mutter.ui.room.bean

/**
 * 家族申请
 */
class RoomFamilyApplyResponse(val clanId: Int,  val requestType: Int)
