/*
 * Holds per-conversation IM extras: spark info, profiles, order, contract imprint, chat
 * permission, subscription status and the other user's details, with intimacy counters and the
 * free gift count.
 */
package com.jalvetor.mutter.ui.talk.bean

import com.jalvetor.mutter.ui.cp.bean.resp.SparkInfoBean
import com.jalvetor.mutter.ui.play.bean.Order

import java.io.Serializable

class UserImExtInfo : Serializable {
    var sparkInfo: SparkInfoBean? = null

    //intimacyScore : 亲密度
    var intimacyScore = 0

    //intimacyScoreLimit : 如果intimacyScore >= intimacyScoreLimit 表明亲密度已经满;
    var intimacyScoreLimit = 0

    //聊天中互赠的免费物品的数量
    var freeGiftNum = 0

    var profiles: ProfileInfo? = null
    var accompanyOrderInfo: Order? = null
    var contractEquityImprint: String? = null
    /**
     * Plain Int flag, zero unless set.
     */
    var canIm = 0
    var userSubscribeStatus: UserStatus? = null
    var toUserInfo: ChatUserInfoBean? = null
}
