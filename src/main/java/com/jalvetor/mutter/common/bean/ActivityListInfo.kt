/*
 * Mutable holder for a group of activity entries with display settings; nothing is validated here.
 */
package com.jalvetor.mutter.common.bean

class ActivityListInfo {
    var activitys: ArrayList<ActivityItemInfo>? = null
    var activityGroupId: String? = null
    var durationSeconds: Int = 0
    var showTimeLimt: Int = 0
    var showType: Int = 0
    var totalNum: Int = 0
    var todayNotPopUp: Boolean = false
}
