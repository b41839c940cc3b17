/*
 * Holds the lucky-bag state queried on room entry: price, daily purchase limit against today's
 * count, unlock flag, display texts and gift list. Every field defaults to null, 0 or false.
 */
package com.jalvetor.mutter.ui.room.bean

/**
 * 进房间查询幸运礼物
 */
class RoomLuckyBagBean {
    /**
     * luckBagId
     */
    var rechargeNo: String? = null

    /**
     * @see LuckBagUnlockType
     */
    var rechargeType: Int = 0

    /**
     * 价钱
     */
    var payMoney: Int = 0

    /**
     * 最多购买次数
     */
    var dayBuyTimesLimit: Int = 0

    /**
     * 今日已购买次数
     */
    var todayBuyTimes: Int = 0

    /**
     * 礼物信息
     */
    var luckBagVoList: List<LuckBagBeanVo>? = null

    /**
     * 解锁文案
     */
    var unLockText: String? = null

    /**
     * 充值文案
     */
    var rechargeText: String? = null

    /**
     * Display image, text and introduction for the bag; each stays null unless set.
     */
    var luckBagImg: String? = null

    var luckBagText: String? = null

    var luckBagIntroduce: String? = null

    /**
     * @see RoomLuckType
     */
    var goodsType: Int = 0

    /**
     *  是否解锁
     */
    var unlockFlag: Boolean = false

    var rechargeEarnCoin: Int = 0

}
