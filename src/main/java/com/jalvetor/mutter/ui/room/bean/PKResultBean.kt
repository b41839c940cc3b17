/*
 * Pairs a rank position count with the ranked user's UserInfo.
 */
package com.jalvetor.mutter.ui.room.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

class PKResultBean(
    // 排名名次
    val count: Int,
    val user: UserInfo,
)
