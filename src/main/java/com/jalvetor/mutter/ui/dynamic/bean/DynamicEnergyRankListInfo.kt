/*
 * Holds a nullable list of rank rows, which stays null until assigned.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class DynamicEnergyRankListInfo {
    var rankDataList: List<DynamicEnergyRankInfo>? = null
}
