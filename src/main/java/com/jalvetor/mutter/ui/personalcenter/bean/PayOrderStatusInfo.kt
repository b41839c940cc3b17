/*
 * Mutable payment order result; text fields default to null, status to 0, and verifyState to -1.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

class PayOrderStatusInfo {
    /**
     * 提示信息
     */
    var message: String? = null

    /**
     * 订单
     */
    var out_trade_no: String? = null

    /**
     * 支付状态
     */
    var status: Int = 0

    /**
     * 实名认证提示信息；verifyState 为实名认证状态，默认 -1
     */
    var verifyMsg: String? = null
    var verifyState = -1

    /**
     * 实名认证状态提示信息
     */
    var verifyMsgB: String? = null

}
