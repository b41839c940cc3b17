/*
 * Segment, play and sing bounds for recording a song. Play and sing end default to 30000 and the
 * other times to 0. Also holds the song's IDs, names and cover images, and billing and vendor
 * codes that default to 2.
 */
package com.jalvetor.mutter.ui.record.bean

class RecordSongInfo {
    var segmentStart: Long = 0

    var playStart: Long = 0

    var singStart: Long = 0

    var playEnd: Long = 30000

    var singEnd: Long = 30000

    var segmentEnd: Long = 0

    var singSegment = 0

    var hasSegment = false

    var totalContentNum = 0

    var billingModel = 2

    var vendorId = 2

    var id = 0

    var scoreGrade = 0

    var songId: String? = null

    var songGroupId = 0

    /**
     * 歌曲名称
     */
    var songName: String? = null

    /**
     * 歌手名称
     */
    var singerName: String? = null

    var coverPic: String? = null

    /**
     * 歌手封面
     */
    var singerPic: String? = null

    /**
     * 歌曲封面
     */
    var songPic: String? = null
}
