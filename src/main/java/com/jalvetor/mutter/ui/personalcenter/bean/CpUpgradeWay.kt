/*
 * One upgrade way, given as a nullable description and icon.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

data class CpUpgradeWay(
    val desc: String?,
    val icon: String?
)
