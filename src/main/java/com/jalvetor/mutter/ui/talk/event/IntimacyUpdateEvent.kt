/*
 * Immutable event carrying an intimacy score and its limit for two users.
 */
package com.jalvetor.mutter.ui.talk.event

data class IntimacyUpdateEvent(
    val userId: Int,
    val toUserId: Int,
    val intimacyScore: Int,
    val  intimacyScoreLimit:Int
)
