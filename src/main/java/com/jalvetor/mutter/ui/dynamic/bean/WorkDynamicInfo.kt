/*
 * Bundles a feed page: dynamic feeds, audio rooms, and two optional client strategies, one for
 * feed items and one for rooms.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import com.jalvetor.mutter.ui.home.bean.RoomsInfo

class WorkDynamicInfo {
    // 动态列表
    var feeds: List<DynamicInfoBean>? = null

    // 房间信息
    var rooms: List<RoomsInfo.AudioRoomInfo>? = null

    var clientStrategy: WorkClientStrategy? = null

    var clientRoomStrategy: RoomStrategy? = null
}
