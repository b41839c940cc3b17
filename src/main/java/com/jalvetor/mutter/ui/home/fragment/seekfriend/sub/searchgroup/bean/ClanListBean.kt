/*
 * Groups the user's own clan entry, a list of clan entries, an Int list named applyClanList and
 * clanUserLevelLimit.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean

class ClanListBean(
    var myClanInfo: SearchClanBean,
    var clanInfoList: List<SearchClanBean>,
    var applyClanList: List<Int>,
    var clanUserLevelLimit: Int
    ) {
}
