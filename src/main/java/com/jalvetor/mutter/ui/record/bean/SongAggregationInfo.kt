/*
 * Describes one song with a total count, billing and vendor codes that default to 2, and its tabs.
 * The tab class is inner, so each tab needs an outer instance.
 */
package com.jalvetor.mutter.ui.record.bean

class SongAggregationInfo {
    var totalNum = 0

    var vendorId = 2

    /**
     * 收费模式
     */
    var billingModel = 2

    /**
     * 歌曲名称
     */
    var songName: String? = null

    /**
     * 歌手名称
     */
    var singerName: String? = null

    /**
     * 歌曲封面
     */
    var songPic: String? = null

    var groupTabInfo: ArrayList<SongAggregationTabInfo>? = null

    inner class SongAggregationTabInfo {
        var tabName: String? = null
        var tabId = 0
    }
}
