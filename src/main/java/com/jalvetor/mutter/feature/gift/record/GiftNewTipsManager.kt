package com.jalvetor.mutter.feature.gift.record

import com.jalvetor.mutter.utils.SpHelper

/**
 * Remembers which panel gifts the user has already seen, by goods id, for the red dots on the gift
 * panel's send-type tabs. The ids are kept in the shared preferences.
 */
object GiftNewTipsManager {
    private const val KEY_READ_GOODS_IDS = "GIFT_NEW_TIPS_READ_IDS"

    @JvmStatic
    fun markRead(goodsIds: List<String>) {
        val read = readIds()
        if (read.addAll(goodsIds)) {
            SpHelper.getInstance().putString(KEY_READ_GOODS_IDS, read.joinToString(","))
        }
    }

    @JvmStatic
    fun isAllRead(goodsIds: List<String>): Boolean = readIds().containsAll(goodsIds)

    private fun readIds(): MutableSet<String> =
        (SpHelper.getInstance().getString(KEY_READ_GOODS_IDS) ?: "").split(",")
            .filter { it.isNotEmpty() }.toMutableSet()
}
