/*
 * Holds a pretend-CP record: current and original status codes, inviter and finisher ids, task day
 * and status, reward count and virtual ids, with status codes named by companion constants.
 */
package com.jalvetor.mutter.ui.talk.bean

/**
 * Only fakeStatus, status and cpRewardNum are var, so holders can update them in place. Every
 * field is nullable with no default, so each must be passed explicitly.
 */
data class PretendCPInfoBean(
    var fakeStatus: Int?,//原始的状态
    var status: Int?,//1:邀请叛变2:同意3:拒绝4:邀请过期5:退婚6:圆满7:做了飘字的提示 8：退变的过期 9:免费被无情拒绝 10:被无情拒绝 11：未同意超过24小时被强制拒绝
    val inviteUserId: Int?,
    val taskDay: Int?,
    val taskStatus: Int?,
    val finishUserId: Int?,
    var cpRewardNum: Int?,
    val foreignKey: String?,
    val freeCpGoodsId: Int?,
    val statusDesc: String?,
    val toVirtualId: Int?,
    val virtualId: Int?
){

    /**
     * Constants are declared out of numeric order, so CP_AGREE (12) sits beside AGREE (2).
     */
    companion object {
        /**
         * 状态：未定义
         */
        const val UNDEFINED = 0

        /**
         * 状态：1：邀请叛变(已支付)
         */
        const val INVITE = 1

        /**
         * 状态：12：同意
         */
        const val CP_AGREE = 12

        /**
         * 状态：2:同意
         */
        const val AGREE = 2

        /**
         * 状态：3:拒绝
         */
        const val REFUSE = 3
        /**
         * 降级cp拒绝
         */
        const val CP_REFUSE = 10

        /**
         * 降级cp过期拒绝
         */
        const val CP_EXPIRE_REFUSE = 11

        /**
         * PRETEND_FAIL is 13, the highest code defined here.
         */
        const val PRETEND_FAIL = 13

        /**
         * 状态：4:邀请过期
         */
        const val INVITE_EXPIRE = 4

        /**
         * 状态：5:退婚
         */
        const val QUIT = 5

        /**
         * 状态：6:圆满
         */
        const val DONE = 6

        /**
         * 状态：7:做了飘字的提示
         */
        const val CP_FREE_APPLY = 7

        /**
         * 状态：8:退变的过期
         */
        const val CP_FREE_EXPIRE = 8

        /**
         * 状态：9:免费被无情拒绝
         */
        const val CP_FREE_REFUSE = 9

    }


}
