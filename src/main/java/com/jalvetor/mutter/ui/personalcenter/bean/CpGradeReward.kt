/*
 * One reward entry: goods icon, description and level, all nullable.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class CpGradeReward(
    val goodsIcon: String?,
    val goodDesc: String?,
    val level: Int?
)
