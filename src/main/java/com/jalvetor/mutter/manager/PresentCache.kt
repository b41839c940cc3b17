/*
 * Builds a list of PresentInfo from GoodsResourceManager's type7Goods and answers lookups by goods
 * id. The sending and price fields come from the matching giftItems entry. The list is built once,
 * when the single instance is created. After setDirty(true), the next findPresent throws the list
 * away and rebuilds it before searching.
 */
package com.jalvetor.mutter.manager

import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.manage.bean.PresentInfo

class PresentCache private constructor() {
    private var presents = mutableListOf<PresentInfo>()
    private var dirty = false

    private fun loadPresents() {
        // Any Throwable ends loading silently. Presents added before it are kept and the rest are
        // dropped.
        try {
            val goods = GoodsResourceManager.getInstance().type7Goods
            // Null or empty goods leaves the list as it was, which during a rebuild means empty.
            if (goods.isNullOrEmpty()) return
            val gifts = GoodsResourceManager.getInstance().giftItems
            for (item in goods) {
                val present = PresentInfo()
                // A goods item with no gift matching its id still gets a present, with
                // goodsSendId, price and consumeAddLevelScore left at the PresentInfo defaults.
                // When several gifts share an id, the first match wins.
                gifts?.firstOrNull { it.goodsId == item.id }?.also { info ->
                    present.goodsSendId = info.goodsSendId
                    present.price = info.consumeGoodsNum
                    present.consumeAddLevelScore = info.consumeAddLevelScore
                }
                // findPresent compares against this Int value.
                present.goodsId = item.id.toInt()
                present.giftIcon = item.icon
                // A null or empty resource falls back to the icon.
                present.giftResource = if (item.resource.isNullOrEmpty()) item.icon else item.resource
                present.giftGrade = item.grade
                present.giftName = item.name
                present.goodsWorth = item.worth
                present.goodsSecondName = item.secondName
                present.goodsSecondNameState = item.secondNameStatus
                present.goodsLevel = item.goodsLevel
                present.goodsUser = item.goodsUser
                present.goodsUserId = item.goodsUserId
                present.goodsRoom = item.goodsRoom
                present.goodsRoomId = item.goodsRoomId
                present.goodsCorner = item.goodsCorner
                present.goodsCornerRgb = item.goodsCornerRgb
                present.goodsCornerText = item.goodsCornerText
                present.goodsPallet = item.goodsPallet
                present.goodsNoble = item.goodsNoble
                present.goodsNobleLevel = item.goodsNobleLevel
                present.goodsNobleName = item.goodsNobleName
                present.boxLevel = item.boxLevel
                present.desc = item.desc
                present.luckGoodsLevel = item.luckGoodsLevel
                present.luckGoodsLevelConsume = item.luckGoodsLevelConsume
                present.goodsType = item.type
                present.bannerLink = item.bannerLink
                present.bannerUrl = item.bannerUrl
                present.bannerPanelClose = item.bannerPanelClose
                present.isGiftNaming = item.isGiftNaming
                presents.add(present)
            }
        } catch (ignored: Throwable) {
        }
    }

    init {
        loadPresents()
    }

    fun findPresent(id: Int): PresentInfo? {
        if (dirty) {
            presents = mutableListOf()
            loadPresents()
            dirty = false
        }
        // Returns the first present whose goodsId equals id, or null.
        return presents.find { it.goodsId == id }
    }

    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    companion object {
        val instance = PresentCache()
    }
}
