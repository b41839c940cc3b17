/*
 * One auction setting entry: host text, duration, gift, and whether it is custom.
 */
package com.jalvetor.mutter.ui.room.bean

import com.jalvetor.mutter.manage.bean.PresentInfo

class RoomAuctionSettingInfoContent {
    var content: String? = null     // 主持语
    var time: String? = null    // 时长
    var isCustom = false
    var gift: PresentInfo? = null       // 礼物
}
