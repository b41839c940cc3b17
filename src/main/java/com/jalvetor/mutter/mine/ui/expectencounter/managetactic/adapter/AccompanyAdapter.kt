/*
 * Binds a list of TodayRevenueBean items to rows, all of which use the mine_profile_accompany_item
 * layout.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean

class AccompanyAdapter(context: Context, list: ObservableArrayList<TodayRevenueBean>) :
    MineBindingViewAdapter<TodayRevenueBean>(context, list) {
    /**
     * Every item gets type 0, which is the only key registered in init below.
     */
    override fun viewTypeOf(item: Any): Int {
        return 0
    }

    init {
        registerItemType(
            0,
            R.layout.mine_profile_accompany_item
        )
    }
}
