/*
 * Every field but goodsSendTypes is nullable, and two flags stay reassignable.
 */
package com.jalvetor.mutter.manage.api.bean

data class NormalGiftPanelInfo(
    val defaultGoodsSendGoodsId: Int?,
    val defaultGoodsSendTypeId: Int?,
    var defaultGoodsBannerOpen: Int?,
    var packageShowSort : Boolean?,
    val goodsSendTypes: List<GiftPanelInfo>
)
