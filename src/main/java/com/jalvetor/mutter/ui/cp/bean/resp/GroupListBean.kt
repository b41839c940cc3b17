package com.jalvetor.mutter.ui.cp.bean.resp

/**
 * 加入的家族
 */
data class GroupListBean(

    var clanAnnouncement: String = "",
    var clanChatId: String = "",
    var clanHeadPic: String = "",
    var clanId: Int = 0,
    var clanLimit: Int = 0,
    var clanManagerName: Any,
    var clanManagerSurfing: Int,
    var clanName: String = "",
    var clanNum: Int = 0,
    var clanNo: Int = 0,
    var memberGroupNotice: Int = 1,
    var memberRole: Int = 0,
)
