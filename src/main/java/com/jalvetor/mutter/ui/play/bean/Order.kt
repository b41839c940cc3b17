/*
 * Mutable, Serializable record of one order between a user and a target user, with amounts held as
 * strings and status and countdown values held as numbers.
 */
package com.jalvetor.mutter.ui.play.bean

import com.jalvetor.mutter.ui.register.bean.User

import java.io.Serializable

/**
 * Serializable, so every field type, including User and Skill, must be Serializable as well.
 */
class  Order : Serializable{
    var userInfo: User? = null
    var toUserInfo: User? = null
    var showDialog =0 // 0:不显示，1：弹框提示，2：显示等待页面
    var deleteByUid  = 0
    var totalCoin: String? = null
    var friendStatus = 0 //0-未关注，1-关注，2-好友
    var billType:String?=null
    var orderCountDown : Long =0//订单倒计时，还剩多少秒
    var orderSource: String? = null
    var orderNum: String? = null
    var orderNo: String? = null
    /**
     * This is a plain int with no range check, so codes outside 0 to 8 pass through unchanged.
     */
    var orderStatus  = 0  //0-默认，1-待下单，2-已下单，3-已完成，4-等待中，5-已退款，6-商户拒绝，7-自动拒绝，8-取消订单
    var countDownToOrder : Long =0//商户打开订单详情后需要在该时间内请求创建外部订单（倒计时，还剩多少秒）
    var skillInfo: Skill? = null
    var skillId: String? = null
    var startTimeStamp: Long   =0
    var createTimeStamp: Long = 0
    var orderWaitingDate : Long =0//商户微信侧接单后玩家微信支付多久后视为创建外部订单（用于客户端判断微信支付倒计时，还剩多少秒）
    /**
     * Held as text, unlike the int price in Accompany.
     */
    var price: String? = null
    var userId  = 0
    var serviceType: String? = null
    var remark: String? = null
    var toUserId  = 0
}
