/*
 * One guard rank row: user identity, expiry time and expiry seconds, and a nullable list of type
 * ints.
 */
package com.jalvetor.mutter.ui.room.bean

class RadioGuardRankInfo {
    /**
     * userId : 37
     * expireTime : 0
     * expireSeconds : 0
     * types : [1,2,3]
     */
    var userId = 0
    var userName: String? = null
    var avatar: String? = null
    var expireTime: Long = 0
    var expireSeconds: Long = 0
    var types: List<Int>? = null
}
