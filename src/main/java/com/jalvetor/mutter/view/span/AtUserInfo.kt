/*
 * Serializable record of a mentioned user's id, nickname and start and end indices.
 */
package com.jalvetor.mutter.view.span

import java.io.Serializable

data class AtUserInfo(
    val userId: Int,
    val nickName: String,
    val startIndex: Int,
    val endIndex: Int
) : Serializable
