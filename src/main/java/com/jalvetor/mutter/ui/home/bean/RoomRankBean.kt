/*
 * Serializable room rank payload with a nullable RankInfo list and one standalone nullable
 * RankInfo.
 */
package com.jalvetor.mutter.ui.home.bean

import java.io.Serializable

class RoomRankBean : Serializable {
    var rankInfoList: List<RankInfo>? = null

    var rankInfo: RankInfo? = null

    /**
     * Nested, so RoomRankBean.RankInfo is a separate type from PersonRankBean.RankInfo despite the
     * shared name.
     */
    class RankInfo : Serializable {
        var userId: Int = 0

        var roomId = 0

        var localType = 0 // 本地展示的类型
        var roomType: Int = 0
        var hatId: Int = 0
        var subscribeStatus: Int = 0
        var name: String? = null
        var img: String? = null
        var score: Int = 0

        var diff: Long = 0 // 距离上一名
        var hasFollow = false
        var roomOnline = false
    }
}
