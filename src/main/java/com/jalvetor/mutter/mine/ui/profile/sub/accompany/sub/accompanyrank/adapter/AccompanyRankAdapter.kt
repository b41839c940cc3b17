/*
 * Binds every DaemonRankBean in the shared list to the rank item layout under the single view type
 * 0. Row contents are filled in afterwards by the activity's bound listener.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean

class AccompanyRankAdapter(context: Context, sourceList: ObservableArrayList<DaemonRankBean>) : MineBindingViewAdapter<DaemonRankBean>(context, sourceList) {
    init {
        registerItemType(0, R.layout.mine_profile_accompany_accompanyrank_item)
    }
    /**
     * The item is ignored because only type 0 is registered.
     */
    override fun viewTypeOf(item: Any): Int = 0
}
