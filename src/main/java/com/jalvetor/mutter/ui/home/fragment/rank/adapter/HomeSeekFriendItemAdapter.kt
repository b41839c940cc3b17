/*
 * Adapter that draws every item of the shared observable list with one data-bound row layout,
 * since only type 0 is registered and viewTypeOf returns 0 for any item.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter

class HomeSeekFriendItemAdapter constructor(context: Context, list: ObservableArrayList<Any>) :
    HomeBindingViewAdapter<Any>(context, list) {
    init {
        registerItemType(0, R.layout.fragment_home_seek_friend_list_item_01)
    }

    override fun viewTypeOf(item: Any): Int {
        return 0
    }

}
