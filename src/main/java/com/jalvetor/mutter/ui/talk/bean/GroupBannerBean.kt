package com.jalvetor.mutter.ui.talk.bean

/**
 * Both fields may be null, so check them before loading the icon or route.
 */
class GroupBannerBean {
    var bannerIcon: String? = null //banner icon
    var bannerRouter: String? = null //banner 路由链接
}
