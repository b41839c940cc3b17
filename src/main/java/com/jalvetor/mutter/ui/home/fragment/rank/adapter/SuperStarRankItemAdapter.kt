/*
 * Adapter for the super-star rank list that chooses between the ranked-row layout (type 0) and an
 * empty-state layout (type 1) for each item.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean

class SuperStarRankItemAdapter constructor(context: Context, list: ObservableArrayList<Any>) :
    HomeBindingViewAdapter<Any>(context, list) {
    init {
        registerItemType(0, R.layout.fragment_super_star_rank_list_item_01)
        registerItemType(1, R.layout.item_person_rank_empty)
    }
    /**
     * An Int item is the empty marker the fragment adds. CurrentGiftRank rows fall through to the
     * else branch and also get type 0.
     */
    override fun viewTypeOf(item: Any): Int {
        return if (item is SuperStarRankIteamBean) {
            0
        } else if (item is Int) {
            1
        }else{
            0
        }
    }

}
