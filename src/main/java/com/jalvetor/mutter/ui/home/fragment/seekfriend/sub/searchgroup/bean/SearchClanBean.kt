/*
 * Holds one clan entry's display and experience fields; clanId, clanNum and clanLimit have private
 * setters, so outside code can read them but not assign them, and isClick starts as true.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean

class SearchClanBean {


    var clanExperienceNum = 0
    var clanId = 0
        private set
    val clanHeadPic: String = ""
    val clanName: String = ""
    val clanAnnouncement: String = ""
    var clanNum = 0
        private set
    var clanLimit = 0
        private set
    var clanLevel = 0
    val clanManagerName: String = ""
    var clanNextExperienceNum = 0
    var isClick = true
    var clanLevelBadge: String = ""

}
