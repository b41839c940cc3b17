/*
 * Lists the song results from SearUserManager.songInfos and lets a tap on an entry with
 * followStatus 0 follow it. The adapter wraps a local list that initData fills once. The click
 * callback marks the row as followed and redraws it first, then asks FollowViewModel to follow the
 * entry's uid.
 */
package com.jalvetor.mutter.ui.find.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.home.state.PopupState
import com.jalvetor.mutter.ui.find.adapter.SearchAdapter
import com.jalvetor.mutter.ui.find.bean.SearUserManager
import com.jalvetor.mutter.ui.find.model.FollowViewModel
import kotlinx.android.synthetic.main.activity_search_user_list.*

class SearSongActivity : BaseActivity() {
    var adapter: SearchAdapter? = null
    private val viewModel by viewModels<FollowViewModel>()
    private val items: MutableList<Any> = ArrayList()

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)

        adapter = SearchAdapter(items)
        // Only entries whose followStatus is 0 react, and the status becomes 1 here, so further
        // taps on the same entry send no more requests.
        adapter?.onUserClick = {
            if (it.followStatus == 0) {
                it.followStatus = 1
                // The row is marked and redrawn before followUser is called, without waiting for
                // any outcome of that call.
                adapter?.notifyDataSetChanged()
                viewModel.followUser(it.uid.toString())
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        id_toolbar_id.setTitle("歌曲")
        // Null or empty song results finish the activity at once.
        if (SearUserManager.songInfos.isNullOrEmpty()) {
            finish()
        } else {
            SearUserManager.songInfos?.let {
                items.addAll(it)
                val popupState = PopupState()
                popupState.count = 2
                // PopupState is added after the songs, so it sits last; two songs give three rows.
                items.add(popupState)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_user_list
    }
}
