package com.jalvetor.mutter.ui.room.bean

/**
 * CP状态返回 - relationBindPopUpsVo
 */
class RoomCPRelationBindPopUpsVo {

    /**
     * Cp状态弹窗 - 用户头像 - 对应 226服务
     */
    var relationUserVo: RoomCpUserMicInfo? = null

    // cp0 236服务 - cp的登录用户头像
    var relationToUserVo:RoomCpUserMicInfo? = null

    // cp0 226服务 - 过期时间
    var expireDays = 0

    // cp0 226服务 - 更新关系的匹配率
    var matchFrameText: String? = null

    // cp0 226服务 - 更新关系心动的情意
    var emotionalValue = 0

    /**
     * cp0 226服务 - 更新关系的数据
     */
    var relationList:MutableList<HeartbeatRelationBean>? = null

    // 预设时间
    var defaultApplyTime = 0L

    // cp0 226服务 - 开启时间
    var popUpStartTime = 0L

    /**
     * 0 爱心 1 唇印 2 拍拍 3 奖杯 4 玫瑰花 5 小王冠 6 小熊 7 铂金  0、1、3、4、5、6、7  都是中奖
     */
    var drawKey:String?= null
}
