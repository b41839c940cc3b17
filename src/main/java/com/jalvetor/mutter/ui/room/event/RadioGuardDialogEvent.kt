/*
 * Pairs a nullable UserInfo with an Int type; both are fixed at construction.
 */
package com.jalvetor.mutter.ui.room.event

import com.jalvetor.mutter.ui.register.bean.UserInfo

class RadioGuardDialogEvent(
    val userInfo: UserInfo?,
    val type: Int
) {
}
