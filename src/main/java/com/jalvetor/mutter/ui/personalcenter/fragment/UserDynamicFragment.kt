/*
 * Shows one user's posts in a paged RecyclerView and keeps them in step with events from elsewhere
 * in the app. initViews reads the isSelf and userId arguments, registers for EventBus and builds
 * the presenter and adapter. lazyLoad then requests the first page, and the presenter answers
 * through the DynamicView callbacks, which replace, append to or remove from dynamicList and
 * switch between the list and the empty view. The @Subscribe handlers apply like, update, publish,
 * delete and guide-close events to the same list. isSelf decides whether the more menu offers
 * delete or report, and which empty-state text and button appear.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.common.dialog.ListDialog
import com.jalvetor.mutter.personalcenter.contract.DynamicView
import com.jalvetor.mutter.personalcenter.presenter.DynamicPresenter
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.CloseDynamicGuideEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.PlayVoiceEvent
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.PublishDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent
import com.jalvetor.mutter.ui.dynamic.helper.PublishGuideHelper
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.adapter.UserDynamicAdapter
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean
import com.jalvetor.mutter.ui.personalcenter.dialog.ReportUserDialog
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.fragment_user_dynamic_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserDynamicFragment : BaseFragment(), DynamicView {
    private var adapter: UserDynamicAdapter? = null
    /**
     * Internal so DeleteConfirmListener can call deleteDynamic; it stays null until initViews
     * runs.
     */
    internal var presenter: DynamicPresenter? = null
    private var userId: String? = null
    /**
     * Defaults to false when the argument is missing, which gives the report menu and the
     * other-user empty text.
     */
    private var isSelf: Boolean = false
    /**
     * Only ever changed in place (clear, add, remove), never reassigned; the adapter is built from
     * it, and DeleteConfirmListener reads it by position.
     */
    internal var dynamicList: MutableList<DynamicInfoBean> = mutableListOf()

    override fun initViews() {
        arguments?.let {
            // Keys match the ones written by newInstance.
            isSelf = it.getBoolean("isSelf", false)
            userId = it.getString("userId")
        }
        // Registers before any data loads so the onEvent handlers below can receive events about
        // items in this list.
        registerEventBus()
        presenter = DynamicPresenter(this)
        adapter = UserDynamicAdapter(dynamicList)
        userDynamicList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        userDynamicList.adapter = adapter
        // A zero change duration makes the notifyItemChanged calls for likes and voice playback
        // redraw the row without RecyclerView's change animation.
        userDynamicList.itemAnimator?.changeDuration = 0

        setupListeners()
    }

    override fun lazyLoad() {
        // Loads only when userId passes isDigitsOnly, so toInt has digits to parse; the first page
        // is requested with cursor 0 behind a full-screen loading dialog.
        userId.takeIf { TextUtils.isDigitsOnly(it) }?.let { id ->
            presenter?.run {
                activity?.let { FullScreenLoadingDialog.getInstance(it).show() }
                loadUserDynamics(0, id.toInt(), false)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_user_dynamic_list

    /**
     * Only toasts the request_failed_s text with the error code filled in; nothing on screen
     * changes.
     */
    override fun showLikeCount(code: Int) {
        ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code))
    }

    fun setupListeners() {
        ViewClickUtils.throttleClick(publishDynamic) {
            activityHelper?.startActivity(PublishDynamicActivity::class.java)
        }
        refreshLayout.setOnLoadMoreListener {
            // The cursor for the next page is the id of the last loaded post, for example 523
            // gives loadUserDynamics(523, uid, true), with 0 when the post has no content.
            val isLoad = dynamicList.takeIf { it.isNotEmpty() }?.let { list ->
                val lastId = list.last().content?.id ?: 0
                // A null userId becomes user id 0.
                presenter?.loadUserDynamics(lastId, userId?.toInt() ?: 0, true)
            }
            // isLoad is null when the list is empty or no presenter exists; finishing here stops
            // the load-more indicator, because no request was sent.
            if (isLoad == null) {
                refreshLayout.finishLoadMore()
            }
        }
        adapter?.setOnDynamicActionListener(object : UserDynamicAdapter.OnDynamicActionListener {
            override fun onMoreClicked(position: Int) {
                // Own profile gets a one-item dialog with delete; any other profile gets the
                // report dialog.
                if (isSelf) {
                    activity?.let {
                        ListDialog(
                            it,
                            AppUtils.getString2(R.string.cancel_s),
                            arrayListOf(ListDialog.ListItem(AppUtils.getString2(R.string.delete_s), 11, R.color.color_e03520)),
                            DeleteConfirmListener(this@UserDynamicFragment, position)
                        ).show()
                    }

                } else {
                    activity?.let {
                        ReportUserDialog(it).apply {
                            setListener {
                                // Opens the report screen only if the list still has entries,
                                // passing the profile's user id and the chosen post's content id.
                                dynamicList.takeIf { it.isNotEmpty() }?.let {
                                    val bundle = Bundle()
                                    bundle.putString("DATA_ID", userId)
                                    bundle.putString("CONTENT_ID", dynamicList[position].content.id.toString())
                                    bundle.putInt("DATA_TYPE", 20)
                                    activityHelper.startActivityWithBundle(ReportPerActivity::class.java, bundle)
                                }
                            }
                        }.show()
                    }
                }
            }

            override fun onLikeChanged(position: Int, activeType: Int) {
                // The size check drops a click whose position no longer fits the list.
                dynamicList.takeIf { it.isNotEmpty() && position < dynamicList.size }?.let {
                    val dynamic = dynamicList[position]
                    EventBus.getDefault().post(PraiseDynamicEvent().apply {
                        this.contentId = dynamic.content?.id ?: 0
                        this.activeType = activeType
                        // Tags the event with this fragment's hash so the PraiseDynamicEvent
                        // handler below ignores events this instance posted itself.
                        hashCode = this@UserDynamicFragment.hashCode()
                    })
                    presenter?.reportDynamic(
                        dynamic.content?.id ?: 0,
                        dynamic.content?.id ?: 0,
                        dynamic.userInfo?.uid ?: 0,
                        10,
                        activeType
                    )
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showDynamic(bean: UserDynamicBean?) {
        // 关闭加载 loading
        activity?.let { FullScreenLoadingDialog.getInstance(it).dismiss() }
        // A null bean, a null contentList and an empty contentList all become null and take the
        // empty branch.
        val showDynamicList = bean?.contentList.takeIf { !it.isNullOrEmpty() }
        if (showDynamicList != null) {
            dynamicList.clear()
            dynamicList.addAll(showDynamicList)
            userDynamicList.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            adapter?.notifyDataSetChanged()
            // 他人主页时通知所在页面
            if (!isSelf) {
                (activity as PersonalCenterActivity?)?.onContentRefreshed()
            }
        } else {
            if (isSelf) {
                if (PublishGuideHelper.shouldShowGuide()) {
                    // 显示动态发布引导项
                    dynamicList.clear()
                    // myFeedType 2 marks the guide entry; the CloseDynamicGuideEvent handler finds
                    // and removes it by that value.
                    val guideBean = DynamicInfoBean().apply {
                        myFeedType = 2
                        dynamicGuideBean = PublishGuideHelper.guideBean
                    }
                    dynamicList.add(guideBean)
                    userDynamicList.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                    adapter?.notifyDataSetChanged()
                } else {
                    userDynamicList.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                    publishDynamic.visibility = View.VISIBLE
                    noDataTip.setText(R.string.publish_dynamic_tip)
                }
            } else {
                userDynamicList.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                publishDynamic.visibility = View.GONE
                noDataTip.setText(R.string.publish_dynamic_tip_2)
            }
        }
    }

    /**
     * Handles a later page by appending it. A non-empty page ends the load-more normally, while a
     * null or empty page shows the blank footer and marks no more data, which stops further
     * load-more calls until the PublishDynamicEvent handler resets it.
     */
    override fun showDynamicDetail(bean: UserDynamicBean?) {
        val refreshFinish = bean?.contentList.takeIf { !it.isNullOrEmpty() }?.let {
            dynamicList.addAll(it)
            adapter?.notifyDataSetChanged()
            refreshLayout.finishLoadMore()
            true
        }
        refreshFinish ?: run {
            adapter?.setShowBlankAtEnd(true)
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showDynamicEmpty() {}

    /**
     * Completes a delete: dismisses the loading dialog that DeleteConfirmListener showed, then
     * reports and removes the post whose content id matches.
     */
    override fun showCommentCount(contentId: Int) {
        // 关闭加载 loading
        activity?.let { FullScreenLoadingDialog.getInstance(it).dismiss() }
        dynamicList.find { it.content.id == contentId }?.let {
            ContentReporter.trackStatusChange(it)
            dynamicList.remove(it)
        }
        // When the last post is gone, the list view is hidden and the empty view shown instead of
        // notifying the adapter.
        if (dynamicList.isEmpty()) {
            userDynamicList.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            if (isSelf) {
                publishDynamic.visibility = View.VISIBLE
                noDataTip.setText(R.string.publish_dynamic_tip)
            } else {
                publishDynamic.visibility = View.GONE
                noDataTip.setText(R.string.publish_dynamic_tip_2)
            }
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun showShareCount(count: Int) {
        // Passing false ends the load-more as unsuccessful in SmartRefreshLayout, so the footer is
        // not marked as out of data.
        refreshLayout.finishLoadMore(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this view from the presenter once the fragment is destroyed.
        presenter?.removeView(this)
    }

    /**
     * Dismisses the loading dialog and toasts the failure code.
     */
    override fun showViewCount(code: Int) {
        // 关闭加载 loading
        activity?.let { FullScreenLoadingDialog.getInstance(it).dismiss() }
        ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code))
    }

    /**
     * Same failure handling as showViewCount: dismiss the loading dialog, then toast the code.
     */
    override fun showDynamicTag(code: Int) {
        // 关闭加载 loading
        activity?.let { FullScreenLoadingDialog.getInstance(it).dismiss() }
        ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateDynamicEvent) {
        val updateItem =
            dynamicList.takeIf { !it.isNullOrEmpty() }?.find { it.content?.id == event.contentId }
        val doNotify = updateItem?.let {
            var notify = false
            if (it.isLiked != event.isLike) {
                it.isLiked = event.isLike
                notify = true
            }
            it.content?.let { c ->
                if (c.likeCount != event.likeCount) {
                    c.likeCount = event.likeCount
                    notify = true
                }
            }
            it.content?.let { c ->
                if (c.commentCount != event.commentCount) {
                    c.commentCount = event.commentCount
                    notify = true
                }
            }
            notify
        } ?: false
        if (doNotify) {
            adapter?.notifyItemChanged(dynamicList.indexOf(updateItem))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PraiseDynamicEvent) {
        if (hashCode() == event.hashCode) {
            return
        }
        dynamicList.takeIf { !it.isNullOrEmpty() }?.let {
            it.forEachIndexed { index, dynamicInfoBean ->
                if (dynamicInfoBean.content?.id == event.contentId) {
                    dynamicList[index].isLiked = event.activeType == 1
                    dynamicInfoBean.content?.let {
                        it.likeCount =
                            if (event.activeType == 1) it.likeCount + 1 else it.likeCount - 1
                    }
                    // Runs inside the loop, so the whole list is redrawn once for each matching
                    // post.
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayVoiceEvent?) {
        event?.let {
            val position = dynamicList.indexOf(it.bean)
            if (position != -1) {
                adapter?.notifyItemChanged(position, "voice")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PublishDynamicEvent?) {
        if (isSelf) {
            refreshLayout.setNoMoreData(false)
            adapter?.setShowBlankAtEnd(false)
            userId.takeIf { TextUtils.isDigitsOnly(it) }?.let {
                presenter?.loadUserDynamics(0, it.toInt(), false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(event: DynamicDeleteEvent) {
        // Removes only the first post with the deleted content id, then shows the isSelf-dependent
        // empty state if nothing is left.
        val index = dynamicList.indexOfFirst { it.content?.id == event.contentId }
        if (index != -1) {
            dynamicList.removeAt(index)
            adapter?.notifyDataSetChanged()
            if (dynamicList.isEmpty()) {
                userDynamicList.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                if (isSelf) {
                    publishDynamic.visibility = View.VISIBLE
                    noDataTip.setText(R.string.publish_dynamic_tip)
                } else {
                    publishDynamic.visibility = View.GONE
                    noDataTip.setText(R.string.publish_dynamic_tip_2)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(event: CloseDynamicGuideEvent) {
        // 查找动态发布引导项
        val index = dynamicList.indexOfFirst { it.myFeedType == 2 }
        if (index != -1) {
            dynamicList.removeAt(index)
            adapter?.notifyDataSetChanged()
            if (dynamicList.isEmpty()) {
                userDynamicList.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                if (isSelf) {
                    publishDynamic.visibility = View.VISIBLE
                    noDataTip.setText(R.string.publish_dynamic_tip)
                } else {
                    publishDynamic.visibility = View.GONE
                    noDataTip.setText(R.string.publish_dynamic_tip_2)
                }
            }
        }
    }

    companion object {
        /**
         * Writes the isSelf and userId arguments under the same keys that initViews reads.
         */
        fun newInstance(isSelf: Boolean, userId: String): UserDynamicFragment =
            UserDynamicFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isSelf", isSelf)
                    putString("userId", userId)
                }
            }
    }
}
