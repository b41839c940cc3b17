/*
 * Data class grouping three non-null string lists, compared by value.
 */
package com.jalvetor.mutter.ui.room.bean

data class TeamTypeBean(
    val gameMode: List<String>,
    val labelList: List<String>,
    val phaseList: List<String>
)
