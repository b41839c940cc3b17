/*
 * Immutable game entry; equality and copying come from the data class.
 */
package com.jalvetor.mutter.ui.dynamic.bean

data class FindGameBean(
    val joinType: Int,
    val gameId: String?,
    val type: Int,
    val icon: String?,
    val gameName: String?
)
