/*
 * Mutable follow-message holder; the uid starts at 0, and the nickname and head picture start
 * null.
 */
package com.jalvetor.mutter.manage.bean

/**
 * 跟随互动消息
 */
class KtvSingFollowMessage {
    var followUid:Int = 0
    var nickname:String? = null
    var followHeadPic:String? = null
}
