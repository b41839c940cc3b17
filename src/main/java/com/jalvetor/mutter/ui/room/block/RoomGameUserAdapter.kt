/*
 * Binds room game user entries through HomeBindingViewAdapter with a single layout, because every
 * item maps to view type 0, which init registers to room_game_user_list_item_01.
 */
package com.jalvetor.mutter.ui.room.block

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.room.bean.UserInfo2

class RoomGameUserAdapter(context: Context, list: ObservableArrayList<UserInfo2>) :
    HomeBindingViewAdapter<UserInfo2>(context, list) {

    init {
        registerItemType(0, R.layout.room_game_user_list_item_01)
    }

    override fun viewTypeOf(item: Any): Int {
        return 0
    }

}
