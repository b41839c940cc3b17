/*
 * Carries a nullable list of RankingListSfBean entries and myRank, which defaults to 0.
 */
package com.jalvetor.mutter.ui.room.bean

import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean

class RoomRankingInfo {
    var userRankInfoBeanList: List<RankingListSfBean>? = null
    var myRank = 0
}
