/*
 * Mutable per-user record: the integers start at zero and the strings start as null.
 */
package com.jalvetor.mutter.ui.talk.bean

class ClanDedicateBean {
    var icon: String? = null
    var userId: Int = 0
    var userNickName: String? = null
    var addClanCoin: Int = 0
    var addReputationValue: Int = 0
}
