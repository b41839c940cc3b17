/*
 * Immutable ranking entry holding a user id, picture, name and Double score.
 */
package com.jalvetor.mutter.ui.room.bean

class RankUser(
    val headPic: String,
    val niceName: String,
    val score: Double,
    val userId: Int
)
