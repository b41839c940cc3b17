package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2

/**
 * The gift wall of a profile: section titles ("已点亮 n", "未点亮", full width: view type 0, which
 * LightUpGiftActivity's span lookup relies on) and one cell per gift.
 */
class GiftProfileAdapter(context: Context, list: ObservableArrayList<Any>) :
    MineBindingViewAdapter<Any>(context, list) {

    init {
        registerItemType(TYPE_TITLE, R.layout.mine_profile_lightgift_title_item)
        registerItemType(TYPE_ITEM, R.layout.mine_profile_lightgift_item)
    }

    override fun viewTypeOf(item: Any): Int {
        return when (item) {
            is GiftTitleBean -> TYPE_TITLE
            is GiftWallPerInfo2 -> TYPE_ITEM
            else -> TYPE_TITLE
        }
    }

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_ITEM = 1
    }
}
