/*
 * One room banner: its image, link, show window from startShowTime to endShowTime, state and
 * position.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomBannerItem {
    var id: String? = null
    var pic: String? = null
    var time = 0
    var targetUrl: String? = null
    var directSeedingPic: String? = null
    var startShowTime: Long = 0L
    var endShowTime: Long = 0L
    var state: Int = 0
    var index: Int = 0 // 列表位置从左到右从0-n
    var immortalGame: Boolean? = null // 是否要飞行
}
