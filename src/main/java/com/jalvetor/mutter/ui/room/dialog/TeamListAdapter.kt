/*
 * Renders the team dialog's mixed list, choosing one of two registered layouts from each item's
 * runtime type.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.room.bean.TeamListBean

class TeamListAdapter(context: Context, list: ObservableArrayList<Any>) : HomeBindingViewAdapter<Any>(context, list) {

    init {
        // 添加列表数据布局
        registerItemType(0, R.layout.item_team_list)
        registerItemType(1, R.layout.item_team_list_02)

    }

    /**
     * Int maps to layout 1, and every other type, TeamListBean included, gets layout 0.
     */
    override fun viewTypeOf(item: Any): Int {
        if (item is TeamListBean) {
            return 0
        } else if (item is Int) {
            return 1
        }
        return 0
    }

}
