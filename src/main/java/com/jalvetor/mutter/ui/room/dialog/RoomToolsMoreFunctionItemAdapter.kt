/*
 * Binds RoomToolbarListBean items through HomeBindingViewAdapter with a single layout: init
 * registers it as type 0, and viewTypeOf returns 0 for every item.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context

import androidx.databinding.ObservableArrayList

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean

class RoomToolsMoreFunctionItemAdapter(
    context: Context,
    list: ObservableArrayList<RoomToolbarListBean>
) :
    HomeBindingViewAdapter<RoomToolbarListBean>(context, list) {
    companion object {}

    init {
        registerItemType(0, R.layout.dialog_room_tools_more_function_item_01)
    }

    override fun viewTypeOf(item: Any): Int {
        return 0
    }
}
