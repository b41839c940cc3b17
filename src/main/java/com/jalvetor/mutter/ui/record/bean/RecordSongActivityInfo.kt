/*
 * Topic ID, poster image, topic name and target address for a recording activity's publish poster.
 */
package com.jalvetor.mutter.ui.record.bean

class RecordSongActivityInfo {
    /**
     * 话题ID
     */
    var publishPosterTopicId = 0

    /**
     * 海报
     */
    var publishPosterPic: String? = null

    /**
     * 话题名称
     */
    var publishPosterTopicName: String? = null

    /**
     * 跳转地址
     */
    var targetUrl: String? = null
}
