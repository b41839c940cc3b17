/*
 * Pairs a user id with a clan id, both starting at zero.
 */
package com.jalvetor.mutter.manage.bean

class ClanTaskMessage {
    var userId = 0 // 用户id
    var clanId = 0
}
