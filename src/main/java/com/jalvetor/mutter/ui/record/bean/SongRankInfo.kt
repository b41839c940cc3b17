/*
 * The current user's own rank entry together with the full ranking list.
 */
package com.jalvetor.mutter.ui.record.bean

class SongRankInfo {
    var selfInfo: RankInfo? = null
    var rankData: ArrayList<RankInfo>? = null
}
