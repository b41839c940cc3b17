package com.jalvetor.mutter.ui.present.bean

/**
 * @className:  FreeGiftInfo
 */

class FreeGiftInfo {
    //免费的礼物ID
    var goodsId
            = 0

    //发送礼物 userGoodsId
    var goodsSendId
            = 0

    //礼物下方显示的标签
    var rewardNum
            = 0

    //礼物显示的倒计时
    var countdown
            = 0

    //免费礼物的状态
    var rewardState
            = 0
}
