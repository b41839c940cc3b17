/*
 * Groups the current and previous gift rank lists with myGiftRank and myRankNum; all four are
 * required.
 */
package com.jalvetor.mutter.ui.home.bean

/**
 * A plain class rather than a data class, so instances compare by reference.
 */
class SuperStarRankIteamBean(
    val currentGiftRankList: List<CurrentGiftRank>,
    val myGiftRank: MyGiftRank,
    val myRankNum: Int,
    val preGiftRankList: List<PreGiftRank>
)
