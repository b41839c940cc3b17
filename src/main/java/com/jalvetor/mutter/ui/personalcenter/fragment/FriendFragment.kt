/*
 * Shows a paged, pull-to-refresh list of followed users, read from an activity-scoped
 * FocusViewModel, and lets the user open a profile or unfollow someone. initViews attaches the
 * adapter and three observers. Refresh, load-more and onActivityCreated each request a page by
 * pageIndex. Loaded pages replace or extend focusTargets, and state updates close the matching
 * spinner and switch the empty or error view. Unfollowing goes through a confirm dialog, and its
 * result removes the user before the result LiveData is reset to null. pageIndex is shared by the
 * request and response handlers, so it must match the page in flight.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.CancelFollowDialog2
import com.jalvetor.mutter.ui.personalcenter.viewmodel.FocusViewModel
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageStatus
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus.*

class FriendFragment : BaseFragment(), OnRefreshLoadMoreListener {
    // Backing list for FriendAdapter; only entries whose toUserInfo is non-null are added here,
    // which bind depends on when it uses !!.
    private val focusTargets: MutableList<FocusTargetInfo> = mutableListOf()
    // Zero-based index of the last requested page; the response handlers read it to choose between
    // replacing and appending, and to pick which spinner to finish.
    private var pageIndex: Int = 0
    // activityViewModels gives the same instance the host activity and its other fragments get, so
    // the LiveData here outlives this fragment's view.
    private val viewModel: FocusViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return com.jalvetor.coolcp.R.layout.fragment_focus
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        rvContent.adapter = FriendAdapter()
        refreshLayout.setOnRefreshLoadMoreListener(this)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // never touch synthetic views that are gone.
        viewModel.followingData.observe(viewLifecycleOwner) { onFocusListLoaded(it) }
        viewModel.followingState.observe(viewLifecycleOwner) { onPageStateChanged(it) }
        viewModel.cancelFriendResult.observe(viewLifecycleOwner) { onFollowResult(it) }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 0 makes onFocusListLoaded clear the old list before adding the new page.
        pageIndex = 0
        viewModel.loadFollowingPage(pageIndex)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request; a failed state steps it back again.
        pageIndex += 1
        viewModel.loadFollowingPage(pageIndex)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        pageIndex = 0
        viewModel.loadFollowingPage(pageIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onFocusListLoaded(list: List<FocusTargetInfo>) {
        // Example: a refresh returning 20 items replaces the list, then page 1 returning 5 items
        // appends them for 25 rows, and setNoMoreData(true) stops further paging.
        if (pageIndex == 0) {
            focusTargets.clear()
        }
        // Items without toUserInfo are dropped, but the page-size check below uses the unfiltered
        // list size.
        focusTargets.addAll(list.filter { it.toUserInfo != null })
        if (focusTargets.isNotEmpty()) {
            vPageState.hide()
        }
        rvContent.adapter?.notifyDataSetChanged()
        // a page of fewer than 20 items is treated as the last one
        refreshLayout.setNoMoreData(list.size < 20)
    }

    private fun onPageStateChanged(state: PackageStatus) {
        if (state == PackageStatus.PackageStatusFailed) {
            // Undoes onLoadMore's increment so the next load-more asks for the same page again; at
            // page 0 it stays at 0.
            if (pageIndex > 0) pageIndex -= 1
            vPageState.hide()

        } else if (
            state == PackageStatus.PackageStatusPending
        ) {

            // Page 0 means the request came from a refresh or the first load, so the refresh
            // spinner is closed; otherwise the load-more footer is.
            if (pageIndex == 0) {
                refreshLayout.finishRefresh()
            }else{
                refreshLayout.finishLoadMore()
            }
            // With no rows the empty view shows and load-more is switched off, since there is
            // nothing to page past.
            if (focusTargets.isEmpty()){
                vPageState.showEmpty()
                refreshLayout.setEnableLoadMore(false)
            }else{
                vPageState.hide()
                refreshLayout.setEnableLoadMore(true)
            }

        } else if (
            state == PackageStatus.PackageStatusInvalid
        ) {
            if (pageIndex == 0) {
                refreshLayout.finishRefresh()
            }else{
                refreshLayout.finishLoadMore()
            }
            if (focusTargets.isEmpty()){
                // With no rows the error view replaces the list; if rows exist they stay visible
                // and only load-more is re-enabled.
                vPageState.showError()
                refreshLayout.setEnableLoadMore(false)
            }else{
                refreshLayout.setEnableLoadMore(true)
            }
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun onFollowResult(it: Triple<Int, Boolean, BaseBean<String>?>?) {
        // null is the reset value posted at the end of this method, so that delivery is ignored.
        if (it == null) return
        if (it.second) {
            // The Triple carries the target user id, a success flag and the server body; on
            // success every row with that id is removed.
            focusTargets.removeAll { f -> f.toUserId == it.first }
            rvContent.adapter?.notifyDataSetChanged()
            ToastUtils.showShortRes(com.jalvetor.coolcp.R.string.follow_cancel_success)
        } else {
            val body = it.third
            // The server's retMsg is shown when present, else a generic network error string.
            if (!TextUtils.isEmpty(body?.retMsg)) {
                ToastUtils.showShortFormatted(body?.retMsg)
            } else {
                ToastUtils.showShortRes(com.jalvetor.coolcp.R.string.network_error)
            }
        }
        // Clearing the value keeps a later observer, such as a recreated view, from replaying the
        // same toast; postValue delivers the null asynchronously.
        viewModel.cancelFriendResult.postValue(null)
    }
    inner class FriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun onProfileClick(targetUserInfo: UserInfo, view: View) {
            // When viewModel.isRefreshing is true the chat screen opens for this uid; otherwise
            // PersonalCenterActivity gets the page type and user id in a Bundle.
            if (viewModel.isRefreshing){
                TalkActivity.start(context, targetUserInfo.getUid().toString() + "", "好友")
            }else{
                val bundle = Bundle()
                bundle.putInt("DATA_PAGE_TYPE", 11536)
                bundle.putString("DATA_USER_ID", targetUserInfo.getUid().toString() + "")
                activityHelper.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
            }

        }

        private fun onFollowClick(
            focusTargetInfo: FocusTargetInfo,
            targetUserInfo: UserInfo,
            view: View
        ) {
            // A title is set only for sparkStatus 1 or 2; for any other value, including a null
            // sparkInfo, no title is set here.
            val dialog: CancelFollowDialog2 = CancelFollowDialog2(itemView.context)
            // both spark states show the same warning
            if (focusTargetInfo.sparkInfo?.sparkStatus == 2) {
                dialog.setTitle("取消关注后，你们的火花标识将不再显示，确定不再关注Ta了吗？")
            } else if (focusTargetInfo.sparkInfo?.sparkStatus == 1) {
                dialog.setTitle("取消关注后，你们的火花标识将不再显示，确定不再关注Ta了吗？")
            }
            // The unfollow request runs only after confirmation; its outcome comes back through
            // cancelFriendResult.
            dialog.setConfirmAction {
                // Runs only on confirm; the outcome comes back through cancelFriendResult to
                // onFollowResult.
                viewModel.cancelFiendUser(
                    targetUserInfo.getUid()
                )
            }
            dialog.show()
        }

        @SuppressLint("SetTextI18n")
        fun bind(focusTargetInfo: FocusTargetInfo) {
            // The !! holds because onFocusListLoaded keeps only items with a non-null toUserInfo.
            val targetUserInfo = focusTargetInfo.toUserInfo!!
            ImageUtils.loadImageSized(
                itemView.context,
                itemView.findViewById<RoundImageView>(R.id.ivAvatar),
                UrlUtils.resolveImageUrl(targetUserInfo.avatar),
                com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
            )
            itemView.findViewById<TextView>(R.id.tvName).text = targetUserInfo.userName
            val age = DateUtils2.getAge(targetUserInfo.birthday)
            val constellationByMillis =
                DateUtils2.getZodiac(targetUserInfo.getBirthday())
            // Example: age 25, zodiac Z, empty city gives "25岁·Z"; with a city C it gives
            // "25岁·Z·C".
            val content = if (targetUserInfo.city.isNullOrEmpty()) { age.toString() + "岁" + "·" + constellationByMillis } else { age.toString() + "岁" + "·" + constellationByMillis + "·" + targetUserInfo.city }
            val relativeTime = DateUtils2.getActiveStringByNow(targetUserInfo.getLastLoginTime())
            itemView.findViewById<TextView>(R.id.tvDesc).apply {
                // The extra suffix is added only when the relative active time contains that
                // marker and the user is not invisible.
                text = if (relativeTime.contains("刚刚")) {
                    if (targetUserInfo.isInvisible){
                        content
                    }else{
                        "$content·刚刚"
                    }
                } else {
                    content
                }
            }
            // Click handlers are set again on every bind, so a recycled holder always acts on the
            // item it currently shows.
            ViewClickUtils.throttleClick(itemView) {
                onProfileClick(
                    targetUserInfo,
                    it
                )
            }
            val tvFriendStatus = itemView.findViewById<TextView>(R.id.tvFriendStatus)
            ViewClickUtils.throttleClick(tvFriendStatus) {
                onFollowClick(
                    focusTargetInfo, targetUserInfo, it
                )
            }
        }
    }
    inner class FriendAdapter : RecyclerView.Adapter<FriendHolder>() {
        override fun onBindViewHolder(holder: FriendHolder, position: Int) {
            val focusTargetInfo = focusTargets[position]
            holder.bind(focusTargetInfo)
        }

        override fun getItemCount(): Int {
            return focusTargets.size
        }

        /**
         * Returns the item's own id widened to Long; RecyclerView uses it only when stable ids are
         * enabled.
         */
        override fun getItemId(position: Int): Long {
            return focusTargets[position].id.toLong()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val view =
                LayoutInflater.from(parent.context).inflate(com.jalvetor.coolcp.R.layout.item_friend, parent, false)
            return FriendHolder(view)
        }
    }
}
