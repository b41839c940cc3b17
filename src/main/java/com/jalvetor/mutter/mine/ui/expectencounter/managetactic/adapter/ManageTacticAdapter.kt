/*
 * Binds the DataInfo tactic list to rows using the mine_expectencounter_managetactic_item layout.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo

class ManageTacticAdapter(context: Context, list: ObservableArrayList<DataInfo>) :
    MineBindingViewAdapter<DataInfo>(context, list) {
    /**
     * Type 0 is returned for every item and is the only key registered in init.
     */
    override fun viewTypeOf(item: Any): Int {
        return 0
    }

    init {
        registerItemType(0, R.layout.mine_expectencounter_managetactic_item)
    }
}
