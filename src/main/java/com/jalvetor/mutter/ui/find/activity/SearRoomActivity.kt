/*
 * Shows the room results held in SearUserManager.roomInfos as a vertical list, and closes at once
 * when there are none. initData builds a SearchAdapter over the local items list, then copies the
 * rooms in and adds one PopupState entry after them before telling the adapter to redraw.
 */
package com.jalvetor.mutter.ui.find.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.home.state.PopupState
import com.jalvetor.mutter.ui.find.adapter.SearchAdapter
import com.jalvetor.mutter.ui.find.bean.SearUserManager
import kotlinx.android.synthetic.main.activity_search_room_list.*

class SearRoomActivity : BaseActivity() {
    var adapter: SearchAdapter? = null
    // The adapter holds this same list, so adding to it and then calling notifyDataSetChanged is
    // how the results reach the screen.
    private val items: MutableList<Any> = ArrayList()

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)

        adapter = SearchAdapter(items)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        id_toolbar_id.setTitle("房间")
        // A null or empty result set ends the activity without showing anything.
        if (SearUserManager.roomInfos.isNullOrEmpty()) {
            finish()
        } else {
            SearUserManager.roomInfos?.let {
                items.addAll(it)
                val popupState = PopupState()
                popupState.count = 2
                // The PopupState goes in after all the rooms, so it is always the last row; three
                // rooms give four items.
                items.add(popupState)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_room_list
    }
}
