/*
 * Plain mutable holder for a clan's data: strings default to null and numbers to 0 until assigned,
 * with no logic or validation of its own, so nothing here keeps the experience, level and rank
 * fields consistent with each other.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean

class ChatClanInfo {
    var clanAnnouncement: String? = null
    var clanCoinIncreaseByDay = 0
    var clanCreateTime: String? = null
    var clanCreateUserId = 0
    var clanCurrGradeExperienceNum = 0
    var clanExperienceNum = 0
    var clanHeadPic: String? = null
    var clanId = 0
    var clanLevel = 0
    var clanLevelBadge: String? = null
    var clanLimit = 0
    var clanManagerName: String? = null
    var clanManagerSurfing = 0
    var clanName: String? = null
    var clanNextExperienceNum = 0
    var clanNextRankNum = 0
    var clanNo = 0
    var clanNum = 0
    var patriarchHeadPic: String? = null
    var patriarchName: String? = null
    var patriarchSurfing = 0
    var rank = 0
    var totalClanCoin = 0
}
