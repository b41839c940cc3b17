package com.jalvetor.mutter.ui.talk.bean

/**
 * 修复亲密度
 */
data class RecoverIntimacyBean(
    val userId: String?,
    val toUserId: String?,
    val archiveId: Int,
    val content: String?,
    val intimacyScore: Int,
    val sliverCoinNum: Int,
    val expireTimestamp: Long,
    var recoverState: String?
)
