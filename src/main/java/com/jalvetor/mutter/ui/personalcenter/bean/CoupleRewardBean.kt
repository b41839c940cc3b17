/*
 * Groups grade rewards with upgrade ways; either list may be null.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class CoupleRewardBean(
    val cpGradeRewardList: List<CpGradeReward>?,
    val cpUpgradeWayList: List<CpUpgradeWay>?
)
