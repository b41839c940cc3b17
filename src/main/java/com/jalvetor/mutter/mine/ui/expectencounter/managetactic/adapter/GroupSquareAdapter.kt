/*
 * Binds SearchClanBean items to rows through HomeBindingViewAdapter, all of them using the group
 * square list item layout.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean

class GroupSquareAdapter(context: Context, list: ObservableArrayList<SearchClanBean>) :
    HomeBindingViewAdapter<SearchClanBean>(context, list) {
    /**
     * Every item gets type 0, which matches the single layout registered under that key in init.
     */
    override fun viewTypeOf(item: Any): Int {
        return 0
    }

    init {
        registerItemType(
            0,
            R.layout.fragment_home_seek_friend_gruop_square_list_item_01
        )
    }
}
