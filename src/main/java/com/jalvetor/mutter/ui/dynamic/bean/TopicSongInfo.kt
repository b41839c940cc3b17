/*
 * Bundles a song total with a nullable, mutable list of topic songs.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import com.jalvetor.mutter.ui.room.bean.SongInfo

/**
 * 话题详情相关的 song的数据
 */
class TopicSongInfo {
    var total = 0
    var topicSongs: MutableList<SongInfo>? = null
}
