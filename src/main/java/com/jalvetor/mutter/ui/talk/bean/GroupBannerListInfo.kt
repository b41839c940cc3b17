/*
 * Wraps a nullable, mutable list of banner beans that stays null until assigned.
 */
package com.jalvetor.mutter.ui.talk.bean

class GroupBannerListInfo {
    var bannerList: MutableList<GroupBannerBean>? = null
}
