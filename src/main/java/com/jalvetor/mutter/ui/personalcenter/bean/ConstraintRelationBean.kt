/*
 * Mutable holder that pairs one user with a to-prefixed counterpart, each with name, picture, hat
 * and relation label, plus the shared relation's name, background, effects and expiry; every field
 * starts as 0 or null until assigned.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

class ConstraintRelationBean {

    var userId = 0
    var nickName: String? = null
    var headPic: String? = null
    var hatId = 0
    var userRelationName: String? = null
    var userRelationColor: String? = null
    var toUserId = 0
    var toNickName: String? = null
    var toHeadPic: String? = null
    var toHatId = 0
    var toUserRelationName: String? = null
    var toUserRelationColor: String? = null
    var relationName: String? = null
    var relationBackground: String? = null
    var drawKey: String? = null
    var myEffectsUrl: String? = null
    var expireTime: Long = 0
}
