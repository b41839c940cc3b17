/*
 * Loads the square banner once, when the lazy instance is created, from JSON in the default MMKV
 * under SQUARE_BANNER.
 */
package com.jalvetor.mutter.manager

import com.jalvetor.mutter.ui.room.bean.SquareBanner
import com.jalvetor.mutter.utils.JsonUtils
import com.tencent.mmkv.MMKV

class SquareBannerManager private constructor() {

    private var banner: SquareBanner? = null

    init {
        try {
            val bannerStr = MMKV.defaultMMKV().decodeString("SQUARE_BANNER")
            // A missing key gives null, and malformed JSON is caught and printed, which also
            // leaves banner null.
            banner = if (bannerStr != null) JsonUtils.fromJson(bannerStr, SquareBanner::class.java) else null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refresh() {
    }

    companion object {
        val instance: SquareBannerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SquareBannerManager() }
        fun getInstanceLazy(): SquareBannerManager = instance
    }

}
