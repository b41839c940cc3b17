/*
 * Immutable data class whose equality, hashing and copy cover all seven constructor fields.
 */
package com.jalvetor.mutter.ui.room.bean

data class CommandCreateTeamBean(
    val body: Body,
    val command: Int,
    val roomId: Int,
    val store: Boolean,
    val systemMessage: Boolean,
    val time: Long,
    val userId: Int
)
