/*
 * Serializable rank payload holding a nullable list of RankInfo rows and one separate nullable
 * RankInfo, both of the nested type below.
 */
package com.jalvetor.mutter.ui.home.bean

import java.io.Serializable

class PersonRankBean : Serializable {

    var rankInfoList: List<RankInfo>? = null

    var rankInfo: RankInfo? = null


    class RankInfo : Serializable {
        var objId = 0

        var localType // 本地展示的类型
        = 0
        var userLevel = 0
        var name: String? = null
        var img: String? = null
        var tagName: String?=null

        var score = 0

        var total = 0 // 送出总额

        /**
         * Declared Long, unlike the Int score and total, and defaults to 0L.
         */
        var diff = 0L // 距离上一名

        var roomNo = 0 // 房间號

        var topicColor:String? = null

        var rankInvisible = 0 // 排行榜是否隐身

        var hatId = 0
        var userAttr: String? = null
    }
}
