package com.jalvetor.mutter.ui.room.bean

/**
 * Immutable; all four values are required, and toUserId is a String.
 */
class RoomBuyRadioGuardResponse(val roomId: Int,  //房间号码
        val roomType: String, //房间类型
        val toUserId:String, //送给谁Id
        val type: Int //开通的档位 2 青铜 3 白银 4 黄金 5 钻石 6 至尊 7 圣神 8 传说
                                  )
