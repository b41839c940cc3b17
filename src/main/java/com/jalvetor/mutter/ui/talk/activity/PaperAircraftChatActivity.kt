/*
 * Lists paper-aircraft chats page by page with pull-to-refresh and load-more, and opens a chat on
 * tap. pageIndex is shared state: resetPage sets it to 0 and nextPage increments it, and both
 * request that page. The chatList observer replaces the list on page 0 and appends on later pages.
 * The loadState observer closes the matching refresh or load-more indicator. Both read pageIndex,
 * so it must still name the requested page when results arrive.
 */
package com.jalvetor.mutter.ui.talk.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityPaperAircraftChatBinding
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageStatus
import com.jalvetor.mutter.ui.talk.adapter.PaperAircraftChatAdapter
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftDataChatListBean
import com.jalvetor.mutter.ui.talk.viewmodel.PaperAircraftChatViewModel
import com.jalvetor.mutter.utils.setDebouncedClick

class PaperAircraftChatActivity : BaseDbActivity<ActivityPaperAircraftChatBinding>() {
    private val viewModel: PaperAircraftChatViewModel by viewModels()
    /**
     * Zero-based page index, shared by the request methods and both observers.
     */
    private var pageIndex: Int = 0

    private val adapter: PaperAircraftChatAdapter by lazy {
        PaperAircraftChatAdapter()
    }

    override fun getLayoutId(): Int = R.layout.activity_paper_aircraft_chat

    override fun initData(bundle: Bundle?) {

        mDatabind.paperAircraftChatBack.setDebouncedClick {
            finish()
        }
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(mActivity)
        mDatabind.recyclerView.adapter = adapter

        mDatabind.refreshLayout.setOnRefreshListener {
            resetPage()
        }

        mDatabind.refreshLayout.setOnLoadMoreListener {
            nextPage()
        }

        // Requests the first page. Its results arrive through the observers registered below.
        resetPage()

        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position)
            if (data != null) {
                // The peer id is passed as a string, together with a fixed label.
                TalkActivity.start(mActivity, data.toUserId.toString(),"纸飞机消息")
            }
        }

        viewModel.chatList.observe(mActivity) {
            onChatsLoaded(it)
        }

        viewModel.loadState.observe(mActivity) {
            onLoadStateChanged(it)
        }

    }

    private fun onChatsLoaded(chats: List<PaperAircraftDataChatListBean>?) {
        // Page 0 replaces the whole list. Later pages only append non-empty results.
        if (pageIndex == 0) {
            adapter.submitList(chats)
        } else {
            if (!chats.isNullOrEmpty()) {
                adapter.addAll(chats)
            }
        }
        if (adapter.items.isEmpty()) {
        }
        // Ten items signals that a next page may exist. Example: 10 items keeps load-more open, 7
        // items or null marks no more data.
        if (chats != null) {
            mDatabind.refreshLayout.setNoMoreData(chats.size < 10)
        } else {
            mDatabind.refreshLayout.setNoMoreData(true)
        }

    }

    private fun onLoadStateChanged(state: PackageStatus) {
        when (state) {
            PackageStatus.PackageStatusFailed -> {

            }
            // Pending and Invalid are handled the same way, except that a failed (Invalid) later
            // page steps the index back. Which call runs depends on the page, and the flag says
            // whether the adapter holds any items.
            PackageStatus.PackageStatusPending -> {
                if (pageIndex == 0) {
                    mDatabind.refreshLayout.finishRefresh()
                } else {
                    mDatabind.refreshLayout.finishLoadMore()

                }
                // Load-more stays off while the list is empty, so pulling up on an empty screen
                // never asks for page 1.
                if (adapter.items.isEmpty()) {
                    mDatabind.refreshLayout.setEnableLoadMore(false)
                } else {
                    mDatabind.refreshLayout.setEnableLoadMore(true)
                }
            }
            PackageStatus.PackageStatusInvalid -> {
                if (pageIndex == 0) {
                    mDatabind.refreshLayout.finishRefresh()
                } else {
                    mDatabind.refreshLayout.finishLoadMore()
                    // Example: if page 2 fails, the index returns to 1, so the next load-more asks
                    // for page 2 again.
                    pageIndex--
                }
                if (adapter.items.isEmpty()) {
                    mDatabind.refreshLayout.setEnableLoadMore(false)
                } else {
                    mDatabind.refreshLayout.setEnableLoadMore(true)
                }

            }
            PackageStatus.PackageStatusOk -> {}

        }

    }

    private fun resetPage() {
        pageIndex = 0
        viewModel.loadPage(pageIndex)
    }

    private fun nextPage() {
        // The index advances before the request; a failed page steps it back.
        pageIndex++
        viewModel.loadPage(pageIndex)
    }

}
