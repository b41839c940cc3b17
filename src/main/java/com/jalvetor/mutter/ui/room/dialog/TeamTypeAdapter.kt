/*
 * Adapts a list of TeamTypeItemBean rows, showing every row with the item_team_type layout.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean

class TeamTypeAdapter(context: Context, list: ObservableArrayList<TeamTypeItemBean>) : HomeBindingViewAdapter<TeamTypeItemBean>(context, list) {

    init {
        registerItemType(0, R.layout.item_team_type)
    }

    /**
     * Every item maps to type 0, the only type registered in init.
     */
    override fun viewTypeOf(item: Any): Int {
        return 0
    }
}
