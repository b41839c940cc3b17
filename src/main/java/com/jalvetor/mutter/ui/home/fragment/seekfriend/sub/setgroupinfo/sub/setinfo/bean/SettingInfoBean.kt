/*
 * Mutable holder that pairs an integer type, which defaults to 1, with text content.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.bean

class SettingInfoBean {
    var type: Int = 1
    var content: String = ""
}
