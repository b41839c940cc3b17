/*
 * Immutable intimacy record between userId and toUserId, with integer and Double scores.
 */
package com.jalvetor.mutter.ui.cp.bean.resp

data class UserIntimacyInfoBean(
    val createTime: Long,
    val intimacyScore: Int,
    val intimacyScoreNew: Double,
    val toUserId: Int,
    val unlockScore: Int,
    val userId: Int
)
