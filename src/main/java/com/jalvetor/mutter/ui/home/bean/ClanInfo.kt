/*
 * Mutable clan record: patriarch and clan names and pictures, level, member counts, announcement
 * and apply state.
 */
package com.jalvetor.mutter.ui.home.bean

class ClanInfo {
    var patriarchName: String? = null
    var clanName: String? = null
    var patriarchHeadPic: String? = null
    var clanHeadPic: String? = null
    var clanLevelBadge: String? = null
    var applyButtonView: Boolean = false
    var clanId: Int = 0

    /**
     * clanNum and clanLimit are separate counts; nothing here keeps clanNum at or below clanLimit.
     */
    var clanNum: Int = 0
    var clanLimit: Int = 0
    var clanLevel: Int = 0
    /**
     * 家族编号
     */
    var clanNo: Int = 0
    /**
     * 申请状态
     */
    var applyState: Int = 0
    var clanAnnouncement: String? = null
}
