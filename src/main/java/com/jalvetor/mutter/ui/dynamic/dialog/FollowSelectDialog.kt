/*
 * Shows a bottom dialog listing the accounts the user follows, so one can be picked. Each show
 * resets to page 0, attaches the adapter and listeners, and loads the first page through the
 * activity's ConfessionViewModel. Load-more raises pageIndex and fetches the next page.
 * onFollowListLoaded uses that same index to decide between replacing and appending. The first
 * page is given the user's own entry on top, and picking an entry passes its UserInfo to
 * onSelectedListener and closes the dialog.
 */
package com.jalvetor.mutter.ui.dynamic.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.databinding.DialogSelectMyFollowListBinding
import com.jalvetor.mutter.ui.dynamic.adapter.SelectFollowAdapter
import com.jalvetor.mutter.ui.dynamic.model.ConfessionViewModel
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.DisplayUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 选择关注好友的弹框
 *
 */
class FollowSelectDialog(private val activity: FragmentActivity) : AnimatedDialog(activity) {
    /**
     * Set in createContentView. Before that, every binding call here does nothing.
     */
    private var binding: DialogSelectMyFollowListBinding? = null

    /**
     * Scoped to the activity, so it is the same instance other code gets from that activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity).get(ConfessionViewModel::class.java)
    }

    private val adapter: SelectFollowAdapter by lazy {
        SelectFollowAdapter()
    }

    private var pageIndex = 0;
    private var onSelected: ((UserInfo) -> Unit)? = null

    var onSelectedListener: ((UserInfo) -> Unit)?
        get() = onSelected
        set(value) {
            onSelected = value
        }

    override fun show() {
        super.show()
        // Reset so that a reopened dialog replaces the list instead of appending to the old one.
        pageIndex = 0
        binding?.recyclerView?.adapter = adapter
        binding?.refreshLayout?.setOnLoadMoreListener {
            onLoadMore(it);
        }

        adapter.addOnItemChildClickListener(R.id.tvSelect) { adapter, view, position ->
            onItemSelected(adapter, view, position)
        }

        loadFollowList();
    }

    private fun loadFollowList() {
        // Each page request is observed with the activity as lifecycle owner.
        viewModel.getFocusTargets(pageIndex).observe(activity) {
            onFollowListLoaded(it?.toMutableList())
        }
    }

    private fun onFollowListLoaded(list: MutableList<FocusTargetInfo>?) {
        val focusList = mutableListOf<FocusTargetInfo>()
        if (!list.isNullOrEmpty()) {
            focusList.addAll(list)
        }

        // Page 0 prepends the user's own entry unless the first item already has the same uid. A
        // server list [A, B] becomes [self, A, B], [self, A] stays as it is, and an empty list
        // becomes [self].
        if (pageIndex == 0) {
            val focus = FocusTargetInfo(toUserInfo = UserInfo.BuildSelf())
            if (focusList.isNotEmpty()) {
                if (focusList[0].toUserInfo?.uid != focus.toUserInfo?.uid) {
                    focusList.add(0, focus)
                }
            } else {
                focusList.add(0, focus)
            }
            // submitList replaces the whole list. Later pages are appended with addAll.
            adapter.submitList(focusList)
        } else {
            adapter.addAll(focusList)
        }
        // Counts only the server items, before self is added, and null counts as 0. A page of 7
        // ends paging, while a full page of 20 keeps load-more enabled.
        if ((list?.size ?: 0) < 20) {
            binding?.refreshLayout?.finishLoadMoreWithNoMoreData();
        } else {
            binding?.refreshLayout?.finishLoadMore();
        }
    }


    override fun createContentView(container: ViewGroup?): View {
        binding = DialogSelectMyFollowListBinding.inflate(LayoutInflater.from(container?.context), container, false)
        return binding!!.root
    }

    override fun initContent() {
        val layoutParams = binding?.rootLayout?.layoutParams
        // Fixes the content at 60% of screen height, so a 2000 px screen gives 1200 px.
        layoutParams?.height = (DisplayUtils.getScreenHeight() * 0.6).toInt()
        binding?.rootLayout?.setLayoutParams(layoutParams)
        // The empty listener makes the root clickable, so taps on it are consumed there.
        binding?.rootLayout?.setOnClickListener {

        }

    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // The index is raised first, so loadFollowList fetches the next page and the result is
        // appended.
        pageIndex++
        loadFollowList()
    }

    private fun onItemSelected(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from the dialog's own adapter. If the item or its user info is null, nothing
        // happens and the dialog stays open.
        val data = this.adapter.getItem(position)
        if (data != null) {
            val toUserInfo = data.toUserInfo
            if (toUserInfo != null) {
                onSelected?.invoke(toUserInfo)
                dismiss()
            }
        }
    }
}
