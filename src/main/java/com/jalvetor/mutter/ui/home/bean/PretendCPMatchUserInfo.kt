/*
 * Mutable match profile; birthday is a Long defaulting to 0, and tags are a nullable ArrayList of
 * SoulTagBean.
 */
package com.jalvetor.mutter.ui.home.bean

import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean

class PretendCPMatchUserInfo {
    var avatar: String? = null
    var birthday = 0L
    var city: String? = null
    var guild = false
    var loginId = 0
    var sex = 0
    var uid = 0
    var userName: String? = null
    var userTagList: ArrayList<SoulTagBean>? = null
}
