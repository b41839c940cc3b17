/*
 * Models one entry of a share target list. Its type constant marks the entry as a user, a group, a
 * more entry or a share-out entry, and it carries a selection flag.
 */
package com.jalvetor.mutter.ui.dynamic.bean

import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.register.bean.UserInfo

class ShareUserInfo {
    /**
     * Starts as the user entry type unless it is set.
     */
    var type: Int = ITEM_TYPE_USER
    var groupBean: GroupListBean? = null
    var userInfo: UserInfo? = null
    //是否选中
    var isSelect: Boolean = false

    companion object {
        // 分享的类型 0人 1 群 2 更多
        const val ITEM_TYPE_USER = 0
        const val ITEM_TYPE_CLAN = 1
        const val ITEM_TYPE_MORE = 2
        //分享出去
        const val ITEM_TYPE_SHARE_OUT = 3
    }
}
