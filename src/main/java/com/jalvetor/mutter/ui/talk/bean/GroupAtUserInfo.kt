/*
 * One mention row; type defaults to ITEM_TYPE_USER (0), and ITEM_TYPE_AT_ALL (1) marks the at-all
 * entry.
 */
package com.jalvetor.mutter.ui.talk.bean

class GroupAtUserInfo {

    companion object {
        const val ITEM_TYPE_USER = 0
        const val ITEM_TYPE_AT_ALL = 1
    }

    var type: Int = 0
    var userInfo: GroupMemberBean? = null
}
