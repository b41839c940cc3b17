/*
 * Pairs the integer num with a list of bottle records that stays null until set.
 */
package com.jalvetor.mutter.ui.drifting.bean

class DriftingBottlesRecordInfo {
    var num: Int = 0

    /**捞取或丢弃记录列表*/
    var driftBottleInfos: ArrayList<DriftingBottlesInfo>? = null

}
