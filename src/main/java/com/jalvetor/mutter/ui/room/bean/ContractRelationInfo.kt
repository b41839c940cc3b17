/*
 * Mutable holder of a contract level and name with one user's details; numbers default to zero,
 * strings to null.
 */
package com.jalvetor.mutter.ui.room.bean

class ContractRelationInfo {

    /**
     * 契约等级
     */
    var contractLevel = 0

    /**
     * 契约名
     */
    var contractName : String? = null

    /**
     * 用户id
     */
    var userId  = 0
    /**
     * 用户昵称
     */
    var username : String? = null
    /**
     * 头像
     */
    var avatar : String? = null

}
