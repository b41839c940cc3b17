/*
 * Lists a user's works page by page and keeps that list in step with EventBus events. initViews
 * registers for events, reads isSelf and userId, and wires item clicks and load-more. lazyLoad
 * shows the loading dialog and fetches the first page, which replaces the works list; load-more
 * appends the page that follows the last item's content id. Delete, top and hidden events edit or
 * reload the same works list, and the total count is pushed to a PersonalCenterActivity host.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.FragmentUserWorksBinding
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicTopEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicWorkHiddenEvent
import com.jalvetor.mutter.ui.home.activity.RequestNumberActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.adapter.UserWorksAdapter
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean
import com.jalvetor.mutter.ui.personalcenter.model.UserWorksViewModel
import com.jalvetor.mutter.utils.throttleClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc :   个人作品
 */
class UserWorksFragment : BaseDbFragment<FragmentUserWorksBinding>() {
    private var adapter: UserWorksAdapter? = null
    private val viewModel: UserWorksViewModel by viewModels()
    private var isSelf = false
    private var userId: String? = null
    /**
     * The adapter is built over this same list; every load and event handler changes it in place
     * and then calls notifyDataSetChanged.
     */
    private val works: MutableList<DynamicInfoBean> = ArrayList() // 作品

    // 当前总数
    private var totalNum = 0


    /**
     * 初始化View
     */
    override fun initViews() {
        registerEventBus()
        if (arguments != null) {
            isSelf = arguments!!.getBoolean("isSelf", false)
            userId = arguments!!.getString("userId")
        }
        adapter = UserWorksAdapter(works)
        // A click on an item with no content does nothing; otherwise the detail screen opens with
        // the item, its content id and a source label.
        adapter?.clickListener = { t: DynamicInfoBean? ->
            t?.content?.let {
                WorksDetailActivity.startWithInfo(context, t, it.id, "个人主页作品", false)
            }
        }
        binding.recyclerView.adapter = adapter
        binding.smartRefreshLayout.setOnLoadMoreListener { loadNextPage() }
    }

    //加载首页数据
    private fun loadFirstPage() {
        // Nothing is requested while userId is null; the first argument 0 asks for the first page.
        userId?.toInt()?.let {
            viewModel.loadVideoCollList(0, userId!!).observe(this) { dynamicListResBean: UserDynamicBean? ->
                activity?.let {
                    FullScreenLoadingDialog.getInstance(activity).dismiss()
                }
                // Clears before adding, so a reload triggered by a DynamicTopEvent replaces the
                // list instead of duplicating it.
                works.clear()
                dynamicListResBean?.contentList?.let { works.addAll(it) }
                adapter?.notifyDataSetChanged()
                updateEmptyState()
                // A total of zero, or a host other than PersonalCenterActivity, leaves totalNum
                // and the shown count unchanged.
                dynamicListResBean?.totalNum?.let {
                    if (activity is PersonalCenterActivity && it > 0) {
                        totalNum = it
                        (activity as PersonalCenterActivity).updateWorksCount(it)
                    }
                }
            }
        }
    }

    /**
     * 加载下一页数据
     */
    private fun loadNextPage() {
        userId?.toInt()?.let {
            // The cursor is the content id of the last loaded work, or 0 when the list is empty or
            // that item has no content; for example, a list ending with id 57 requests (57,
            // userId).
            viewModel.loadVideoCollList(if (works.size <= 0) 0 else works.last().content?.id ?: 0, userId!!).observe(this) { dynamicListResBean: UserDynamicBean? ->
                dynamicListResBean?.contentList?.let {
                    works.addAll(it)
                    adapter?.notifyDataSetChanged()
                }
                // Called even when the response has no list, so the load-more footer always stops;
                // the empty state is not recomputed on this path.
                binding.smartRefreshLayout.finishLoadMore()
            }
        }
    }

    private fun updateEmptyState() {
        binding.selfNoDateLayout.visibility = View.GONE
        binding.otherNoDateLayout.visibility = View.GONE
        // Both empty panels are hidden and load-more is re-enabled first, so a list that is
        // non-empty again after a reload drops the old panel.
        binding.smartRefreshLayout.setEnableLoadMore(true)
        if (works.isEmpty()) {
            binding.smartRefreshLayout.setEnableLoadMore(false)
            if (isSelf) {
                binding.selfNoDateLayout.visibility = View.VISIBLE
                // The click listener is set again on each call that reaches this branch; a click
                // after the fragment is detached is ignored.
                binding.publishView.throttleClick {
                    if (null == activity) return@throttleClick
                    activityHelper?.startActivity(RequestNumberActivity::class.java)
                }
            } else {
                binding.otherNoDateLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun lazyLoad() {
        activity?.let {
            FullScreenLoadingDialog.getInstance(activity).show()
        }
        loadFirstPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(event: DynamicDeleteEvent) {
        var index = -1
        // Only the first work whose content id matches is removed; an unmatched id changes
        // nothing, including the count.
        for (i in works.indices) {
            if (works[i].content?.id == event.contentId) {
                index = i
                break
            }
        }
        if (index != -1) {
            works.removeAt(index)
            adapter?.notifyDataSetChanged()
            // For example, totalNum 3 becomes 2; if it was never set from the server, it stays at
            // 0 rather than going negative.
            totalNum -= 1
            if (totalNum < 0) totalNum = 0
            if (activity is PersonalCenterActivity) {
                (activity as PersonalCenterActivity).updateWorksCount(totalNum)
            }
            updateEmptyState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(event: DynamicTopEvent) {
        // Reloads from the first page, replacing the whole list and dropping any further pages
        // already loaded.
        loadFirstPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(event: DynamicWorkHiddenEvent) {
        var dynamicInfoBean: DynamicInfoBean? = null
        for (item in works) {
            if (item.content.id == event.id) {
                dynamicInfoBean = item
                break
            }
        }
        // Only the first matching work is marked; the adapter is notified even when no work
        // matched.
        dynamicInfoBean?.content?.hidden = event.state
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_works
    }

    companion object {
        /**
         * The keys must match those read in initViews; a null userId yields a fragment that never
         * requests data.
         */
        fun newInstance(isSelf: Boolean, userId: String?): UserWorksFragment {
            val userWorksFragment = UserWorksFragment()
            val bundle = Bundle()
            bundle.putBoolean("isSelf", isSelf)
            bundle.putString("userId", userId)
            userWorksFragment.arguments = bundle
            return userWorksFragment
        }
    }
}
