/*
 * Describes weekly sign-in state and nests its SignTask list; every field is nullable and may be
 * absent.
 */
package com.jalvetor.mutter.ui.home.bean

data class WeekSignInBean(
    val day: Int?,
    val shouldSignInDay: Int?,
    val userFinish: Int?,
    val num: Int?,
    val signTasks: List<SignTask>?,
    val goodsInfos: List<GoodsInfo>?
)
