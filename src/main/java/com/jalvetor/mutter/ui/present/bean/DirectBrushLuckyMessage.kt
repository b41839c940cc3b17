package com.jalvetor.mutter.ui.present.bean

/**
 * @className:  DirectBrushLuckyMessage
 *
 * @description: 直刷的随机抽奖信息*/
data class DirectBrushLuckyMessage (var commandId: Int=0,
                                    var opportunityId: String?=null,
                                    var expireAt: Long=0,
                                    var expireTime: Long=0,
                                    var type: Int=0,
                                    var selectedIndex: Int=0,
                                    var rewards: List<DirectBrushLuckyReward>?=null,)
