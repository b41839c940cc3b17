package com.jalvetor.mutter.ui.room.bean

class HornInfo {
    var goodsId // 商品id
            : String? = null
    var headPic // 头部图片
            : String? = null

    var middlePic // 中间图片
            : String? = null
    var tailPic // 尾部图片
            : String? = null
    var type // 0权益 1普通
            = 0

    /**
     * Defaults to 0, outside the listed 1–3 codes, as does consumeGoodsType below.
     */
    var secondType // 权益喇叭类型 1等级 2贵族 3指定权益
            = 0
    var consumeGoodsNum // 消耗数量
            = 0
    var consumeGoodsType // 物品类型 1金币 2玫瑰 3钻石
            = 0
    var goodsNum // 消耗数量
            = 0
}
