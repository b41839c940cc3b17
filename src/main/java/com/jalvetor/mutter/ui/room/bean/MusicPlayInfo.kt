/*
 * Holds track details that are all immutable except the playing flag; as a data class it gives
 * value equality and copy.
 */
package com.jalvetor.mutter.ui.room.bean

data class MusicPlayInfo(
    val musicId: String?,
    val musicName: String?,
    val singerName: String?,
    val thumbnail: String?,
    val musicUrl: String?,
    val lyricUrl: String?,
    var playing: Boolean,
    val playMode: Int,
    val vendorId: Int,
    val billingModel: Int,
    val duration: Long
) {



}
