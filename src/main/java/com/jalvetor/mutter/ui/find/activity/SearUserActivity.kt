/*
 * Shows the user results from SearUserManager.userList, with a follow action on each row. initData
 * wraps a local list in a SearchAdapter and fills it once. A tap on a user with followStatus 0
 * sets it to 1, refreshes the list and calls FollowViewModel.followUser with the uid as a string.
 * Unlike the song and room screens, this one sets no toolbar title.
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

class SearUserActivity : BaseActivity() {
    var adapter: SearchAdapter? = null
    private val viewModel by viewModels<FollowViewModel>()
    private val items: MutableList<Any> = ArrayList()

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)

        adapter = SearchAdapter(items)
        // Because of the check on followStatus 0, a tap on a user who is already followed sends
        // nothing.
        adapter?.onUserClick = {
            if (it.followStatus == 0) {
                it.followStatus = 1
                // The list is redrawn before followUser is called, so the row shows the new status
                // straight away.
                adapter?.notifyDataSetChanged()
                viewModel.followUser(it.uid.toString())
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // If userList is null or empty, the activity finishes and lists nothing.
        if (SearUserManager.userList.isNullOrEmpty()) {
            finish()
        } else {
            SearUserManager.userList?.let {
                items.addAll(it)
                val popupState = PopupState()
                popupState.count = 2
                // The extra PopupState row comes after every user; five users give the adapter six
                // items.
                items.add(popupState)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_user_list
    }
}
