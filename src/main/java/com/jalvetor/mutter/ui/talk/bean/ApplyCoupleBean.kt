/*
 * Carries a couple application's goods, invite state and draw key, all nullable.
 */
package com.jalvetor.mutter.ui.talk.bean

data class ApplyCoupleBean(
    var desc: String?,
    var goodsIcon: String?,
    var goodsId: Int?,
    var goodsName: String?,
    var inviteState: String?,
    var drawKey: String?
)
