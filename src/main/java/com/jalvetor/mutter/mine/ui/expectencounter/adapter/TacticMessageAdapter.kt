/*
 * Maps each item of a mixed list to one of two row layouts: TacticMessageHistoryBean items use
 * type 1 and the history layout, and every other item uses type 0 and the message layout.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageBean
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageHistoryBean

class TacticMessageAdapter(context: Context, list: ObservableArrayList<Any>)
    : MineBindingViewAdapter<Any>(context, list){

    /**
     * These type ids must match the numbers viewTypeOf returns, or rows bind to the wrong layout.
     */
    init {
        registerItemType(0, R.layout.mine_expectencounter_tactic_list_item)
        registerItemType(1, R.layout.mine_expectencounter_tactic_list_item_history)
    }


    override fun viewTypeOf(item: Any): Int {
        return when {
            item is TacticMessageBean -> {
                0
            }
            item is TacticMessageHistoryBean -> {
                1
            }
            else -> 0
        }
    }
}
